/*
 * Opens the detail screen for the channel row that was tapped.
 */
package com.cylara.shejian.component;

import android.view.View;
import android.widget.AdapterView;

import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.net.Navigator;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChannelPageItemView channelPage;
	
	ChannelItemClickListener(ChannelPageItemView channelPageItemView) {
		this.channelPage = channelPageItemView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past getCount() are ignored, and so is a null item, so Navigator only
        // gets an entity that the adapter holds.
        if (channelPage.channelAdapter != null 
                && channelPage.channelAdapter.getCount() > position) {
            RspChannelDataEntity entity = (RspChannelDataEntity) channelPage.channelAdapter.getItem(position);
            if (entity != null) {
                Navigator.startChannelDetail(channelPage.getContext(), entity);
            }
        }
    }
}
