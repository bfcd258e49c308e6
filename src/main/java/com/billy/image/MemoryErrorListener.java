/*
 * Volley error callback for MemoryLoadTask. On failure the view stays cleared, as displayCached
 * left it.
 */
package com.billy.image;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class MemoryErrorListener implements ErrorListener {

	final MemoryLoadTask task;

	MemoryErrorListener(MemoryLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// 加载失败时不做处理
	}

}
