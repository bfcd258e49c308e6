/*
 * Handles the today's recommendation response. On status 100 it parses it into a DeviceInfo and
 * dispatches it as message 401 through DailyTipsManager. If the result is non-null, it also stores
 * its fields in the RMS_TODAY_REC preferences file. Other codes send nothing.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.android.volley.Response.Listener;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.DeviceInfo;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class TodayRecSuccessListener implements Listener {
	final TodayRecTask task;
	TodayRecSuccessListener(TodayRecTask ut) {
		this.task = ut;
	}
	@Override
	public final void onResponse(Object response) {
		JSONObject data = (JSONObject) response;

		BaseResponse result = JsonParser.parseResult(data);
		if (result!=null && result.code == 100) {
			DeviceInfo info = JsonParser.parseRspDailyTips(data);
			
			//成功获得数据
            Message msg = Message.obtain();
            msg.what = 401;
            msg.obj = info;
            task.parent.dispatchMessage(msg);
            
            //缓存数据
            if (info!=null) {
            	saveTodayRecData(info);
            }
            
		}
	}
	
	/**
	 * 缓存数据
	 */
	private void saveTodayRecData(DeviceInfo info) {
		// 获取sharedPreference存储的数据
		SharedPreferences data = AppGlobal.getAppContext().getSharedPreferences("RMS_TODAY_REC", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = data.edit();
		
		// The key names differ from the DeviceInfo field names; for example, name is stored as
		// dailyPic and imei as key_title. Readers of this file must use the key names.
		editor.putString("dailyPic", info.name);
		editor.putInt("version", info.type);
		editor.putString("dailyContents", info.model);
		editor.putString("dailyWebUrl", info.osVersion);
		editor.putLong("key_time", info.createTime);
		editor.putString("key_title", info.imei);
		editor.putString("key_detail", info.channel);
		// commit blocks the listener thread until the file is written.
		editor.commit();
	}

}
