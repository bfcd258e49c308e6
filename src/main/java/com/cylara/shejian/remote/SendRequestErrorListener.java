package com.cylara.shejian.remote;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class SendRequestErrorListener implements o {
	final SendRequestTask task;
	SendRequestErrorListener(SendRequestTask task) {
		this.task = task;
	}

	@Override
	public final void a(VolleyError error) {
		//失败不处理
	}
}
