/*
 * Singleton that takes a post with pictures through a message chain: a token request, then the
 * picture upload on the worker-looper handler, then either a content update or a dispatch of the
 * uploaded keys. The fields token, content, picPaths and mode are state shared with the tasks,
 * listeners and handler, so each new call overwrites the state of any earlier upload.
 */
package com.cylara.shejian.remote;

import android.os.Handler;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;

import java.util.Vector;

public final class ImageUploader extends MessageDispatcher {
	
	private static ImageUploader instance;
	
	String token;
	
	String content;
	
	Vector picPaths;
	
	int mode;
	
	Handler handler;
	
	private ImageUploader() {
		handler = new UploadHandler(this, AppGlobal.getWorkerLooper());
	}
	
	public static ImageUploader getInstance() {
		if (null == instance) {
			instance = new ImageUploader();
		}
		return instance;
	}
	
	/**
	 * 更新content
	 */
	void updateContent(final String picUrl) {
		// Each update gets a fresh request id, which becomes the id of the write URL.
		final int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new UpdateContentTask(this, seq, picUrl));
	}
	
	/**
	 * 获取token
	 */
	private int requestToken() {
		final int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new TokenTask(this, seq));
		return seq;
	}
	
	public final void upload(String content, Vector picPaths){
		this.content = content;
		this.picPaths = picPaths;
		// Mode 2 makes the handler pass the joined keys on to the content update; uploadImages
		// sets mode 1 so the keys go to observers instead.
		mode = 2;
		if (picPaths.size() > 0) {
		    requestToken();
		} else {
			// With no pictures, the token and upload steps are skipped and the content is sent
			// with an empty image string.
			updateContent("");
		}
	}
	
	public final void uploadImages(Vector picPaths) {
		mode = 1;
		this.picPaths = picPaths;
		requestToken();
	}
}
