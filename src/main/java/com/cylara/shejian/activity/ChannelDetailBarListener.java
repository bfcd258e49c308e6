/*
 * Routes the channel detail title bar: back finishes the activity, the right image closes any
 * loading dialog before asking for a refresh, and the voice button opens the voice dialog.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class ChannelDetailBarListener extends ActionCallback {
    final ChannelDetailActivity activity;

    ChannelDetailBarListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }

    @Override
    public final void onRightImageClick() {
        activity.dismissLoadingDialog();
        activity.requestRefresh();
    }

    @Override
    public final void onVoiceClick() {
        activity.showVoiceDialog();
    }
}
