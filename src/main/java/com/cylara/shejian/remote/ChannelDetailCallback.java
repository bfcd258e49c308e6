/*
 * Handles the channel step list response for a ContentFetchTask. On code 100 it replaces the
 * cached steps for the channel, sorts them and dispatches them through the task's source as 512.
 * An empty list or code 102 gives 515, and a null result or any other code gives 513.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.ChannelDetailCache;
import com.billy.dbv2.entity.SysMsgCacheEntity;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;
import com.cylara.shejian.sort.RecordComparator;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

final class ChannelDetailCallback implements Listener {
	
	final ContentFetchTask task;
	
	ChannelDetailCallback(ContentFetchTask contentFetchTask) {
		task = contentFetchTask;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject)response;
		BaseResponse rspBaseEntity = JsonParser.parseResult(json);
		if (rspBaseEntity != null && rspBaseEntity.code == 100) {
			List list = JsonParser.parseChannelStepList(json);
			if (list.size() > 0) {
				final SysMsgCacheEntity item = (SysMsgCacheEntity)list.get(0);
				int channelId = item.type;
				ChannelDetailCache cache = new ChannelDetailCache();
				// The first item's type is taken as the channel id for the whole list. That
				// channel's cached rows are deleted before insertAll, so this response replaces
				// them.
				cache.deleteByChannelId(channelId);
				
				cache.insertAll(list);
				// Sorting and group marking run after the insert, so they shape only the
				// dispatched list, not what was written to the cache.
				Collections.sort(list, new RecordComparator());
				RecordComparator.markGroupStarts(list);
				Message message = Message.obtain();
				message.what = 512;
				message.obj = list;
				task.source.dispatchMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = 515;
				task.source.dispatchMessage(message);
			}
		} else if (rspBaseEntity != null && rspBaseEntity.code == 102) {
			Message message = Message.obtain();
			message.what = 515;
			task.source.dispatchMessage(message);
		} else {
			Message message = Message.obtain();
			message.what = 513;
			task.source.dispatchMessage(message);
		}
	}
}
