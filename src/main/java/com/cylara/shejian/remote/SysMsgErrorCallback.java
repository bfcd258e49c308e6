package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.SysMsgCache;
import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class SysMsgErrorCallback implements o {
	
	final SysMsgRequestTask task;
	
	SysMsgErrorCallback(SysMsgRequestTask requestTask) {
		task = requestTask;
	}

	/**
	 * A network failure gives the same pair as a failed response: -801, then 802 with the locally
	 * counted unread total.
	 */
	@Override
	public final void a(VolleyError error) {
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
