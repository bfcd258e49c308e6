package com.billy.image;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class MemoryErrorListener implements o {

	final MemoryLoadTask task;

	MemoryErrorListener(MemoryLoadTask task) {
		this.task = task;
	}

	/**
	 * Failures are ignored, and the view stays cleared as displayCached left it.
	 */
	@Override
	public final void a(VolleyError error) {
		// 加载失败时不做处理
	}

}
