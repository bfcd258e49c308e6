/*
 * Stand-in for the Tencent location SDK's CellInfo: the serving cell as CellStateListener reads it,
 * with the values that CellInfoFormatter writes into the request.
 */
package com.tencent.tencentmap.lbssdk.service;

public final class CellInfo implements Cloneable {

    public final int mcc;
    public final int mnc;
    public final int lac;
    public final int cid;
    public final int dbm;

    public CellInfo(int phoneType, int mcc, int mnc, int lac, int cid, int dbm, int lat, int lng) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cid = cid;
        this.dbm = dbm;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
