/*
 * Runnable that sends the post's text, the current address and the joined image keys to the write
 * URL. UrlBuilder builds that URL using the request id from ImageUploader.updateContent.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class UpdateContentTask implements Runnable {

	final ImageUploader parent;

	private final String imgArray;
	
	private final int uploadId;

	UpdateContentTask(ImageUploader uploader, int seq, String imgArray) {
		this.parent = uploader;
		uploadId = seq;
		this.imgArray = imgArray;
	}

	@Override
	public final void run() {
		// The address is read when run() executes, and parent.content is read at that point too,
		// so a later upload call can change what is sent.
		String locName = LocationManager.getInstance().getAddress();

		AppGlobal.requestQueue.add(new GbkJsonRequest(UrlBuilder
				.buildWriteUrl(uploadId, locName, imgArray, parent.content), new UpdateContentResponseListener(this),
				new UpdateContentErrorListener(this)));
	}
}
