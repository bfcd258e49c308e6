package com.cylara.shejian.activity;

import com.cylara.shejian.adapter.LikeListener;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.RequestManager;
import com.cylara.shejian.remote.UserManager;

final class MainLikeListener implements LikeListener {
    final MainActivity activity;

    MainLikeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLike(MsgEntity entity) {

        UserManager userManager = UserManager.getInstance();
        boolean isLogin = userManager.isLogin();

        // When not logged in, nothing is sent and login is requested instead.
        if (isLogin) {
            // The like state goes to the request as 1 or 0, together with the server message id.
            int likeFlag = entity.isLike ? 1 : 0;
            RequestManager.getInstance().likeMsg((int) entity.msgId, likeFlag);
            if (activity.adapter != null) {
                // Only the first adapter item with the same msgId is updated, and the loop stops
                // there.
                for (int i = 0; i < activity.adapter.getCount(); i++) {
                    MsgEntity item = (MsgEntity) activity.adapter.getItem(i);
                    if (item.msgId == entity.msgId) {
                        item.isLike = entity.isLike;
                        activity.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // The local table is written on a worker, after the request and the list update.
            AppGlobal.postToWorker(new MainLikeTask(this, entity));
        } else
            activity.requireLogin();
    }
}
