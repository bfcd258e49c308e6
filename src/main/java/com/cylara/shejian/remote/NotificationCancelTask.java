/*
 * Removes the status notification with id 100, the id SendNotifier posts under. SendNotifier
 * schedules this task 3000 ms after a success or failure notice.
 */
package com.cylara.shejian.remote;

import android.app.NotificationManager;
import android.content.Context;

final class NotificationCancelTask implements Runnable {
    final SendNotifier sender;

    NotificationCancelTask(SendNotifier sendNotifier) {
        this.sender = sendNotifier;
    }

    @Override
    public final void run() {
        NotificationManager mgr = (NotificationManager) this.sender.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr != null) {
            mgr.cancel(100);
        }
    }
}
