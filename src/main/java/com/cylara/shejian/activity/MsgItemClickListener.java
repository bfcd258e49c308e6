/*
 * Opens the message detail screen for the tapped row, looked up in MainActivity's adapter rather
 * than in the parent view.
 */
package com.cylara.shejian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.net.Navigator;

final class MsgItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	MsgItemClickListener( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MsgEntity entity = (MsgEntity) activity.adapter.getItem(position);
		// A null item at the clicked position is ignored, so no detail screen opens.
		if (entity != null) {
			Navigator.startMsgDetail(activity, entity);
		}
	}
}
