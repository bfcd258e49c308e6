/*
 * Saves and restores the user's profile as separate keys in the RMS_USERINFO preferences file,
 * which also holds the cached uuid. loadUser treats a missing or non-positive id as no user and
 * returns null. saveUser writes all six fields and commits them together.
 */
package com.billy.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.RspUserEntity;

public final class UserInfoPrefs {
	
	private final static String KEY_RMS_NAME = "RMS_USERINFO";
	private static final String KEY_ID = "id";
	private static final String KEY_NIKE_NAME = "nick_name";
	private static final String KEY_FACE_URL = "face_url";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_INTRODUCE = "introduce";
	private static final String KEY_SEX = "sex";
		
	public final static RspUserEntity loadUser(){
		SharedPreferences sp = AppGlobal.getAppContext().getSharedPreferences(KEY_RMS_NAME, Context.MODE_PRIVATE);
		long userId = sp.getLong(KEY_ID, 0);
		// An id of 0, the default when the key is absent, means no user has been saved.
		if (userId <= 0) {
			return null;
		}
		RspUserEntity rspUserEntity = new RspUserEntity();
		rspUserEntity.userId = userId;
		rspUserEntity.nickName = sp.getString(KEY_NIKE_NAME, "");
		rspUserEntity.avatar = sp.getString(KEY_FACE_URL, "");
		rspUserEntity.sign = sp.getString(KEY_INTRODUCE, "");
		rspUserEntity.token = sp.getString(KEY_TOKEN, "");
		rspUserEntity.male = sp.getBoolean(KEY_SEX, false);
		return rspUserEntity;
	}
	
	public static void saveUser(RspUserEntity user){
		// A null user is ignored, so this method cannot clear the stored profile.
		if (user == null) {
			return;
		}
		SharedPreferences sp = AppGlobal.getAppContext().getSharedPreferences(KEY_RMS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(KEY_ID, user.userId);
		editor.putString(KEY_NIKE_NAME, user.nickName);
		editor.putString(KEY_FACE_URL, user.avatar);
		editor.putString(KEY_INTRODUCE, user.sign);
		editor.putString(KEY_TOKEN, user.token);
		editor.putBoolean(KEY_SEX, user.male);
		// All six puts are written together in one synchronous commit.
		editor.commit();
	}

}
