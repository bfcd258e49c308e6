/*
 * Runs on the main looper and applies loaded data to a ChannelPageItemView. Each message code does
 * one job: it replaces, appends or prepends rows in the page's adapter, sets the footer or refresh
 * state, or sets the title. ChannelLoadTask and ChannelRefreshTask post their results here from
 * the thread pool, so every adapter change they cause happens on the main thread. Cases that
 * change the list also schedule a delayed 4098 message, which rebinds the rows on screen.
 */
package com.cylara.shejian.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cylara.shejian.R;
import com.cylara.shejian.remote.CacheManager;

import java.util.List;

final class ChannelHandler extends Handler {

	final ChannelPageItemView channelPage;

	ChannelHandler(ChannelPageItemView channelPageItemView, Looper looper) {
		super(looper);
		this.channelPage = channelPageItemView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 259: {
			channelPage.msgPage.setRefreshing(true);
			
			// Dispatch message out.
			String content = channelPage.getContext().getResources()
					.getString(R.string.channel_data_list_empty);
			// Builds a code 528 message that carries the empty-list text and passes it to
			// CacheManager.dispatchMessage; this handler has no case for 528.
			Message msgToast = Message.obtain();
			msgToast.what = 528;
			msgToast.obj = content;
			CacheManager.getInstance().dispatchMessage(msgToast);
		}
			break;
			
		case 2150: {
			// ChannelLoadTask posts this full replacement from the local cache. refreshPending is
			// not cleared here, so after a selection change the flag stays set until a 258 message
			// clears the list.
			List channelList = (List) msg.obj;
			channelPage.channelAdapter.setChannels(channelList);
			
			// Update list footer view
			channelPage.channelAdapter.setFooterState(ListBottomView.STATE_NO_MORE);
			channelPage.msgPage.setRefreshing(true);
			
			Message msg2 = Message.obtain();
			msg2.what = 4098;
			// The 200 ms delay makes the rebind run as a later message, not in the same message
			// that changed the adapter.
			channelPage.handler.sendMessageDelayed(msg2, 200);
		}
			break;
			
		// ChannelRefreshTask posts this when the next cache page is empty, so the footer shows
		// that there is no more data.
		case 4097:
			// Update list footer view
			channelPage.channelAdapter.setFooterState(ListBottomView.STATE_NO_MORE);
			channelPage.msgPage.setRefreshing(true);
			break;
			
		// ChannelRefreshTask posts this with a non-empty page; the footer goes back to its initial
		// state so paging can start again.
		case 4096: {
			// Append data to existing list
			List list = (List) msg.obj;
			channelPage.channelAdapter.addChannels(list);

			// Update list footer view
			channelPage.channelAdapter.setFooterState(ListBottomView.STATE_INIT);
			
			Message msg2 = Message.obtain();
			msg2.what = 4098;
			channelPage.handler.sendMessageDelayed(msg2, 200);
		}
			break;
			
		case 258: {
			// Drop the old list after the channel selection changed
			if (channelPage.refreshPending) {
				channelPage.channelAdapter.clearChannels();
				ChannelPageItemView.clearRefreshPending(channelPage);
			}

			// Prepend data to existing list
			List list = (List) msg.obj;
			channelPage.channelAdapter.prependChannels(list);

			channelPage.msgPage.setRefreshing(true);

			Message msg2 = Message.obtain();
			msg2.what = 4098;
			channelPage.handler.sendMessageDelayed(msg2, 200);
		}
			break;

		case -258:
			channelPage.msgPage.setRefreshing(false);
			break;

		case 4098:
			channelPage.refreshVisibleItems();
			break;

		case 2151: // 更新标题
			String title = (String) msg.obj;
			// A null or empty title is ignored and the current text stays.
			if (!TextUtils.isEmpty(title)) {
				channelPage.titleView.setText(title);
			}
			break;
		}
	}
}
