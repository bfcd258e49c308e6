package com.billy.dbv2.entity;

/**
 * Plain field holder with no logic; msgId holds the channel's server id.
 */
public final class ChannelCacheEntity {
	/**
	 * 频道 entity
	 */
	public int msgId; 
	/**
	 * 本地行id (_id)
	 */
	public int id;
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
