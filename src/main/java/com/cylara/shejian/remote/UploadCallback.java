/*
 * Passes UploadManager results back to ImageUploader's handler: an error sends -256 with arg1 2,
 * and success sends 257 with the list of uploaded keys as obj.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.image.UploadListener;

final class UploadCallback extends UploadListener {
	
	final UploadHandler parent;
	UploadCallback(UploadHandler handler) {
		this.parent = handler;
	}

	@Override
	public final void onUploadError() {
		Message retryMsg = Message.obtain();
		retryMsg.what = -256;
		retryMsg.arg1 = 2;
		parent.owner.handler.sendMessage(retryMsg);
	}


	@Override
	public final void onUploadSuccess(java.util.List keys) {
		Message msg = Message.obtain();
		msg.what = 257;
		msg.obj = keys;
		parent.owner.handler.sendMessage(msg);
	}
}
