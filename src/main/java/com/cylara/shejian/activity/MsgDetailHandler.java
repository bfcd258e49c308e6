/*
 * Main-looper handler that applies comment-list results to the detail activity's adapter, chosen
 * by message code.
 */
package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.entity.ProfileInfo;

import java.util.List;

final class MsgDetailHandler extends Handler {
	final MsgDetailActivity activity;
	
	MsgDetailHandler( MsgDetailActivity activity, Looper looper ) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 500 carries a List of ProfileInfo in obj. The comments are appended, the footer goes
		// back to its initial state, and count is set to 1, so the next onScroll makes it 2 and
		// rebinds the visible rows.
		if (msg.what == 500) {
			@SuppressWarnings("unchecked")
			List<ProfileInfo> data = (List<ProfileInfo>) msg.obj;
			activity.adapter.addComments(data);
			activity.adapter.setFooterState(ListBottomView.STATE_INIT);
			activity.count = 1;
		} else if (msg.what == 502) {
			activity.adapter.setFooterState(ListBottomView.STATE_NO_MORE);
		} else if (msg.what == -501) {
			activity.adapter.setFooterState(ListBottomView.STATE_NO_MORE);
		}
	}
}
