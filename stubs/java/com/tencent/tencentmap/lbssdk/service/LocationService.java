/*
 * Stand-in for the Tencent location SDK's LocationService, and for the device and Tencent's
 * location server behind it. It runs the app's own service pieces as they are written:
 * CellInfoManager / CellStateListener give the serving cell, the device's own last fix
 * (android.location.LocationManager, GPS or network provider) is kept as a LocationHolder,
 * LocationRequestThread builds the request JSON and ServiceHandler hands it to onResponse.
 * onResponse answers it in place of the server: the position is the one carried in the request,
 * named with android.location.Geocoder, and goes to the app's listener (b.a(d)) on the main thread.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;

import com.tencent.tencentmap.lbssdk.b;
import com.tencent.tencentmap.lbssdk.d;

import org.json.JSONObject;

import java.util.List;

public final class LocationService {

    /** true while no location is asked for; the request then goes without the phone's identifiers */
    static volatile boolean paused = true;
    static Context context;
    static String appName;

    String imei;
    String imsi;
    String phoneNumber;
    String accessToken;
    String extraInfo = "";
    boolean roaming;
    /** 4 when the request carries wifi scans */
    int scanType;
    /** how much address the answer carries: 0 none, otherwise the place name and street */
    int address = 1;
    /** 1 while locating */
    volatile int status;
    long lastUpdateTime;
    final Handler handler;
    final CellInfoManager scanner;
    final CellInfoManager settings;
    final ServiceHelper pending;

    private final b listener;
    private LocationHolder location;
    private CellInfo cellInfo;
    private WifiScanList wifiScans;

    public LocationService(Context ctx, b listener) {
        context = ctx.getApplicationContext();
        this.listener = listener;
        handler = new ServiceHandler(this);
        scanner = settings = new CellInfoManager(this);
        pending = new ServiceHelper(this);
    }

    /** Reads the device's fix and cell again and asks for a position; call on a looper thread. */
    public final void restart() {
        paused = false;
        status = 1;
        Location fix = null;
        android.location.LocationManager locationManager = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            fix = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            }
        } catch (RuntimeException e) {
            // no permission or no such provider: the request goes without a position
        }
        handler.obtainMessage(6, fix).sendToTarget();
        roaming = scanner.telephonyManager != null && scanner.telephonyManager.isNetworkRoaming();
        scanner.start();
        handler.sendEmptyMessage(256);
        pending.start();
    }

    public final void stop() {
        paused = true;
        status = 0;
        scanner.stop();
        pending.stop();
        handler.removeCallbacksAndMessages(null);
    }

    final void restartPending() {
        pending.start();
    }

    final void refresh() {
        new LocationRequestThread(this, location, cellInfo, wifiScans).start();
    }

    final void onCellInfoUpdated(CellInfo cell) {
        handler.obtainMessage(2, cell).sendToTarget();
    }

    static void loadIdentifiers() {
        if (appName == null) {
            appName = context.getPackageName();
        }
    }

    static void resetAddress(LocationService service) {
        service.address = 1;
    }

    static void onLocationHolder(LocationService service, LocationHolder holder) {
        service.location = holder;
    }

    static void onLocation(LocationService service, Location fix) {
        onLocationHolder(service, new LocationHolder(fix));
    }

    /** A new cell asks for a new position, unless a request is already waiting. */
    static void onCellInfo(LocationService service, CellInfo cell) {
        service.cellInfo = cell;
        if (service.status == 1 && !service.handler.hasMessages(256)) {
            service.handler.sendEmptyMessage(256);
        }
    }

    static void onWifiScans(LocationService service, WifiScanList scans) {
        service.wifiScans = scans;
    }

    static void onScanType(LocationService service, int scanType) {
        service.scanType = scanType;
    }

    static void onAddress(LocationService service, int address) {
        service.address = address;
    }

    static void onAccessToken(LocationService service, String token) {
        service.accessToken = token;
    }

    /**
     * The server's part: answers the request JSON built by LocationRequestThread.
     */
    static void onResponse(LocationService service, String request) {
        if (service.status != 1) {
            return;
        }
        d result = new d();
        try {
            JSONObject json = new JSONObject(request);
            JSONObject position = json.getJSONObject("location");
            if (position.has("latitude")) {
                result.b = position.getDouble("latitude");
                result.c = position.getDouble("longitude");
                // additional: altitude,accuracy,bearing,speed,time
                result.f = Double.parseDouble(position.getString("additional").split(",")[3]);
                result.u = 1;
                if (json.getInt("address") != 0) {
                    List<Address> found = new Geocoder(context).getFromLocation(result.b, result.c, 1);
                    if (found != null && found.size() > 0) {
                        Address place = found.get(0);
                        String line = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
                        result.h = place.getFeatureName() != null ? place.getFeatureName() : place.getLocality();
                        result.i = line != null ? line : place.getThoroughfare();
                    }
                }
            }
        } catch (Exception e) {
            // an unreadable request or no geocoder: the answer carries what was found
        }
        service.listener.a(result);
    }

    static void onRequestDone(LocationService service) {
        service.lastUpdateTime = System.currentTimeMillis();
    }
}
