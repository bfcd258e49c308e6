/*
 * Handles the daily tips response. On status code 100 it parses the tips and dispatches them as
 * message 400 through DailyTipsManager, then writes non-null tips to the RMS_DAILY_TIPS
 * preferences file. Any other code, or a status that fails to parse, is ignored without a message.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.android.volley.Response.Listener;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.DailyTipsEntity;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class DailyTipsSuccessListener implements Listener {
	final DailyTipsTask task;
	DailyTipsSuccessListener(DailyTipsTask ut) {
		this.task = ut;
	}
	@Override
	public final void onResponse(Object response) {
		final JSONObject data = (JSONObject) response;

		BaseResponse result = JsonParser.parseResult(data);
		
		// A missing status maps to 0, which never equals 100, so it takes the silent path.
		final int code = result != null ? result.code : 0;
		if (code == 100) {
			DailyTipsEntity tips = JsonParser.parseDailyTips(data);
			
			//成功获得数据
            Message msg = Message.obtain();
            msg.what = 400;
            msg.obj = tips;
            // Dispatch happens before the null check, so msg.obj may be null when parsing fails;
            // in that case the cache write is skipped.
            task.parent.dispatchMessage(msg);
            
            //缓存提示头条数据
            if (tips!=null) {
            	saveTipsData(tips);
            }
		}
	}
	
	/**
	 * 保存提醒数据
	 */
	private void saveTipsData(DailyTipsEntity tips) {
    	SharedPreferences data = AppGlobal.appContext.getSharedPreferences(
        		"RMS_DAILY_TIPS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putInt("version", tips.version);
        
        editor.putString("title_f", tips.titleFirst);
        editor.putString("title_s", tips.titleSecond);
        editor.putString("title_t", tips.titleThird);
        editor.putString("contents_f", tips.contentsFirst);
        editor.putString("contents_s", tips.contentsSecond);
        editor.putString("contents_t", tips.contentsThird);
        editor.putString("url_f", tips.urlFirst);
        editor.putString("url_s", tips.urlSecond);
        editor.putString("url_t", tips.urlThird);
        editor.putInt("key_id", tips.keyId);
        editor.putLong("time", tips.time);
        // commit applies every key in one batch and blocks this thread until the file is written.
        editor.commit();
    }
	
	

}
