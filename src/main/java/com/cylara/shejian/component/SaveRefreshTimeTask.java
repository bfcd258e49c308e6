/*
 * Stores a refresh timestamp, given at construction, under a fixed key in a private
 * SharedPreferences file, so the value is kept after the app restarts.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;

final class SaveRefreshTimeTask implements Runnable {
	
	final NLPullRefreshView refreshView;
	private final long time;

	SaveRefreshTimeTask(NLPullRefreshView pullRefreshView, long time) {
		this.refreshView = pullRefreshView;
		this.time = time;
	}

    @Override
    public void run() {
        Context context = AppGlobal.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("RMD_REFRSHTIME",
                Context.MODE_PRIVATE).edit();
        editor.putLong("key_time", time);
        // commit writes to storage synchronously, so whichever thread runs this task waits until
        // the write finishes.
        editor.commit();
    }
}
