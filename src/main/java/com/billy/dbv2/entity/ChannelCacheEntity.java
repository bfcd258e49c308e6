package com.billy.dbv2.entity;

/**
 * Plain field holder with no logic; channelId has no column in channel_cache.
 */
public final class ChannelCacheEntity {
	/**
	 * 频道 entity
	 */
	public int msgId; 
	/**
	 * 频道id
	 */
	public int channelId;
	/**
	 * 频道名字
	 */
	public String name; 
	/**
	 * 频道头部内容
	 */
	public String content; 
	/**
	 * 提交时间
	 */
	public long time;
}
