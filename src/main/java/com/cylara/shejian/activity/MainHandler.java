/*
 * Drives the home message list and its dialogs on the given looper. The list adapter is created by
 * whichever of 100 or 101 arrives first, with the footer callback and a like listener attached;
 * after that, 100 adds items at the top and 101 appends them. The firstResume flag allows a
 * one-time request for home messages when 102 arrives, and 101 clears that flag too. Other codes
 * show toasts, the update dialog or a system-message dialog, set the unread count, or close the
 * loading dialog.
 */
package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.billy.dbv2.entity.SysMsgEntity;
import com.billy.dialog.SysMsgDialog;
import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.R;
import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.entity.ContactInfo;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.MsgManager;

import java.util.List;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        // 100 sets the adapter on the list every time, while 101 sets it only when the adapter is
        // created.
        if (what == 100) {
            activity.msgPage.setLoading(true);
            List<MsgEntity> list = (List<MsgEntity>) msg.obj;
            if (activity.adapter == null) {
                activity.adapter = new MsgListAdapter(list);
                activity.adapter.setFooterCallback(activity.pageCallback);
                activity.adapter.setOnLikeListener(new MainLikeListener(activity));
            } else activity.adapter.addItemsFirst(list);
            activity.msgPage.setAdapter(activity.adapter);
            activity.dismissLoadingDialog();
        } else if (what == 101) {
            activity.msgPage.setLoading(true);
            List<MsgEntity> list = (List<MsgEntity>) msg.obj;
            if (activity.adapter == null) {
                activity.adapter = new MsgListAdapter(list);
                activity.adapter.setFooterCallback(activity.pageCallback);
                activity.adapter.setOnLikeListener(new MainLikeListener(activity));
                activity.msgPage.setAdapter(activity.adapter);
            } else {
                activity.adapter.addItems(list);
                // Appending a page resets the footer to STATE_INIT.
                activity.adapter.setFooterState(ListBottomView.STATE_INIT);
            }
            activity.clearFirstResume();
            activity.dismissLoadingDialog();
        } else if (what == 102) {
            if (activity.adapter != null) {
                activity.adapter.setFooterState(ListBottomView.STATE_NO_MORE);
                activity.msgPage.setLoading(true);
            }
            if (activity.firstResume) {
                String loadMsg = activity.getResources().getString(R.string.home_tips_jiaguwen_running);
                activity.showLoadingDialog(loadMsg);
                MsgManager.getInstance().requestHomeMsgs();
                activity.clearFirstResume();
            }
        } else if (what == -100) {
            // -100 is the only case that passes false to setLoading; every other case that touches
            // the flag passes true.
            activity.msgPage.setLoading(false);
            activity.dismissLoadingDialog();
        } else if (what == 103) {
            activity.msgPage.setLoading(true);
            activity.dismissLoadingDialog();
            String emptyStr = activity.getResources().getString(R.string.home_tips_timeline_empty);
            activity.showCustomToast(emptyStr, true);
        } else if (what == 900) {
            // obj must be a ContactInfo that carries the version, the upgrade tips and the
            // download URL for the update dialog.
            ContactInfo info = (ContactInfo) msg.obj;
            String contents = info.upgradeTips;
            String titleVer = info.version;
            String downloadUrl = info.downloadUrl;
            activity.showUpdateDialog(titleVer, contents, downloadUrl);

        } else if (what == 700 || what == -700) {
            activity.dismissLoadingDialog();
        } else if (what == 512) {
            activity.dismissLoadingDialog();
        } else if (what == 902) {
            String succParise = activity.getResources().getString(R.string.home_tips_timeline_parise_succ);
            activity.showCustomToast(succParise, true);
        } else if (what == -902) {
            String failParise = activity.getResources().getString(R.string.home_tips_timeline_parise_failure);
            activity.showCustomToast(failParise, false);
        } else if (what == 801) {
            SysMsgEntity entity = (SysMsgEntity) msg.obj;
            if (entity != null) {
                activity.pendingDialog = new SysMsgDialog(activity, R.style.MyDialogBg);
                activity.pendingDialog.show();
                activity.pendingDialog.bindSysMsg(entity);
            }
            // The delete task is queued even when entity is null, in which case no dialog is
            // shown.
            ThreadPoolManager.getInstance().execute(new DeleteEntityTask(this, entity));
        } else if (what == 802) {
            // obj must be an Integer; unboxing a null would throw a NullPointerException.
            int unReadCnt = (Integer) msg.obj;
            activity.header.setUnreadCount(unReadCnt);
        } else if (what == 528) {
            String succMsg = (String) msg.obj;
            activity.showCustomToast(succMsg, true);
        }
    }
}
