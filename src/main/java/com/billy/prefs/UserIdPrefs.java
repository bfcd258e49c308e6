/*
 * Caches the user id string in a static field backed by the RMS_USERINFO preferences file, the
 * same file that UserInfoPrefs uses.
 */
package com.billy.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cylara.shejian.app.AppGlobal;

/**
 * 记录用户ID到Prefrence
 */
public final class UserIdPrefs {

	private static final String KEY_USERINFO = "RMS_USERINFO";
	private static final String KEY_UUID = "key_uuid";
	private static String uuid = "";
	
	public static final String getUuid() {
		// The preferences are read only while the cache is empty, so a stored empty id is looked
		// up again on every call.
		if (TextUtils.isEmpty(uuid)) {
			SharedPreferences sp =  AppGlobal.getAppContext().getSharedPreferences(KEY_USERINFO, Context.MODE_PRIVATE);
			uuid = sp.getString(KEY_UUID, "");
		}
		return uuid ;
	}
	
	/**
	 * Writes to preferences and to the cached field.
	 */
	public static final void setUuid(String uuid) {
		UserIdPrefs.uuid = uuid;
		SharedPreferences.Editor editor =  AppGlobal.getAppContext().getSharedPreferences(KEY_USERINFO, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UUID, uuid);
		// commit writes synchronously, so the value is on disk before this method returns.
		editor.commit();
	}
	
}
