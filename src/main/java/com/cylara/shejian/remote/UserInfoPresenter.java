/*
 * Singleton that starts user info fetches, message list fetches and profile updates as thread pool
 * tasks. Each method returns its new request id at once, and results come back later as messages
 * dispatched through this presenter.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;
import com.cylara.shejian.entity.RspUserEntity;
import com.billy.threadpool.ThreadPoolManager;

public final class UserInfoPresenter extends MessageDispatcher {
	
	/**
	 * The last user set by a successful fetch or update callback; null until one succeeds.
	 */
	RspUserEntity userInfo;
	
	private static UserInfoPresenter instance;
	
	private UserInfoPresenter() {}
	
	public final static UserInfoPresenter getInstance() {
		if (instance == null) {
			instance = new UserInfoPresenter();
		}
		return instance;
	}
	
	public final int fetchUserInfo(int userId) {
		int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new FetchUserInfoTask(this, seq, userId));
		return seq;
	}
	
	public final int fetchMyPublish(int userId, int maxId) {
		int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new MyPublishTask(this, seq, userId, maxId));
		return seq;
	}
	
	public final int updateUserInfo(String avatar, String nickName, int sex, String sign) {
		int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new UpdateUserInfoTask(this, seq, avatar, nickName, sex, sign));
		return seq;
	}
}
