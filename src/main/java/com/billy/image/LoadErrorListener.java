package com.billy.image;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class LoadErrorListener implements o {

	final ImageLoadTask task;

	LoadErrorListener(ImageLoadTask task) {
		this.task = task;
	}

	/**
	 * Failures are dropped. The view keeps its current image and nothing is cached.
	 */
	@Override
	public final void a(VolleyError error) {

		// 网络图片获取失败
	}

}
