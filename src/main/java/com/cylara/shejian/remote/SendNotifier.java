/*
 * Shows a send's progress as one status notification. showSending posts a notice with lights only.
 * showSuccess and showFailure replace it with a notice that uses sound, vibration and lights, then
 * schedule NotificationCancelTask to remove it 3000 ms later. All three use notifyId, so each call
 * replaces the previous notice instead of adding another. Tapping any of them opens MainActivity
 * through a TaskStackBuilder.
 */
package com.cylara.shejian.remote;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.cylara.shejian.R;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.MessageDispatcher;

public final class SendNotifier extends MessageDispatcher {
    private static SendNotifier instance = null;
    Context context;
    /**
     * Must equal the literal 100 that NotificationCancelTask cancels, or the scheduled removal
     * would miss these notices.
     */
    private final int notifyId = 100;

    private SendNotifier() {
        this.context = AppGlobal.appContext;
    }

    public static SendNotifier getInstance() {
        if (instance == null) {
            instance = new SendNotifier();
        }
        return instance;
    }

    /**
     * The cancel matches on id alone, so a showSending call made within those 3000 ms loses its
     * notice too.
     */
    private void scheduleCancel() {
        AppGlobal.postToWorkerDelayed(new NotificationCancelTask(this), 3000L);
    }

    /**
     * Schedules no removal, so the sending notice stays until a later success or failure call
     * replaces it, or the user taps it and auto-cancel clears it.
     */
    public final void showSending() {
        String content_tip = this.context.getResources().getString(R.string.notify_str_send);
        Intent intent = new Intent(this.context, MainActivity.class);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this.context);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.status_sending));
        builder.setAutoCancel(true);
        builder.setTicker(content_tip);
        builder.setContentTitle(content_tip);
        builder.setContentText(content_tip);
        builder.setSmallIcon(R.drawable.status_sending);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        android.support.v4.app.TaskStackBuilder stackbuilder = android.support.v4.app.TaskStackBuilder.from(this.context);
        stackbuilder.addNextIntent(intent);
        // All three methods use request code 0, so FLAG_UPDATE_CURRENT updates one shared
        // PendingIntent instead of creating new ones; FLAG_IMMUTABLE stops others from filling in
        // its intent.
        builder.setContentIntent(stackbuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyManager != null) {
            // Cancelling first clears any earlier notice under the same id before the new one is
            // posted.
            mNotifyManager.cancel(this.notifyId);
            mNotifyManager.notify(this.notifyId, builder.getNotification());
        }
    }

    /**
     * Built like showSending but with the success text and icon and full default alerts, and
     * followed by a scheduled removal.
     */
    public final void showSuccess() {
        String content_tip = this.context.getResources().getString(R.string.notify_str_send_succ);
        Intent intent = new Intent(this.context, MainActivity.class);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this.context);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.status_success));
        builder.setAutoCancel(true);
        builder.setTicker(content_tip);
        builder.setContentTitle(content_tip);
        builder.setContentText(content_tip);
        builder.setSmallIcon(R.drawable.status_success);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        android.support.v4.app.TaskStackBuilder stackbuilder = android.support.v4.app.TaskStackBuilder.from(this.context);
        stackbuilder.addNextIntent(intent);
        builder.setContentIntent(stackbuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyManager != null) {
            mNotifyManager.cancel(this.notifyId);
            mNotifyManager.notify(this.notifyId, builder.getNotification());
        }
        scheduleCancel();
    }

    /**
     * Mirrors showSuccess with the failure text and icon.
     */
    public final void showFailure() {
        String content_tip = this.context.getResources().getString(R.string.notify_str_send_failure);
        Intent intent = new Intent(this.context, MainActivity.class);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this.context);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.status_failed));
        builder.setAutoCancel(true);
        builder.setTicker(content_tip);
        builder.setContentTitle(content_tip);
        builder.setContentText(content_tip);
        builder.setSmallIcon(R.drawable.status_failed);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        android.support.v4.app.TaskStackBuilder stackbuilder = android.support.v4.app.TaskStackBuilder.from(this.context);
        stackbuilder.addNextIntent(intent);
        builder.setContentIntent(stackbuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyManager != null) {
            mNotifyManager.cancel(this.notifyId);
            mNotifyManager.notify(this.notifyId, builder.getNotification());
        }
        // Queued even when no NotificationManager was found; the cancel task then checks for a
        // manager itself.
        scheduleCancel();
    }
}
