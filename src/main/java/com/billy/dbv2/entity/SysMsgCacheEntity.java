package com.billy.dbv2.entity;

/**系统消息缓存entity
*/
public final class SysMsgCacheEntity {

	/**
	 * Plain field holder; isRead is boolean here while the table stores an INTEGER.
	 */
	public int msgId;
	public int type;
	public int typePop;
	public int status;
	public String title;
	public String content;
	public String destUrl;
	public boolean isRead;
	public long time;
}
