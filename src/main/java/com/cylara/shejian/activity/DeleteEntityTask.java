/*
 * Runnable that marks one system message read in the local cache, then asks the presenter to
 * recount the unread messages.
 */
package com.cylara.shejian.activity;

import com.billy.dbv2.SysMsgCache;
import com.billy.dbv2.entity.SysMsgEntity;
import com.cylara.shejian.remote.SysMsgPresenter;

final class DeleteEntityTask implements Runnable {
	private final SysMsgEntity entity;
	final MainHandler owner;
	
	DeleteEntityTask(MainHandler owner, SysMsgEntity entity) {
		this.owner = owner;
		this.entity = entity;
	} 
	
	@Override 
	public final void run() { 
		SysMsgCache db = new SysMsgCache();
		db.markRead(entity.id);
		
		// The recount runs after markRead, so it already sees this entity as read.
		SysMsgPresenter.getInstance().refreshUnreadCount();	
	} 
}
