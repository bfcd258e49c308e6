/*
 * On a failed system message request, dispatches -801 and then the unread count from the local
 * cache as 802, so the count still refreshes when the network fails.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.SysMsgCache;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class SysMsgErrorCallback implements ErrorListener {
	
	final SysMsgRequestTask task;
	
	SysMsgErrorCallback(SysMsgRequestTask requestTask) {
		task = requestTask;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = Message.obtain();
		msg.what = -801;
		task.parent.dispatchMessage(msg);
		
		int count = new SysMsgCache().countUnread();
		Message countMsg = Message.obtain();
		countMsg.what = 802;
		countMsg.obj = count;
		task.parent.dispatchMessage(countMsg);
	}

}
