/*
 * Handles the channel list response. On code 100 with a non-empty list, it saves the entries to
 * ChannelMsgCache and then dispatches them as message 256. Code 100 with a null or empty list
 * sends 257, and any other status sends -256.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.dbv2.ChannelMsgCache;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class ReqChannelListSuccessListener implements Listener {
    final ReqChannelListTask task;
    ReqChannelListSuccessListener(ReqChannelListTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object response) {
        final JSONObject jo = (JSONObject)response;
        
        BaseResponse result = JsonParser.parseResult(jo);
        if (result!=null && result.code == 100) {
            List result2 = JsonParser.parseChannelList(jo);
            

            //判断是否有数据返回
            if (result2!=null && result2.size()>0) {
                //如果有，保存到数据库中
                ChannelMsgCache dbHandler = new ChannelMsgCache();
                // Because the insert runs before dispatch, a subscriber that rereads the cache on
                // 256 sees the new rows, and the next ReqChannelListTask starts from their max id.
                dbHandler.insertAll(result2);

                //通知订阅者 成功
                Message msg = Message.obtain();
                msg.what = 256;
                msg.obj = result2;
                task.parent.dispatchMessage(msg);
            } 
            else {
                //服务器上没有新的数据 
                //通知订阅者
                Message msg = Message.obtain();
                msg.what = 257;
                task.parent.dispatchMessage(msg);
            }
        } 
        else {
            //失败
            //通知订阅者
            Message msg = Message.obtain();
            msg.what = -256;
            task.parent.dispatchMessage(msg);
        }
    }
}
