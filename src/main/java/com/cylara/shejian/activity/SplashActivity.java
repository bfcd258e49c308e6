/*
 * Splash screen that posts SplashShortcutTask to a worker one second after creation and swallows
 * key presses meanwhile, unless it was launched with need_to_main set to false.
 */
package com.cylara.shejian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;

public class SplashActivity extends Activity {
	private boolean needToMain = true;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		Intent it = this.getIntent();
		if(it != null) {
			// A missing extra defaults to true, so a plain launch moves on.
			needToMain = it.getBooleanExtra("need_to_main", true);
		}
		if(needToMain)
			AppGlobal.postToWorkerDelayed(new SplashShortcutTask(this), 1000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, back included, while needToMain is set.
		if(needToMain)
			return true;
		return super.onKeyDown(keyCode, event);
	}

}
