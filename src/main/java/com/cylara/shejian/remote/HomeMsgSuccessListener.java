/*
 * Classifies a timeline reply. Code 100 parses the message list, dispatches it as what 100 and
 * then inserts it into MsgTable. Code 102 dispatches what 103 with no data. Any other code, or a
 * reply that cannot be parsed, dispatches -100.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.table.MsgTable;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class HomeMsgSuccessListener implements com.android.volley.Response.Listener {
    final HomeMsgTask task;
    private final int maxMsgId;

    HomeMsgSuccessListener(HomeMsgTask homeMsgTask, int maxMsgId) {
        this.task = homeMsgTask;
        this.maxMsgId = maxMsgId;
    }

    @Override
    public final void onResponse(Object response) {
        Message msg;
        JSONObject json = (JSONObject) response;
        BaseResponse entity = JsonParser.parseResult(json);
        if (entity == null || entity.code != 100) {
            if (entity == null || entity.code != 102) {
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
        msg = Message.obtain();
        msg.what = 100;
        msg.obj = msgList;
        this.task.manager.dispatchMessage(msg);
        // The insert runs after dispatchMessage returns, so the rows are written only after
        // listeners have been handed the list.
        MsgTable.insertMsgs(msgList);
    }
}
