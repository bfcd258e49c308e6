/*
 * Holds the signed-in user and starts account requests. The first getInstance call loads the saved
 * user from UserInfoPrefs, and RegisterSuccessListener later replaces currentUser. login and
 * register run their tasks under a sequence id the caller supplies, while findPwd draws its own id
 * from RequestIdGenerator and returns it.
 */
package com.cylara.shejian.remote;

import com.billy.prefs.UserInfoPrefs;
import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.base.MessageDispatcher;

/**
 * 用户信息
 */
public final class UserManager extends MessageDispatcher {
	private static UserManager instance = null;
	/**
	 * Package-visible so the registration listener can set it; isLogin treats null, or a userId of
	 * 0 or less, as logged out.
	 */
	RspUserEntity currentUser = null;
	
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	
	private UserManager() {
		currentUser = UserInfoPrefs.loadUser();
	}
	
    /**
     * 登录
     */
    public final void login(final int seqId, final String userName, final String password) {
        ThreadPoolManager.getInstance().execute(new LoginTask(this, seqId, userName, password));
    }

    /**
     * 注册
     */
    public final void register(String userName, String password, String email, final int seqId) {
        ThreadPoolManager.getInstance().execute(new RegisterTask(this, seqId, userName, email, password));
    }

	public final int findPwd(String email) {
		int seqId = RequestIdGenerator.nextId();
    	ThreadPoolManager.getInstance().execute(new FindPwdTask(this, seqId, email));
        return seqId;
	}
	
	/**
	 * 是否已经登陆
	 */
	public final boolean isLogin() {
		return currentUser!=null && currentUser.userId>0;
	}
	
	/**
	 * 如果没有缓存，返回0
	 * 否则userId 
	 */
	public final int getUserId() {
		int id = 0;
		if (currentUser!=null) {
			// If userId is a wider type than int, this cast narrows it; with no cached user the
			// method returns 0.
			id = (int) currentUser.userId;
		}
		return id;
	}
	
	public final RspUserEntity getUser() {
	    return currentUser;
	}
	
	public final void clearUser() {
	    AppGlobal.postToWorker(new UserInfoLoadTask(this));
	}
}
