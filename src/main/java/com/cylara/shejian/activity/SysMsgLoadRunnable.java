/*
 * Loads the first page of system messages by calling queryPage with 0 and sends the list as
 * refreshWhat, which SysMsgHandler passes to the adapter's setItems.
 */
package com.cylara.shejian.activity;

import android.os.Message;

import com.billy.dbv2.SysMsgCache;
import com.billy.dbv2.entity.SysMsgEntity;

import java.util.List;

final class SysMsgLoadRunnable implements Runnable {
	
	final SysMsgActivity activity;

	SysMsgLoadRunnable(SysMsgActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void run() {
		final SysMsgCache dbCache = new SysMsgCache();
		final List<SysMsgEntity> itemList = dbCache.queryPage(0);
		final Message msg = Message.obtain();
		msg.what = SysMsgActivity.refreshWhat;
		msg.obj = itemList;
		activity.handler.sendMessage(msg);
	}
}
