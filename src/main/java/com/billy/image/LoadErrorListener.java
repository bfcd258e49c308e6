/*
 * Volley error callback for ImageLoadTask's request. On failure the view keeps what load set,
 * which is the placeholder for avatars.
 */
package com.billy.image;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class LoadErrorListener implements ErrorListener {

	final ImageLoadTask task;

	LoadErrorListener(ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		// 网络图片获取失败
	}

}
