package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.table.MsgTable;
import com.cylara.shejian.entity.ImageSize;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class HomeMsgSuccessListener implements com.billy.volley.p {
    final HomeMsgTask task;
    private final int maxMsgId;

    HomeMsgSuccessListener(HomeMsgTask homeMsgTask, int i) {
        this.task = homeMsgTask;
        this.maxMsgId = i;
    }

    @Override
    public final void a(Object response) {
        Message msg;
        JSONObject json = (JSONObject) response;
        String str = this.task.manager.tag;
        ImageSize entity = JsonParser.parseResult(json);
        if (entity == null || entity.width != 100) {
            if (entity == null || entity.width != 102) {
                msg = Message.obtain();
                msg.what = -100;
                this.task.manager.dispatchMessage(msg);
                return;
            }
            msg = Message.obtain();
            msg.what = 103;
            this.task.manager.dispatchMessage(msg);
            return;
        }
        List msgList = JsonParser.parseMsgList(json);
        str = this.task.manager.tag;
        new StringBuilder("[requestHomeMsgList] list.size:").append(msgList.size()).append(" maxMsgId:").append(this.maxMsgId);
        msg = Message.obtain();
        msg.what = 100;
        msg.obj = msgList;
        this.task.manager.dispatchMessage(msg);
        int cnt = MsgTable.insertMsgs(msgList);
        str = this.task.manager.tag;
        new StringBuilder("[requestHomeMsgList] cnt").append(cnt);
    }
}
