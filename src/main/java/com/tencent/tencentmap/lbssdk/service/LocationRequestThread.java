/*
 * Builds one JSON location request on a background thread and hands it to the service's handler.
 * The constructor keeps clones of whichever of the location holder, cell info and wifi scan list
 * were passed, and leaves a field null for each one that was not. Unless the service is paused,
 * run re-reads the device identifiers, stores them on the shared LocationService and derives the
 * access token from the IMEI. It then serializes wifi, cell, attribute and location sections into
 * one request string. The string is posted as message 16, which ServiceHandler forwards to
 * onResponse and onRequestDone on the main looper.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.regex.Pattern;

final class LocationRequestThread extends Thread {
    /**
     * run both reads and overwrites this service's identifier and token fields from the background
     * thread, so those fields are shared with any other code using the service.
     */
    private LocationService service;
    /**
     * Stays null when no holder was passed; run then sends an empty location object.
     */
    private LocationHolder location = null;
    private CellInfo cellInfo = null;
    /**
     * Stays null when no list was passed; run then sends an empty wifi array.
     */
    private WifiScanList wifiScans = null;

    LocationRequestThread(LocationService service, LocationHolder locationHolder, CellInfo cellInfo, WifiScanList wifiScans) {
        this.service = service;
        if(locationHolder != null) {
            this.location = (LocationHolder)locationHolder.clone();
        }

        if(cellInfo != null) {
            this.cellInfo = (CellInfo)cellInfo.clone();
        }

        if(wifiScans != null) {
            this.wifiScans = (WifiScanList)wifiScans.clone();
        }

    }

    @Override
    public final void run() {
        // While the service is paused, identifiers are not re-read and the values already stored
        // on the service are sent as they are.
        if(!LocationService.paused) {
            try {
                // getDeviceId, getSubscriberId and getLine1Number may throw or return null; an
                // exception keeps whatever was assigned so far, and control goes on to
                // loadIdentifiers below.
                TelephonyManager telephonyManager = (TelephonyManager)this.service.context.getSystemService(Context.TELEPHONY_SERVICE);
                this.service.imei = telephonyManager.getDeviceId();
                this.service.imsi = telephonyManager.getSubscriberId();
                this.service.phoneNumber = telephonyManager.getLine1Number();
                Pattern pattern = Pattern.compile("");
                // Nulls become empty strings before matching because a Matcher cannot take null
                // input; a value that fails the match is also replaced by an empty string.
                this.service.imei = this.service.imei == null?"":this.service.imei;
                if(pattern.matcher(this.service.imei).matches()) {
                    this.service.imei = this.service.imei == null?"":this.service.imei;
                } else {
                    this.service.imei = "";
                }

                this.service.imsi = this.service.imsi == null?"":this.service.imsi;
                if(pattern.matcher(this.service.imsi).matches()) {
                    this.service.imsi = this.service.imsi == null?"":this.service.imsi;
                } else {
                    this.service.imsi = "";
                }

                this.service.phoneNumber = this.service.phoneNumber == null?"":this.service.phoneNumber;
                if(pattern.matcher(this.service.phoneNumber).matches()) {
                    this.service.phoneNumber = this.service.phoneNumber == null?"":this.service.phoneNumber;
                } else {
                    this.service.phoneNumber = "";
                }
            } catch (Exception e) {
            }

            // The three fields are normalized again after loadIdentifiers, so the token is always
            // created from a non-null IMEI.
            LocationService.loadIdentifiers();
            this.service.imei = this.service.imei == null?"":this.service.imei;
            this.service.imsi = this.service.imsi == null?"":this.service.imsi;
            this.service.phoneNumber = this.service.phoneNumber == null?"":this.service.phoneNumber;
            this.service.accessToken = com.tencent.tencent.map.lbssdk.AccessTokens.create(this.service.imei == null?"":this.service.imei);
        }

        String wifisJson;
        // Wifi entries are sent only when the scan type is 4; any other type, or a missing list,
        // gives an empty array.
        if(this.service.scanType == 4) {
            WifiScanList scans = this.wifiScans;
            if(scans != null && scans.getResults() != null) {
                StringBuilder builder = new StringBuilder().append("[");
                if(scans.getResults() != null && scans.getResults().size() > 0) {
                    List results = scans.getResults();
                    int count = 0;
                    for(ScanResult result : (List<ScanResult>)results) {
                        // size counts every scan result, not just the kept ones. With 5 results a
                        // network at -92 dBm is kept, because the cut-off is -95; with 6 or more
                        // it is skipped, because the cut-off is -90.
                        int size = results.size();
                        // weak signals are skipped; the cut-off is lower when only few networks are visible
                        if(result.level < (size < 6 ? -95 : -90)) {
                            continue;
                        }

                        // count tracks entries actually written, so commas go only between kept
                        // entries even when earlier results were skipped.
                        if(count > 0) {
                            builder.append(",");
                        }

                        builder.append("{\"mac\":\"").append(result.BSSID).append("\",");
                        builder.append("\"rssi\":").append(result.level).append("}");
                        ++count;
                    }

                    wifisJson = builder.append("]").toString();
                } else {
                    wifisJson = builder.append("]").toString();
                }
            } else {
                wifisJson = "[]";
            }
        } else {
            wifisJson = "[]";
        }

        // How the cell section is formatted depends on the service's settings options; cellInfo
        // may still be null here.
        String cellsJson = com.tencent.tencent.map.lbssdk.CellInfoFormatter.format(this.cellInfo, this.service.settings.getOptions());
        String imei = this.service.imei;
        String imsi = this.service.imsi;
        String phoneNumber = this.service.phoneNumber;
        String extraInfo = this.service.extraInfo;
        // roaming and extraInfo are joined into the single roaming string value instead of forming
        // separate fields.
        String attributeJson = "{\"imei\":\"" + imei + "\",\"imsi\":\"" + imsi + "\",\"phonenum\":\"" + phoneNumber + "\",\"roaming\":\"" + this.service.roaming + "" + extraInfo + "\"}";
        String locationJson;
        // A location is sent only when the holder exists and reports itself valid; otherwise, or
        // when it holds no Location, an empty object is sent.
        if(this.location != null && this.location.isValid()) {
            LocationHolder holder = this.location;
            if(holder.getLocation() == null) {
                locationJson = "{}";
            } else {
                Location current = holder.getLocation();
                double latitude = current.getLatitude();
                double longitude = current.getLongitude();
                // Altitude, accuracy, bearing, speed and fix time are packed in that order into
                // one comma-separated quoted string.
                String additional = "\"" + current.getAltitude() + "," + current.getAccuracy() + "," + current.getBearing() + "," + current.getSpeed() + "," + current.getTime() + "\"";
                locationJson = "{\"latitude\":" + latitude + ",\"longitude\":" + longitude + ",\"additional\":" + additional + "}";
            }
        } else {
            locationJson = "{}";
        }

        // The reset happens before the header reads address, so the request carries the value
        // after the reset.
        if(this.service.address == 7) {
            LocationService.resetAddress(this.service);
        }

        String header = "{\"version\":\"0.3.0\",\"address\":" + this.service.address;
        String withIdentity = header + ",\"source\":203,\"access_token\":\"" + this.service.accessToken + "\",\"app_name\":\"" + this.service.appName + "\",\"bearing\":1";
        String requestJson = withIdentity + ",\"attribute\":" + attributeJson + ",\"location\":" + locationJson + ",\"cells\":" + cellsJson + ",\"wifis\":" + wifisJson + "}";
        // Code 16 with the JSON as obj is the response path that ServiceHandler runs on the main
        // thread.
        Message message = this.service.handler.obtainMessage(16, requestJson);
        this.service.handler.sendMessage(message);
    }
}
