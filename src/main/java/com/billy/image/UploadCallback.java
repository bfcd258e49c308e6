/*
 * Per-image callback for UploadLoopTask. Each call raises the manager's finishedCount and then
 * calls checkFinished. When result.b() is true, the path from result.f() is added to uploadedPaths
 * first.
 */
package com.billy.image;

final class UploadCallback extends com.a.e.a {

	final UploadLoopTask task;

	UploadCallback(UploadLoopTask task) {
		this.task = task;
	}

	// 单张图片上传完成，结果回调
	@Override
	public final void a(com.a.e.e result) {

		final UploadManager manager = task.manager;
		if (result.b()) {
			// 上传成功
			String path = result.f();
			manager.uploadedPaths.add(path);
		}

		manager.finishedCount++;

		UploadManager.checkFinished(manager);
	}

	// 无结果的回调
	@Override
	public final void a() {

		UploadManager manager = task.manager;
		manager.finishedCount++;
		UploadManager.checkFinished(manager);
	}
}
