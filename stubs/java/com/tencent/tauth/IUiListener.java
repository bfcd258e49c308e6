/*
 * Stand-in for the QQ open SDK's IUiListener: the outcome of a share handed to QQ.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
