/*
 * Stand-in for the Tencent location SDK's CellInfoManager: listens to the device's serving cell
 * through CellStateListener, refreshes the neighbouring cells with NeighborCellThread, and hands
 * each CellInfo to the LocationService. getOptions() gives the neighbouring cells that
 * CellInfoFormatter writes into the request after the serving cell.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.content.Context;
import android.os.Build;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public final class CellInfoManager {

    final TelephonyManager telephonyManager;
    volatile CellInfo cellInfo;
    final LocationService listener;
    final Object lock = new Object();
    List<NeighboringCellInfo> neighborCells;
    private CellStateListener stateListener;

    CellInfoManager(LocationService listener) {
        this.listener = listener;
        this.telephonyManager = (TelephonyManager) LocationService.context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Needs a looper on the calling thread, where CellStateListener is then called. */
    final void start() {
        stop();
        if (telephonyManager == null) {
            return;
        }
        int mcc = -1;
        try {
            mcc = Integer.parseInt(telephonyManager.getNetworkOperator().substring(0, 3));
        } catch (RuntimeException e) {
        }
        CellStateListener cellListener = new CellStateListener(this, mcc, telephonyManager.getPhoneType());
        try {
            telephonyManager.listen(cellListener,
                    PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
            stateListener = cellListener;
        } catch (SecurityException e) {
            // no location permission: the request goes without a cell
        }
    }

    final void stop() {
        if (stateListener != null) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
            stateListener = null;
        }
    }

    /** Neighbouring cells can be read only before Android 10. */
    final boolean isReady() {
        return stateListener != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    final boolean hasCells() {
        return cellInfo != null;
    }

    /** NeighborCellThread's run() refreshes the neighbours on the service's handler after delay ms. */
    final void scan(long delay) {
        listener.handler.postDelayed(new NeighborCellThread(this), delay);
    }

    final List getOptions() {
        synchronized (lock) {
            return neighborCells == null ? null : new ArrayList(neighborCells);
        }
    }

    static void updateCellInfo(CellInfoManager manager) {
        if (manager.isReady()) {
            manager.scan(0L);
        }
    }

    static void notifyCellInfoChanged(CellInfoManager manager) {
        if (manager.cellInfo != null) {
            manager.listener.onCellInfoUpdated(manager.cellInfo);
        }
    }
}
