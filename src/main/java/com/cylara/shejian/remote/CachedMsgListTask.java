/*
 * Reads the stored messages for one entity from MsgTable and reports through the MsgManager. When
 * at least one row exists it sends what 101 with the list as obj; otherwise it sends what 102 with
 * no obj.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.table.MsgTable;
import com.cylara.shejian.entity.MsgEntity;

import java.util.List;

final class CachedMsgListTask implements Runnable {
    final MsgManager manager;
    private final MsgEntity entity;

    CachedMsgListTask(MsgManager msgManager, MsgEntity msgEntity) {
        this.manager = msgManager;
        this.entity = msgEntity;
    }

    @Override
    public final void run() {
        List msgList = MsgTable.listMsgs(this.entity);
        Message msg;
        // A null result and an empty list are handled the same way, so a 101 message never carries
        // an empty list.
        if (msgList == null || msgList.size() <= 0) {
            msg = Message.obtain();
            msg.what = 102;
            this.manager.dispatchMessage(msg);
            return;
        }
        msg = Message.obtain();
        msg.what = 101;
        msg.obj = msgList;
        this.manager.dispatchMessage(msg);
    }
}
