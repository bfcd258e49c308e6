/*
 * Receives SDK location results. When a result's u field equals 1, it copies the fields into a new
 * LocationInfo, makes that the manager's current location, and queues LocationSaveTask to store
 * it. It then stops locating on a usable fix or once the retry limit is passed.
 */
package com.cylara.shejian.remote;

import android.text.TextUtils;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.LocationInfo;

public final class LocationUpdateListener extends com.tencent.tencentmap.lbssdk.b {
    final LocationManager manager;

    public LocationUpdateListener(LocationManager locationManager) {
        this.manager = locationManager;
    }

    @Override
    public final void a(com.tencent.tencentmap.lbssdk.d locationResult) {
        if (locationResult.u == 1) {
            double latitude = locationResult.b;
            double longitude = locationResult.c;
            String name = locationResult.h;
            String street = locationResult.i;
            double speed = locationResult.f;
            int locType = locationResult.a;
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.latitude = latitude;
            locationInfo.longitude = longitude;
            locationInfo.name = name;
            locationInfo.street = street;
            locationInfo.speed = speed;
            locationInfo.locType = locType;
            // Set before the save is queued, so getAddress returns the new street even before the
            // save runs.
            this.manager.location = locationInfo;
            AppGlobal.postToWorker(new LocationSaveTask(this, locationInfo));
            // Stops only when latitude is nonzero and name is non-empty; latitude 31.2 with an
            // empty name keeps locating until another result or the timer ends the round.
            if (!(locationInfo.latitude == 0.0d || TextUtils.isEmpty(locationInfo.name))) {
                this.manager.stopLocating();
            }
            // With maxRetries at 3, this stops once retryCount is 4 or more.
            if (this.manager.retryCount > this.manager.maxRetries) {
                this.manager.stopLocating();
            }
        }
    }
}
