/*
 * Header listener for MsgDetailActivity that overrides nothing; it only keeps a reference to the
 * activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.MsgDetailHeaderListener;

final class MsgDetailEmptyCallback implements MsgDetailHeaderListener {
	final MsgDetailActivity activity;
	
	MsgDetailEmptyCallback( MsgDetailActivity activity ) {
		this.activity = activity;
	}
	
}
