/*
 * Singleton holding the current LocationInfo and running locating rounds. The constructor creates
 * a wake lock and queues LocationCacheLoader to fill location from saved preferences.
 * startLocating queues LocationStartTask, which acquires the lock and registers a
 * LocationUpdateListener, and schedules LocationStopTask 6000 ms later. stopLocating releases the
 * lock; it is reached from that timer or from the listener once a usable fix arrives.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.LocationInfo;
import com.cylara.shejian.base.MessageDispatcher;

public final class LocationManager extends MessageDispatcher {
    private static LocationManager instance = null;
    Context context;
    LocationInfo location;
    LocationUpdateListener locationListener;
    int maxRetries;
    /**
     * startLocating resets this to 0; the listener stops locating once it exceeds maxRetries,
     * which is 3.
     */
    int retryCount;
    private final int timeoutMillis = 180000;
    PowerManager.WakeLock wakeLock;

    private LocationManager() {
        this.retryCount = 0;
        this.maxRetries = 3;
        this.context = AppGlobal.appContext;
        this.wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "LBSAPI");
        AppGlobal.postToWorker(new LocationCacheLoader(this));
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * Returns an empty string rather than null when no location or street is known.
     */
    public final String getAddress() {
        if (this.location == null || TextUtils.isEmpty(this.location.street)) {
            return "";
        }
        return this.location.street;
    }

    public final int startLocating() {
        this.retryCount = 0;
        AppGlobal.postToWorker(new LocationStartTask(this));
        AppGlobal.postToWorkerDelayed(new LocationStopTask(this), 6000L);
        // Always returns 0; the round runs on the worker thread, and its result lands in location.
        return 0;
    }

    public final void stopLocating() {
        // The timer and the listener may both call this in one round; any exception from the
        // release or the later calls is printed and swallowed rather than thrown to the caller.
        try {
            if (this.wakeLock != null) {
                this.wakeLock.release();
            }
            com.tencent.tencentmap.lbssdk.a.a();
            com.tencent.tencentmap.lbssdk.a.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
