/*
 * Dispatches messages on the main looper to static callbacks on LocationService, so those
 * callbacks run on the main thread whichever thread posted the message. Codes 1 to 6 carry a
 * LocationHolder, CellInfo, WifiScanList, an int in arg1 or a Location, and are forwarded as they
 * are. Code 8 with arg1 of 0 delivers a token string; any other arg1 restarts the pending task
 * when none is active. Code 16 carries the request string from LocationRequestThread. Code 256
 * refreshes only when status is 1, and all other codes are ignored.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
    private LocationService service;

    public ServiceHandler(LocationService service) {
        // Binding to the main looper, not the creating thread's, lets the handler be built from
        // any thread.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // Each cast assumes the sender put the matching type in obj; any other type throws
                // ClassCastException here.
                LocationService.onLocationHolder(this.service, (LocationHolder)message.obj);
                return;
            case 2:
                LocationService.onCellInfo(this.service, (CellInfo)message.obj);
                return;
            case 3:
                LocationService.onWifiScans(this.service, (WifiScanList)message.obj);
                return;
            case 4:
                LocationService.onScanType(this.service, message.arg1);
                return;
            case 5:
                LocationService.onAddress(this.service, message.arg1);
                return;
            case 6:
                LocationService.onLocation(this.service, (Location)message.obj);
                return;
            case 8:
                if(message.arg1 == 0) {
                    LocationService.onAccessToken(this.service, (String)message.obj);
                    return;
                }

                // Restarting only when pending is null or inactive avoids starting a second one.
                if(this.service.pending == null || !this.service.pending.isActive()) {
                    this.service.restartPending();
                    return;
                }

                return;
            case 16:
                // A null payload is dropped without calling onRequestDone.
                if(message.obj != null) {
                    LocationService.onResponse(this.service, (String)message.obj);
                    LocationService.onRequestDone(this.service);
                    return;
                }

                return;
            case 256:
                if(this.service.status == 1) {
                    this.service.refresh();
                    return;
                }

                return;
            default:
        }
    }
}
