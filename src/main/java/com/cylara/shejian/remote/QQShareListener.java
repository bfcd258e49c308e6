/*
 * QQ share callback that holds the context it was built with; cancel, error and completion all do
 * nothing here.
 */
package com.cylara.shejian.remote;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QQShareListener implements IUiListener {

	private Context context = null;

	public QQShareListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onError(UiError error) {
	}

	@Override
	public final void onComplete(JSONObject response) {
	}

}
