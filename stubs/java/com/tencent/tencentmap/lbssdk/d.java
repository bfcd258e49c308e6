/*
 * Stand-in for the Tencent location SDK's location result (com.tencent.tencentmap.lbssdk.d), as
 * the app's listener reads it.
 */
package com.tencent.tencentmap.lbssdk;

public class d {

	/** 1 when the position was found */
	public int u;
	/** kind of fix; the stand-in's fixes all come from the device (0) */
	public int a;
	/** latitude */
	public double b;
	/** longitude */
	public double c;
	/** speed in m/s */
	public double f;
	/** place name */
	public String h;
	/** street address */
	public String i;
}
