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
		String tag = parent.owner.tag;

		Message retryMsg = Message.obtain();
		retryMsg.what = -256;
		retryMsg.arg1 = 2;
		parent.owner.handler.sendMessage(retryMsg);
	}


	@Override
	public final void onUploadSuccess(java.util.List keys) {
		String tag = parent.owner.tag;
		String sizeLog = "[uploadSucc] size:" + keys.size();

		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			String keyTag = parent.owner.tag;
			String keyLog = "[uploadSucc] key:" + key;
		}

		Message msg = Message.obtain();
		msg.what = 257;
		msg.obj = keys;
		parent.owner.handler.sendMessage(msg);
	}
}
