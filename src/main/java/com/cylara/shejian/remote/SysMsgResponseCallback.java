/*
 * Stores fetched system messages, queues the popup ones on the presenter and shows the first. On
 * every path it finishes by dispatching the local unread count as 802.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.SysMsgCache;
import com.billy.dbv2.entity.SysMsgEntity;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class SysMsgResponseCallback implements Listener {
	
	final SysMsgRequestTask task;
	
	SysMsgResponseCallback(SysMsgRequestTask requestTask) {
		task = requestTask;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject msgObj = (JSONObject)response;
		BaseResponse br = JsonParser.parseResult(msgObj);
		if (br != null && br.code == 100) {
			List<SysMsgEntity> list = JsonParser.parseSysMsgList(msgObj);
			// The popup queue is reset on every code 100 response, so messages left from an
			// earlier fetch are dropped even when this one brings none.
			task.parent.popList.clear();
			if (list != null && list.size() > 0) {
				// All messages are stored, but only those with typePop != 0 are queued for display;
				// the first of them is shown at once.
				new SysMsgCache().insertAll(list);
				for (int i = 0; i < list.size(); i ++) {
					SysMsgEntity entity = list.get(i);
					if (entity.typePop != 0) {
						task.parent.popList.add(entity);
					}
				}
				if (task.parent.popList != null && task.parent.popList.size() > 0) {
					task.parent.showNextPop();
				}
			} else {
				// An empty or null list dispatches -801, the same code as a failed response.
				Message msg = Message.obtain();
				msg.what = -801;
				task.parent.dispatchMessage(msg);
				
			}
		} else {
			Message msg = Message.obtain();
			msg.what = -801;
			task.parent.dispatchMessage(msg);
		}
		
		// Counted after the insert, so newly stored messages are included.
		int count = new SysMsgCache().countUnread();
		Message msg = Message.obtain();
		msg.what = 802;
		msg.obj = count;
		task.parent.dispatchMessage(msg);
	}
}
