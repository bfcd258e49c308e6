/*
 * Handles incremental channel data. On code 100 it parses the list, converts it for storage,
 * dispatches the parsed list as message 258, then inserts the converted list into
 * ChannelDataCache. Code 102 sends 259 with no data, and any other outcome sends -258.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.ChannelDataCache;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class ReqChannelDataSuccessListener implements Listener {
    final ReqChannelDataTask task;
    ReqChannelDataSuccessListener(ReqChannelDataTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object response) {
        final JSONObject jo = (JSONObject)response;
        
        BaseResponse result = JsonParser.parseResult(jo);
        
        //是否有数据返回
        if (result!=null && result.code == 100) {
            //成功获得数据 
            List result1 = JsonParser.parseChannelDataList(jo);
            
            //更新后的数据返回
            List result2 = RspChannelDataEntity.toChannelDataList(result1);
            //通知订阅者
            Message msg = Message.obtain();
            msg.what = 258;
            msg.obj = result1;
            task.parent.dispatchMessage(msg);
            
            //将新的数据保存到数据库中
            ChannelDataCache dbHandler = new ChannelDataCache();
            // ReqChannelDataTask reads its start id from this table, so these inserts set where
            // the next fetch begins; subscribers are notified before the rows are written.
            dbHandler.insertAll(result2);
            
        } else if (result!=null && result.code == 102) {
            //服务器返回空数据包
            Message msg = Message.obtain();
            msg.what = 259;
            task.parent.dispatchMessage(msg);
        } else {
            //失败
            Message msg = Message.obtain();
            msg.what = -258;
            task.parent.dispatchMessage(msg);
        }
    }
}
