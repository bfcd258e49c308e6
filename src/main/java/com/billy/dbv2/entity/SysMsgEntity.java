package com.billy.dbv2.entity;

/**
 * 系统消息 entity: one row of sys_msg_cache / one item of the server's sysmsg list.
 */
public final class SysMsgEntity {

	/** Local row id (_id). */
	public int id;
	/** The server's message id (column msgId). */
	public int msgId;
	public String title;
	public String content;
	public String picUrl;
	/** 1 cancel label, 2 link button, 3 no button. */
	public int type;
	/** Non-zero: shown as a pop-up on the home screen. */
	public int typePop;
	public String destUrl;
	/** 1 while the message has not been read, 0 after (column isRead). */
	public int unread;
	/** Epoch milliseconds. */
	public long time;
}
