package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class UpdateContentTask implements Runnable {

	final ImageUploader parent;

	private final String text;
	
	private final int uploadId;

	UpdateContentTask(ImageUploader pentity, int seq, String text) {
		this.parent = pentity;
		uploadId = seq;
		this.text = text;
	}

	@Override
	public final void run() {
		String locName = LocationManager.getInstance().getAddress();

		AppGlobal.requestQueue.add(new GbkJsonRequest(UrlBuilder
				.buildWriteUrl(uploadId, locName, text, parent.content), new UpdateContentResponseListener(this),
				new UpdateContentErrorListener(this)));
	}
}
