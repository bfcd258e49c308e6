/*
 * Restores the last saved location from the RMS_LOCATION preferences into the LocationManager,
 * using the keys LocationSaveTask writes. A stored latitude of exactly 0 counts as nothing saved
 * and leaves location null. Otherwise latitude, longitude, locType, name and street are copied,
 * with zero and empty-string defaults.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.LocationInfo;

final class LocationCacheLoader implements Runnable {
    final LocationManager manager;

    LocationCacheLoader(LocationManager locationManager) {
        this.manager = locationManager;
    }

    @Override
    public final void run() {
        LocationInfo locationInfo = null;
        SharedPreferences sp = AppGlobal.getAppContext().getSharedPreferences("RMS_LOCATION", Context.MODE_PRIVATE);
        float latitude = sp.getFloat("latitude", 0.0f);
        if (latitude != 0.0f) {
            locationInfo = new LocationInfo();
            locationInfo.latitude = latitude;
            locationInfo.longitude = sp.getFloat("longitude", 0.0f);
            locationInfo.locType = sp.getInt("locType", 0);
            locationInfo.name = sp.getString("name", "");
            locationInfo.street = sp.getString("street", "");
        }
        // Assigned even when null, which overwrites any location an update set before this loader
        // ran.
        this.manager.location = locationInfo;
    }
}
