package com.cylara.shejian.remote;

import android.app.NotificationManager;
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

    private void scheduleCancel() {
        AppGlobal.postToWorkerDelayed(new NotificationCancelTask(this), 3000L);
    }

    public final void showSending() {
        String content_tip = this.context.getResources().getString(R.string.notify_str_send);
        Intent intent = new Intent(this.context, MainActivity.class);
        android.support.v4.app.ac builder = new android.support.v4.app.ac(this.context);
        builder.a(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.status_sending));
        builder.a();
        builder.c(content_tip);
        builder.a(content_tip);
        builder.b(content_tip);
        builder.a(R.drawable.status_sending);
        builder.b(4);
        android.support.v4.app.al stackbuilder = android.support.v4.app.al.a(this.context);
        stackbuilder.a(intent);
        builder.a(stackbuilder.a());
        NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyManager != null) {
            mNotifyManager.cancel(this.notifyId);
            mNotifyManager.notify(this.notifyId, builder.b());
        }
    }

    public final void showSuccess() {
        String content_tip = this.context.getResources().getString(R.string.notify_str_send_succ);
        Intent intent = new Intent(this.context, MainActivity.class);
        android.support.v4.app.ac builder = new android.support.v4.app.ac(this.context);
        builder.a(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.status_success));
        builder.a();
        builder.c(content_tip);
        builder.a(content_tip);
        builder.b(content_tip);
        builder.a(R.drawable.status_success);
        builder.b(7);
        android.support.v4.app.al stackbuilder = android.support.v4.app.al.a(this.context);
        stackbuilder.a(intent);
        builder.a(stackbuilder.a());
        NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyManager != null) {
            mNotifyManager.cancel(this.notifyId);
            mNotifyManager.notify(this.notifyId, builder.b());
        }
        scheduleCancel();
    }

    public final void showFailure() {
        String content_tip = this.context.getResources().getString(R.string.notify_str_send_failure);
        Intent intent = new Intent(this.context, MainActivity.class);
        android.support.v4.app.ac builder = new android.support.v4.app.ac(this.context);
        builder.a(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.status_failed));
        builder.a();
        builder.c(content_tip);
        builder.a(content_tip);
        builder.b(content_tip);
        builder.a(R.drawable.status_failed);
        builder.b(7);
        android.support.v4.app.al stackbuilder = android.support.v4.app.al.a(this.context);
        stackbuilder.a(intent);
        builder.a(stackbuilder.a());
        NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyManager != null) {
            mNotifyManager.cancel(this.notifyId);
            mNotifyManager.notify(this.notifyId, builder.b());
        }
        scheduleCancel();
    }
}
