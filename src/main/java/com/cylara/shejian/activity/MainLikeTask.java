package com.cylara.shejian.activity;

import com.billy.table.MsgTable;
import com.cylara.shejian.entity.MsgEntity;

/**
 * Stores the entity's like state in MsgTable by its row id; it runs via AppGlobal.postToWorker.
 */
final class MainLikeTask implements Runnable {
    private final MsgEntity entity;
    final MainLikeListener listener;

    MainLikeTask(MainLikeListener listener, MsgEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public final void run() {
        MsgTable.setLike(entity.id, entity.isLike);
    }
}
