package com.billy.image;

import com.billy.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class UploadManager {

	/** 本管理器的名字 */
	private final String managerName = "PicUploadManager";
	/** 图片上传回调接口 */
	UploadListener callback;
	/** 上传配置所用的字符串 */
	String uploadPath;
	/** 已经上传好的图片列表 */
	List uploadedPaths = null;
	/** 批量上传图片队列数量 */
	int totalCount;
	/** 批量上传图片已完成数量 */
	int finishedCount = 0;
	/** 等待上传的Uri队列 */
	Vector pendingUris = new Vector();

	private static UploadManager instance;

	/**
	 * Creating the instance starts the loop task, which waits on pendingUris for work.
	 */
	private UploadManager() {

		// 图片上传后，图片地址列表
		uploadedPaths = new ArrayList();

		// 轮询上传
		ThreadPoolManager.getInstance()
				.execute(new UploadLoopTask(this));
	}

	public static UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	/**
	 * 全部图片上传结束时通知回调
	 */
	static void checkFinished(UploadManager manager) {
		// Fires only after at least one completion, once finishedCount reaches the batch size. If
		// no upload succeeded, onUploadError is called instead. The callback must be set by then.
		if (manager.finishedCount != 0
				&& manager.finishedCount >= manager.totalCount) {
			if (manager.uploadedPaths.size() > 0) {
				// Passes a copy, so the next addUris clearing uploadedPaths does not change the
				// callback's list.
				List paths = new ArrayList(
						manager.uploadedPaths);
				manager.callback.onUploadSuccess(paths);
			} else {
				// 没有一张上传成功
				manager.callback.onUploadError();
			}
		}
	}

	/**
	 * 设置上传回调接口
	 *
	 */
	public final void setCallback(UploadListener callback) {
		this.callback = callback;
	}

	public final void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	/**
	 * 增加一组需要上传的图片地址
	 */
	public final void addUris(Vector uris) {

		// TODO:是否需要检查这Uri是否添加过。
		synchronized (pendingUris) {

			// 初始化数据
			uploadedPaths.clear();
			// Resets progress for the new batch. notifyAll wakes the loop task waiting on the same
			// lock.
			finishedCount = 0;

			pendingUris.addAll(uris);
			pendingUris.notifyAll();
		}

	}

}
