/*
 * Opens InputActivity to reply to the message shown in MsgDetailActivity.
 */
package com.cylara.shejian.activity;

import android.content.Intent;

import com.cylara.shejian.component.RefreshCallback;

final class ReplyCallback implements RefreshCallback {
	final MsgDetailActivity activity;
	
	ReplyCallback( MsgDetailActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() { 
		Intent intent = new Intent( this.activity, InputActivity.class ); 
		// input_type 1, and the message under key_msg_item, are the extras InputActivity receives.
		intent.putExtra("input_type", 1);
		intent.putExtra("key_msg_item", this.activity.msgEntity);
		this.activity.startActivity(intent);
	} 
}
