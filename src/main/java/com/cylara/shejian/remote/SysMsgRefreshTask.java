/*
 * Counts unread system messages in the local cache off the caller's thread and dispatches the
 * count as 802 with an Integer payload.
 */
package com.cylara.shejian.remote;

import com.billy.dbv2.SysMsgCache;
import android.os.Message;

final class SysMsgRefreshTask implements Runnable {
	
	final SysMsgPresenter parent;
	
	SysMsgRefreshTask(SysMsgPresenter presenter) {
		parent = presenter;
	}

	@Override
	public final void run() {
		int count = new SysMsgCache().countUnread();
		Message msg = Message.obtain();
		msg.what = 802;
		msg.obj = count;
		parent.dispatchMessage(msg);
	}

}
