package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.billy.dbv2.entity.ChannelCacheEntity;

import java.util.List;

final class ChannelHandler extends Handler {
	
	final ChannelActivity activity;

	ChannelHandler(ChannelActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the screen has started finishing are dropped, so the adapter
		// is not touched.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		// 16 (the cached list from ChannelLoadRunnable) and 256 (the channels newer than the
		// cached ones) both go to setItems, which adds them to the rows.
		case 16:
			final List<ChannelCacheEntity> channelList = (List<ChannelCacheEntity>) msg.obj;
			activity.adapter.setItems(channelList);
			break;
		case 256:
			final List<ChannelCacheEntity> channelList2 = (List<ChannelCacheEntity>) msg.obj;
			activity.adapter.setItems(channelList2);
			break;
		// 257 and -256 only pass the refresh result, true or false, to msgPage.
		case 257:
			activity.msgPage.setRefreshing(true);
			break;
		case -256:
			activity.msgPage.setRefreshing(false);
			break;
		default:
			break;
		}
	}

}
