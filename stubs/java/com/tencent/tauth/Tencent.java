/*
 * Stand-in for the QQ open SDK's Tencent class (share service). It hands the share to the QQ app
 * (com.tencent.mobileqq) as a plain ACTION_SEND text and tells the IUiListener whether QQ could be
 * started: onComplete with {"ret":0}, or onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tencent {

	private Tencent() {
	}

	/** The QQ app takes a plain share without the app id. */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * shareToQQ: the Bundle carries title, summary, targetUrl, imageUrl, site, appName.
	 */
	public final void a(Activity activity, Bundle params, IUiListener listener) {
		StringBuilder text = new StringBuilder();
		String[] keys = {"title", "summary", "targetUrl"};
		for (int i = 0; i < keys.length; i++) {
			String value = params.getString(keys[i]);
			if (!TextUtils.isEmpty(value)) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(value);
			}
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.tencent.mobileqq");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		try {
			activity.startActivity(intent);
		} catch (RuntimeException e) {
			// ActivityNotFoundException when QQ cannot take the share
			listener.onError(new UiError());
			return;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
		}
		listener.onComplete(response);
	}
}
