/*
 * Holds one cached channel-data row and converts lists of them into response entities for callers
 * expecting RspChannelDataEntity.
 */
package com.billy.dbv2.entity;

import com.cylara.shejian.entity.RspChannelDataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelDataEntity implements Serializable {
	/**频道数据 entity
	 */
	
	public int msgId;

	public String iconUrl;
	public String name;
	public String desc;
	public int readCnt;
	public int type;
	
	public int channelId;
	public long time;

	/**
	 * A null list gives an empty list, and a null element gives a null at the same position, so
	 * indexes match the input; msgId becomes id and channelId becomes count.
	 */
	public static final List toRspEntities(List entities){
		List list=new ArrayList();
		if(entities!=null){
			for(int i=0;i<entities.size();i++){
				ChannelDataEntity en=(ChannelDataEntity) entities.get(i);
				RspChannelDataEntity rsp=null;
				if(en!=null){
					rsp=new RspChannelDataEntity();
					rsp.id=en.msgId;
					rsp.description=en.desc;
					rsp.name=en.name;
					rsp.type=en.type;
					rsp.icon=en.iconUrl;
					rsp.readCnt=en.readCnt;
					rsp.updateTime=en.time;
					rsp.count=en.channelId;
				}
				list.add(rsp);
			}
		}
		return list;
	}
}
