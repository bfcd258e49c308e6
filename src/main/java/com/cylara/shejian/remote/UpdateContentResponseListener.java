/*
 * Finishes a post. Code 100 shows the success notice directly, with no observer message. Any other
 * code, or a null parse result, sends -256 with arg1 3 to ImageUploader's handler.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class UpdateContentResponseListener implements
		com.android.volley.Response.Listener {

	final UpdateContentTask parent;

	UpdateContentResponseListener(UpdateContentTask task) {
		this.parent = task;
	}

	@Override
	public final void onResponse(Object o) {
		JSONObject response = (JSONObject) o;

		BaseResponse result = JsonParser.parseResult(response);
		if (result != null && result.code == 100) {
			SendNotifier.getInstance().showSuccess();
			
		} else {
			Message errorMsg = Message.obtain();
			errorMsg.what = -256;
			errorMsg.arg1 = 3;
			parent.parent.handler.sendMessage(errorMsg);
		}
	}
}
