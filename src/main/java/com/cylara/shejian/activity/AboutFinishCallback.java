/*
 * Header callback for the about screen; a back click finishes the AboutActivity passed in at
 * construction.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class AboutFinishCallback extends ActionCallback {
	final AboutActivity activity;
	
	AboutFinishCallback( AboutActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onBackClick() { 
		this.activity.finish();
	}
}
