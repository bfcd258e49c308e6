/*
 * Turns message codes from ChannelDetailLoadTask and the listeners into UI calls on the given
 * looper; anything arriving once the activity is finishing is dropped.
 */
package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class ChannelDetailHandler extends Handler {
    final ChannelDetailActivity activity;

    ChannelDetailHandler(ChannelDetailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    // 1: loading started, 2: loading finished, 512: cached list loaded, 4096: refresh visible images
    @Override
    public final void handleMessage(Message message) {
        if (!activity.isFinishing()) switch (message.what) {
            case 1:
                activity.showLoadingDialog();
                break;
            case 2:
                activity.dismissProgressDialog();
                break;
            // The activity is told about the list first, then the items are appended to the
            // adapter. A visible-item refresh is scheduled a second later, and a loading-finished
            // message (2) is queued behind this one so the dialog closes after the list is in
            // place.
            case 512: {
                List list = (List) message.obj;
                activity.onListLoaded(list);
                activity.adapter.addItems(list);
                Message msg = Message.obtain();
                msg.what = 4096;
                activity.handler.sendMessageDelayed(msg, 1000);
                Message postMsg = Message.obtain();
                postMsg.what = 2;
                activity.handler.sendMessage(postMsg);
            }
            break;
            case 4096:
                activity.updateVisibleItems();
                break;
            default:
                break;
        }
    }
}
