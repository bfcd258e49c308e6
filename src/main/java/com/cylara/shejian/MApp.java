/*
 * Sets AppGlobal.appContext when the application starts, then initializes Volley; low-memory
 * events only reach the superclass.
 */
package com.cylara.shejian;

import android.app.Application;

import com.cylara.shejian.app.AppGlobal;

public class MApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		// MsgListAdapter's constructor reads this context, so it must be set before any adapter is
		// built.
		AppGlobal.appContext = this.getApplicationContext();
		AppGlobal.initVolley();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
