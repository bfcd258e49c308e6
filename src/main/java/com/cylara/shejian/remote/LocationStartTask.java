/*
 * Starts a locating round on the worker thread. It creates the manager's LocationUpdateListener
 * once and reuses it on later rounds, then acquires the wake lock before the SDK calls.
 */
package com.cylara.shejian.remote;

import com.tencent.tencentmap.lbssdk.a;

final class LocationStartTask implements Runnable {
    final LocationManager manager;

    LocationStartTask(LocationManager locationManager) {
        this.manager = locationManager;
    }

    @Override
    public final void run() {
        if (this.manager.locationListener == null) {
            this.manager.locationListener = new LocationUpdateListener(this.manager);
        }
        this.manager.wakeLock.acquire();
        a.a();
        a.a(this.manager.context, this.manager.locationListener);
        a.a();
        a.c();
    }
}
