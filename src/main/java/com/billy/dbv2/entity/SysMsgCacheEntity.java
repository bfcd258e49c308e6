package com.billy.dbv2.entity;

/**系统消息缓存entity
*/
public final class SysMsgCacheEntity {

	/**
	 * Plain field holder; isRead is boolean here while the table stores an INTEGER.
	 * It also carries the recipe steps (channeldetail_cache, ChannelDetailCache): msgId = id,
	 * type = channelDataId, typePop = stepId, status = stepType (0 first part, 1 second part),
	 * title = stepDesc, content = stepPic (picture URL), destUrl = stepOtherInfo,
	 * time = stepTime (minutes), isRead = first step of its part (RecordComparator.markGroupStarts).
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
