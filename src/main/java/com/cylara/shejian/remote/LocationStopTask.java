/*
 * Run after the delay set by startLocating; it ends the round by calling stopLocating.
 */
package com.cylara.shejian.remote;

final class LocationStopTask implements Runnable {
    final LocationManager manager;

    LocationStopTask(LocationManager locationManager) {
        this.manager = locationManager;
    }

    @Override
    public final void run() {
        this.manager.stopLocating();
    }
}
