/*
 * Singleton that starts the system message fetch and the unread count refresh on the thread pool,
 * and hands popup messages to listeners one at a time.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.entity.SysMsgEntity;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;
import com.billy.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public final class SysMsgPresenter extends MessageDispatcher {
	
	/**
	 * Filled by SysMsgResponseCallback with messages whose typePop is not 0.
	 */
	List popList = new ArrayList();
	
	private static SysMsgPresenter instance;
	
	private SysMsgPresenter() {}
	
	public final static SysMsgPresenter getInstance() {
		if (instance == null) {
			instance = new SysMsgPresenter();
		}
		return instance;
	}
	
	/**
	 * Each call removes and dispatches only the head as 801, so the next popup needs another call;
	 * an empty list dispatches nothing.
	 */
	public final void showNextPop() {
		if (popList != null && popList.size() > 0) {
			final SysMsgEntity item = (SysMsgEntity)popList.remove(0);
			Message msg = Message.obtain();
			msg.what = 801;
			msg.obj = item;
			dispatchMessage(msg);
		}
	}
	
	public final int requestSysMsg() {
		int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new SysMsgRequestTask(this, seq));
		return seq;
	}
	
	public final void refreshUnreadCount() {
		ThreadPoolManager.getInstance().execute(new SysMsgRefreshTask(this));
	}
}
