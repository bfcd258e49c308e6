/*
 * Success callback for AdviceTask's request: any response shows the shared success notice, and its
 * body is not parsed.
 */
package com.cylara.shejian.remote;

final class AdviceResponseListener implements com.android.volley.Response.Listener {

	final AdviceTask parent;

	AdviceResponseListener(AdviceTask task) {
		this.parent = task;
	}

	@Override
	public final void onResponse(Object response) {

		SendNotifier.getInstance().showSuccess();

	}
}
