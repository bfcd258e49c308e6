package com.cylara.shejian.remote;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class GetUserInfoErrorListener implements o {
	final GetUserInfoTask task;
	GetUserInfoErrorListener(GetUserInfoTask task) {
		this.task = task;
	}

	@Override
	public final void a(VolleyError error) {
		//失败不处理
	}
}
