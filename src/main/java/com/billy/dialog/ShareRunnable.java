package com.billy.dialog;

import com.cylara.shejian.remote.ShareManager;

/**
 * Worker-thread task that shares the dialog's current shareInfo to Qzone, reading it when run.
 */
final class ShareRunnable implements Runnable {
    final ShareDialog shareDialog;

    ShareRunnable(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void run() {
        ShareManager.getInstance();
        ShareManager.shareToQzone(this.shareDialog.shareInfo);
    }
}
