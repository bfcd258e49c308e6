/*
 * Records a tapped channel row as the current selection, both in the adapter's highlight and in
 * the activity's channelId and channelName that the confirm step later compares and saves.
 */
package com.cylara.shejian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.billy.dbv2.entity.ChannelCacheEntity;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelActivity activity;

	ChannelItemClickListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long rowId) {
		if (activity.adapter != null) {
			final ChannelCacheEntity item = (ChannelCacheEntity) activity.adapter
					.getItem(position);
			if (item != null) {
				int id = item.msgId;
				String name = item.name;

				activity.adapter.setSelectedId(id);
				activity.channelId = id;
				activity.channelName = name;
			}
			// Redraws the rows so the new highlight shows.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
