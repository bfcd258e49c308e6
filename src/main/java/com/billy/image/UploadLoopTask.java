/*
 * Runs forever on one pool thread, woken by notifyAll on pendingUris. Each pass records the batch
 * size in totalCount, starts one upload per pending Uri with a fresh UploadCallback and the
 * manager's uploadPath, empties the queue, and waits again. All of this happens while holding the
 * pendingUris lock.
 */
package com.billy.image;

import android.net.Uri;

import com.cylara.shejian.app.AppGlobal;

final class UploadLoopTask implements Runnable {

	final UploadManager manager;

	UploadLoopTask(UploadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		while (true) {
			// 等待
			synchronized (manager.pendingUris) {

				// 获取等待上传队列的数量
				manager.totalCount = manager.pendingUris.size();

				if (manager.pendingUris.size() > 0) {
					for (int i = 0; i < manager.pendingUris.size(); i++) {
						Uri uri = (Uri) manager.pendingUris.get(i);
						String path = manager.uploadPath;
						final UploadCallback callback = new UploadCallback(
								this);

						com.a.e.d options = new com.a.e.d();
						com.a.a.a config = new com.a.a.a();
						config.a(path);
						com.a.c.a.a(
								AppGlobal.appContext,
								config, uri, options, callback);
					}

					// 清空
					manager.pendingUris.removeAllElements();
				}

				try {
					// 等待唤醒
					manager.pendingUris.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
