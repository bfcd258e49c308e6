/*
 * Click listener that opens the input screen from MainActivity through Navigator, whichever view
 * was clicked.
 */
package com.cylara.shejian.activity;

import android.view.View;

import com.cylara.shejian.net.Navigator;

final class ShareClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ShareClickListener( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Navigator.startInput(this.activity);
	}
}
