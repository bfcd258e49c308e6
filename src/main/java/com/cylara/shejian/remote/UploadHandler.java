/*
 * Runs on the worker looper and moves ImageUploader through its steps by message code. 256 starts
 * the picture upload with the stored token, 257 receives the uploaded keys, and -256 ends any
 * failed step with the failure notice and observer message -301.
 */
package com.cylara.shejian.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.billy.image.UploadManager;

import java.util.List;

final class UploadHandler extends Handler {

	final ImageUploader owner;

	UploadHandler(ImageUploader imageUploader, Looper looper) {
		super(looper);
		this.owner = imageUploader;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 获取空间token
		if (msg.what == 256) {

			// 启动上传
			UploadManager.getInstance().setUploadPath(owner.token);
			UploadManager.getInstance().setCallback(new UploadCallback(this));
			UploadManager.getInstance().addUris(owner.picPaths);

		} else if (msg.what == 257) {
			// In mode 2 the keys go on to a content update; in any other mode they are dispatched
			// to observers as 301.
			if (owner.mode == 2) {
				updateContentPic(msg);
			} else {
				List<String> keys = (List<String>) msg.obj;

				Message obMsg = Message.obtain();
				obMsg.what = 301;
				obMsg.obj = keys;
				owner.dispatchMessage(obMsg);
			}

		} else if (msg.what == -256) {

			// arg1: 1 获取token失败, 2 上传失败, 3 更新内容失败
			SendNotifier.getInstance().showFailure();

			Message uploadError = Message.obtain();
			uploadError.what = -301;
			owner.dispatchMessage(uploadError);
		}
	}

	/**
	 * 以文本形式更新服务器内容(图片url、地址、文字内容)
	 */
	void updateContentPic(final Message msg) {
		List<String> keys = (List<String>) msg.obj;
		String str = "";
		// Keys are joined with ":::" and no trailing separator, so [a, b, c] becomes "a:::b:::c";
		// an empty list gives an empty string.
		for (int i = 0; i < keys.size(); i++) {
			if (i != keys.size() - 1) {
				str += keys.get(i) + ":::";
			} else {
				str += keys.get(i);
			}
		}
		owner.updateContent(str);
	}
}
