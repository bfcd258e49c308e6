/*
 * Runs on the AppGlobal worker thread: starts location updates and creates the user and publish
 * manager singletons there.
 */
package com.cylara.shejian.app;

import com.cylara.shejian.remote.LocationManager;
import com.cylara.shejian.remote.PublishManager;
import com.cylara.shejian.remote.UserManager;

/**
 * 后台进行应用初始化工作<br/>
 */
final class InitTask implements Runnable {
	@Override
	public void run() {
		// 启动获取地理位置
		LocationManager.getInstance().startLocating();

		// 初始化用户管理
		UserManager.getInstance();

		// 初始化发布管理
		PublishManager.getInstance();
	}
}
