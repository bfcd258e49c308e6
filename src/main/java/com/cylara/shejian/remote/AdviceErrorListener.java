package com.cylara.shejian.remote;

import com.billy.volley.VolleyError;

final class AdviceErrorListener implements com.billy.volley.o {

	final AdviceTask parent;

	AdviceErrorListener(AdviceTask task) {
		this.parent = task;
	}

	@Override
	public final void a(VolleyError volleyError) {

		SendNotifier.getInstance().showFailure();

	}
}
