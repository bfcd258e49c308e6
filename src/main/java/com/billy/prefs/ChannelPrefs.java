/*
 * Reads the selected channel's id and name from the RMS_ChannelId preferences file. This class
 * only reads these values and never writes them.
 */
package com.billy.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;

public final class ChannelPrefs {

	private static final String KEY_SELECT_ID = "selectId";
	private static final String KEY_SELECT_NAME = "select_name";
	private static final String KEY_ChannelId = "RMS_ChannelId";

	public static final String getSelectName(){
		SharedPreferences sp =  AppGlobal.getAppContext().getSharedPreferences(KEY_ChannelId, Context.MODE_PRIVATE);
		return sp.getString(KEY_SELECT_NAME, "");
	}
	
	public static final int getSelectId(){
		SharedPreferences sp =  AppGlobal.getAppContext().getSharedPreferences(KEY_ChannelId, Context.MODE_PRIVATE);
		// With nothing stored, the id falls back to 1, while the name falls back to an empty
		// string.
		return sp.getInt(KEY_SELECT_ID, 1);
	}
}
