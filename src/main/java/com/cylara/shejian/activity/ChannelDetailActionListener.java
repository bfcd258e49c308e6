/*
 * Connects the voice dialog's callbacks to the shared SpeechController for the channel detail
 * screen. Both start callbacks check the network, build speech steps from the adapter's items,
 * start playback, move the list selection and schedule a visible-item refresh one second later
 * (what 4096, handled by ChannelDetailHandler). Both stop callbacks act on the same controller
 * instance: prepare pauses it and guide stops it. With no network, either start callback shows the
 * connection toast instead.
 */
package com.cylara.shejian.activity;

import android.os.Message;

import com.billy.dialog.VoiceListener;
import com.billy.util.NetworkUtils;
import com.cylara.shejian.R;
import com.cylara.shejian.remote.SpeechController;

import java.util.ArrayList;

final class ChannelDetailActionListener extends VoiceListener {
    final ChannelDetailActivity activity;

    ChannelDetailActionListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepareStart() {
        if(NetworkUtils.isNetworkAvailable()) {
            if (activity.adapter != null && activity.adapter.getCount() > 0) {
                // The prepare path passes false to buildSteps, calls playList and jumps to the
                // first position; the guide path passes true, calls startPlayback and jumps to the
                // last position.
                ArrayList steps = SpeechController.buildSteps(activity.adapter.getItems(), false);
                SpeechController.getInstance().playList(steps);

                int posIndex = activity.adapter.getFirstPosition();
                activity.listView.setSelection(posIndex);
                Message msg = Message.obtain();
                msg.what = 4096;
                activity.handler.sendMessageDelayed(msg, 1000);
            }
        } else {
            String toastStr = activity.getString(R.string.net_work_tips_net_connect);
            activity.showCustomToast(toastStr, false);
        }
    }

    @Override
    public final void onGuideStart() {
        if(NetworkUtils.isNetworkAvailable()) {
            if (activity.adapter != null && activity.adapter.getCount() > 0) {
                ArrayList steps = SpeechController.buildSteps(activity.adapter.getItems(), true);
                SpeechController.getInstance().startPlayback(steps);
            }

            // The selection and delayed refresh sit outside the adapter check here, so they run
            // whenever the network is available.
            int posIndex = activity.adapter.getLastPosition();
            activity.listView.setSelection(posIndex);
            Message msg = Message.obtain();
            msg.what = 4096;
            activity.handler.sendMessageDelayed(msg, 1000);
        } else {
            String toastStr = activity.getString(R.string.net_work_tips_net_connect);
            activity.showCustomToast(toastStr, false);
        }
    }

    @Override
    public final void onPrepareStop() {
        SpeechController.getInstance().pause();
    }

    @Override
    public final void onGuideStop() {
        SpeechController.getInstance().stop();
    }
}
