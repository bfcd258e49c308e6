/*
 * Stand-in for the Tencent location SDK's CellInfo: the serving cell as CellStateListener reads it.
 */
package com.tencent.tencentmap.lbssdk.service;

public final class CellInfo implements Cloneable {

	public final int phoneType;
	public final int mcc;
	public final int mnc;
	public final int lac;
	public final int cid;
	public final int dbm;
	/** base station position (CDMA), Integer.MAX_VALUE when not known */
	public final int lat;
	public final int lng;

	public CellInfo(int phoneType, int mcc, int mnc, int lac, int cid, int dbm, int lat, int lng) {
		this.phoneType = phoneType;
		this.mcc = mcc;
		this.mnc = mnc;
		this.lac = lac;
		this.cid = cid;
		this.dbm = dbm;
		this.lat = lat;
		this.lng = lng;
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
