/*
 * Parses the start-info reply. For codes 100, 500 and 102 it stores the uuid from the parsed
 * ContactInfo and dispatches a message through the owning RequestManager. Any other code, or a
 * null parse result, dispatches nothing.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.prefs.UserIdPrefs;
import com.cylara.shejian.entity.ContactInfo;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class StartInfoResponseListener implements
		com.android.volley.Response.Listener {

	final StartInfoTask parent;

	StartInfoResponseListener(StartInfoTask task) {
		this.parent = task;
	}

	@Override
	public final void onResponse(Object o) {
		// The cast expects the request to deliver a JSONObject; any other type throws
		// ClassCastException.
		JSONObject response = (JSONObject) o;

		BaseResponse result = JsonParser.parseResult(response);
		if (result != null && result.code == 100) {
			ContactInfo info = JsonParser.parseUpgradeInfo(response);
			// The uuid is saved before the dispatch, so the next StartInfoTask sends it back in
			// its entity.
			UserIdPrefs.setUuid(info.uuid);

			Message msg = Message.obtain();
			msg.what = -900;
			parent.parent.dispatchMessage(msg);

		} else if (result != null && result.code == 500) {
			ContactInfo info = JsonParser.parseUpgradeInfo(response);
			UserIdPrefs.setUuid(info.uuid);

			Message msg = Message.obtain();
			// Only code 500 sends 900 with the parsed info as obj; codes 100 and 102 both send
			// -900 with no payload.
			msg.what = 900;
			msg.obj = info;
			parent.parent.dispatchMessage(msg);

		} else if (result != null && result.code == 102) {
			ContactInfo info = JsonParser.parseUpgradeInfo(response);
			UserIdPrefs.setUuid(info.uuid);

			Message msg = Message.obtain();
			msg.what = -900;
			parent.parent.dispatchMessage(msg);
		}
	}
}
