package com.cylara.shejian.activity;

import android.content.Context;
import android.content.Intent;

import com.cylara.shejian.component.RefreshCallback;
import com.cylara.shejian.entity.MsgEntity;

final class ReplyCallback implements RefreshCallback {
	final MsgDetailActivity activity;
	
	ReplyCallback( MsgDetailActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() { 
		MsgEntity data_entity = this.activity.msgEntity;
		
		Context ctx = this.activity;
		Intent intent = new Intent( ctx, InputActivity.class ); 
		intent.putExtra("input_type", 1);
		intent.putExtra("key_msg_item", data_entity);
		ctx.startActivity(intent);
	} 
}
