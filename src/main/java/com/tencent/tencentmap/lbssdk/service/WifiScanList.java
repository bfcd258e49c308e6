/*
 * Holds its own list copied from a wifi scan result list, so later changes to the source list do
 * not affect it. clone copies the list again while sharing the ScanResult objects. A null input
 * leaves results null, and getResults returns the internal list itself.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public final class WifiScanList implements Cloneable {
    private List results = null;

    public WifiScanList(List scanResults) {
        if(scanResults != null) {
            this.results = new ArrayList();
            for(ScanResult result : (List<ScanResult>)scanResults) {
                this.results.add(result);
            }
        }
    }

    public final List getResults() {
        return this.results;
    }

    @Override
    public final Object clone() {
        WifiScanList copy = null;

        try {
            copy = (WifiScanList)super.clone();
        } catch (Exception e) {
        }

        // super.clone copies only the list reference, so without a fresh list the clone and the
        // original would share one list.
        if(this.results != null) {
            copy.results = new ArrayList();
            copy.results.addAll(this.results);
        }

        return copy;
    }
}
