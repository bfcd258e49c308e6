/*
 * Serializable channel record with a static converter that builds a list of ChannelDataEntity
 * objects from a list of these records.
 */
package com.cylara.shejian.entity;

import com.billy.dbv2.entity.ChannelDataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RspChannelDataEntity implements Serializable {
	public int id;
	public String name;
	public int type;
	public String icon;
	public String description;
	public int readCnt;
	public long updateTime;
	public int count;

	/**
	 * channelDetails must be non-null and hold only RspChannelDataEntity items or nulls; the
	 * result keeps the same size and order.
	 */
	public static final List toChannelDataList(List channelDetails) {
		List channelDataList = new ArrayList();
		for (int i = 0; i < channelDetails.size(); i++) {
			RspChannelDataEntity channelDetail = (RspChannelDataEntity) channelDetails.get(i);
			ChannelDataEntity channelData = null;
			// A null input item gives a null at the same index instead of being skipped.
			if (channelDetail != null) {
				channelData = new ChannelDataEntity();
				// id maps to msgId and count maps to channelId; description, name, type, icon,
				// readCnt and updateTime carry over into desc, name, type, iconUrl, readCnt and
				// time.
				channelData.msgId = channelDetail.id;
				channelData.desc = channelDetail.description;
				channelData.name = channelDetail.name;
				channelData.type = channelDetail.type;
				channelData.iconUrl = channelDetail.icon;
				channelData.readCnt = channelDetail.readCnt;
				channelData.time = channelDetail.updateTime;
				channelData.channelId = channelDetail.count;
			}
			channelDataList.add(channelData);
		}
		return channelDataList;
	}
}
