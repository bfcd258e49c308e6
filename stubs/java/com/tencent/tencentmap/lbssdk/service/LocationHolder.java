/*
 * Stand-in for the Tencent location SDK's LocationHolder: the device's last fix that goes into
 * the location request.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.location.Location;

public final class LocationHolder implements Cloneable {

    private final Location location;

    public LocationHolder(Location location) {
        this.location = location;
    }

    public final boolean isValid() {
        return location != null;
    }

    public final Location getLocation() {
        return location;
    }

    @Override
    public final Object clone() {
        return new LocationHolder(location == null ? null : new Location(location));
    }
}
