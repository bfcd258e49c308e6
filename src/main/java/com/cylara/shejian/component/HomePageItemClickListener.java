/*
 * Opens the message detail screen for a tapped row of HomePageItemT's list, taking the row's item
 * from the list's own adapter.
 */
package com.cylara.shejian.component;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.net.Navigator;

final class HomePageItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageItemT view;

    /**
     * 初始化view
     */
    HomePageItemClickListener(HomePageItemT homePageItemT) {
        view = homePageItemT;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
            int position, long id) {
        // The adapter is read from the parent at click time, so the position is resolved against
        // whatever adapter the list holds then; a null item does nothing.
        Adapter adapter = parent.getAdapter();
        MsgEntity entity = (MsgEntity) adapter.getItem(position);
        if (entity != null) {
            Navigator.startMsgDetail(view.getContext(), entity);
        }
    }

}
