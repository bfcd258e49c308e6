/*
 * Writes one LocationInfo to the RMS_LOCATION preferences under the keys LocationCacheLoader
 * reads; speed is not stored. It runs on the worker thread, queued by LocationUpdateListener, and
 * commit writes synchronously there.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.LocationInfo;

final class LocationSaveTask implements Runnable {
    final LocationUpdateListener listener;
    private final LocationInfo info;

    LocationSaveTask(LocationUpdateListener locationUpdateListener, LocationInfo locationInfo) {
        this.listener = locationUpdateListener;
        this.info = locationInfo;
    }

    @Override
    public final void run() {
        LocationInfo locationInfo = this.info;
        SharedPreferences.Editor ed = AppGlobal.getAppContext().getSharedPreferences("RMS_LOCATION", Context.MODE_PRIVATE).edit();
        // Narrowing to float keeps about seven significant digits, so 39.904211 may read back as
        // 39.90421.
        ed.putFloat("latitude", (float) locationInfo.latitude);
        ed.putFloat("longitude", (float) locationInfo.longitude);
        ed.putInt("locType", locationInfo.locType);
        ed.putString("name", locationInfo.name);
        ed.putString("street", locationInfo.street);
        ed.commit();
    }
}
