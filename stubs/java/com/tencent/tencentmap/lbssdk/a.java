/*
 * Stand-in for the Tencent location SDK's entry point (com.tencent.tencentmap.lbssdk.a), in front
 * of the first commit's service pieces (com.tencent.tencentmap.lbssdk.service), with the device
 * and a Geocoder standing in for Tencent's location server (see service.LocationService).
 */
package com.tencent.tencentmap.lbssdk;

import android.content.Context;

import com.tencent.tencentmap.lbssdk.service.LocationService;

public final class a {

	private static a instance;

	private LocationService service;

	private a() {
	}

	public static synchronized a a() {
		if (instance == null) {
			instance = new a();
		}
		return instance;
	}

	/**
	 * requestLocationUpdate: the listener gets the answers once c() has started locating.
	 */
	public final synchronized int a(Context context, b listener) {
		b();
		service = new LocationService(context, listener);
		return 0;
	}

	/**
	 * removeLocationUpdate
	 */
	public final synchronized void b() {
		if (service != null) {
			service.stop();
			service = null;
		}
	}

	/**
	 * Starts locating: reads the device's fix and cell and asks for a position.
	 */
	public final synchronized void c() {
		if (service != null) {
			service.restart();
		}
	}
}
