/*
 * Dismiss callback asking SysMsgPresenter for its next popup, so closing one system message leads
 * to the next.
 */
package com.billy.dialog;

import android.content.DialogInterface;

import com.cylara.shejian.remote.SysMsgPresenter;

final class SysMsgDismissListener implements DialogInterface.OnDismissListener {
    final SysMsgDialog dialog;

    SysMsgDismissListener(SysMsgDialog sysMsgDialog) {
        this.dialog = sysMsgDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SysMsgPresenter.getInstance().showNextPop();
    }
}
