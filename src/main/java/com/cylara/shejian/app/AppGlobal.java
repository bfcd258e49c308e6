/*
 * Holds process-wide state in static fields: the application context, the Volley request queue, a
 * toast and a background worker thread. The static initializer runs on first use of the class. It
 * starts the worker thread, fixes the app name and installs CrashReporter as the default
 * uncaught-exception handler. CrashReporter keeps the previous default handler and passes crashes
 * on to it. appContext must be assigned before initVolley, showToast or getAppContext are used.
 * initVolley builds the queue and then posts InitTask to the worker.
 */
package com.cylara.shejian.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.billy.g.ClientInfo;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cylara.shejian.net.Codec;

/**
 * 应用Global数据
 */
public final class AppGlobal {

    public static String appName = "";

    public static Context appContext;

    /**
     * Null until initVolley runs.
     */
    public static RequestQueue requestQueue;

    private static Toast toast;

    private static HandlerThread workerThread = null;
    private static Looper workerLooper = null;
    private static Handler workerHandler = null;

    static {
        // Background-priority thread. Its looper and handler run every task posted through
        // postToWorker one at a time, in order.
        workerThread = new HandlerThread("Global", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler below
        // gets a live looper.
        workerLooper = workerThread.getLooper();
        workerHandler = new Handler(workerLooper);

        // 初始化AppName变量
        appName = "舌尖";

        // 设置CrashReporter
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Looper getWorkerLooper() {
        return workerLooper;
    }

    /**
     * 获取接口全局的验证码信息<br/>
     */
    public static final String buildSignature() {
        // Nine fields joined by "||" with no trailing separator; the version name appears both second and
        // last. Changing the order changes the encoded result.
        StringBuilder builder = new StringBuilder();
        builder.append(ClientInfo.getPackageName()).append("||");
        builder.append(ClientInfo.getVersionName()).append("||");
        builder.append(ClientInfo.getBrand()).append("||");
        builder.append(ClientInfo.getDevice()).append("||");
        builder.append(ClientInfo.getSdkLevel()).append("||");
        builder.append(ClientInfo.getRelease()).append("||");
        builder.append(ClientInfo.getManufacturer()).append("||");
        builder.append(ClientInfo.getModel()).append("||");
        builder.append(ClientInfo.getVersionName());
        return Codec.encode(builder.toString());
    }

    /**
     * Runs r on the worker thread and ignores a null r. postToWorkerDelayed does the same after
     * delay ms.
     */
    public static final void postToWorker(Runnable r) {
        if (r != null) {
            workerHandler.post(r);
        }
    }

    public static final void postToWorkerDelayed(Runnable r, long delay) {
        if (r != null) {
            workerHandler.postDelayed(r, delay);
        }
    }

    /**
     * Keeps its own toast, separate from BaseActivity's, so toasts from the two do not cancel each
     * other. Needs appContext to be set.
     */
    public static final void showToast(String toastStr) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(appContext, toastStr, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 进行Volley网络库初始化
     */
    public static final void initVolley() {
        // appContext must be set before this call; the queue then serves the rest of the process.
        requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.start();

        // Posted after requestQueue is assigned, so the work InitTask starts sees the queue
        // already set.
        postToWorker(new InitTask());
    }
}
