package com.cylara.shejian.remote;

final class AdviceResponseListener implements com.billy.volley.p {

	final AdviceTask parent;

	AdviceResponseListener(AdviceTask task) {
		this.parent = task;
	}

	@Override
	public final void a(Object response) {

		SendNotifier.getInstance().showSuccess();

	}
}
