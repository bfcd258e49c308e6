package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.prefs.UserIdPrefs;
import com.cylara.shejian.entity.ContactInfo;
import com.cylara.shejian.entity.ImageSize;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class StartInfoResponseListener implements
		com.billy.volley.p {

	final StartInfoTask parent;

	StartInfoResponseListener(StartInfoTask task) {
		this.parent = task;
	}

	@Override
	public final void a(Object o) {
		JSONObject response = (JSONObject) o;

		String tag = parent.parent.tag;

		ImageSize result = JsonParser.parseResult(response);
		if (result != null && result.width == 100) {
			ContactInfo info = JsonParser.parseUpgradeInfo(response);
			UserIdPrefs.setUuid(info.name);

			Message msg = Message.obtain();
			msg.what = -900;
			parent.parent.dispatchMessage(msg);

		} else if (result != null && result.width == 500) {
			ContactInfo info = JsonParser.parseUpgradeInfo(response);
			UserIdPrefs.setUuid(info.name);

			Message msg = Message.obtain();
			msg.what = 900;
			msg.obj = info;
			parent.parent.dispatchMessage(msg);

			String infoTag = parent.parent.tag;

		} else if (result != null && result.width == 102) {
			ContactInfo info = JsonParser.parseUpgradeInfo(response);
			UserIdPrefs.setUuid(info.name);

			Message msg = Message.obtain();
			msg.what = -900;
			parent.parent.dispatchMessage(msg);
		}
	}
}
