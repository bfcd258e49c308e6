/*
 * Rebuilds a MomentInfo from the RMS_MY_REC preferences file, one key per field. Keys that were
 * never written give empty strings, 0 or false.
 */
package com.billy.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.MomentInfo;

public final class RecordPrefs {

	private final static String KEY_RMS_NAME = "RMS_MY_REC";
	private static final String KEY_TITLE = "title";
	private static final String KEY_CONTENTS = "contents";
	private static final String KEY_PIC_URL = "picUrl";
	private static final String KEY_TIME = "time";
	private static final String KEY_RESET_DAY = "resetday";
	private static final String KEY_REG = "reg";
	
	public final static MomentInfo loadRecord(){
		SharedPreferences sp = AppGlobal.getAppContext().getSharedPreferences(KEY_RMS_NAME, Context.MODE_PRIVATE);
		String title = sp.getString(KEY_TITLE, "");
		String contents = sp.getString(KEY_CONTENTS, "");
		String picUrl = sp.getString(KEY_PIC_URL, "");
		long time = sp.getLong(KEY_TIME, 0l);
		// The stored resetday value goes into count, and the reg flag goes into read.
		int day = sp.getInt(KEY_RESET_DAY, 0);
		boolean reg = sp.getBoolean(KEY_REG, false);
		
		// A new object is returned on every call, even when nothing is stored, so the result is
		// never null.
		MomentInfo momentInfo = new MomentInfo();
		momentInfo.title = title;
		momentInfo.content = contents;
		momentInfo.url = picUrl;
		momentInfo.timestamp = time;
		momentInfo.count = day;
		momentInfo.read = reg;
		
		return momentInfo;
	}
	
}
