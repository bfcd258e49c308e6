/*
 * Stand-in for the Tencent location SDK's entry point (com.tencent.tencentmap.lbssdk.a), in front
 * of the app's own service pieces (com.tencent.tencentmap.lbssdk.service), with the device
 * and a Geocoder standing in for Tencent's location server (see service.LocationService).
 */
package com.tencent.tencentmap.lbssdk;

import android.content.Context;

import com.tencent.tencentmap.lbssdk.service.LocationService;

public final class a {

	private static LocationService service;

	private a() {
	}

	/**
	 * The SDK's instance: the state here is static, so there is nothing to set up.
	 */
	public static void a() {
	}

	/**
	 * requestLocationUpdate: the listener gets the answers once c() has started locating.
	 */
	public static synchronized int a(Context context, b listener) {
		b();
		service = new LocationService(context, listener);
		return 0;
	}

	/**
	 * removeLocationUpdate
	 */
	public static synchronized void b() {
		if (service != null) {
			service.stop();
			service = null;
		}
	}

	/**
	 * Starts locating: reads the device's fix and cell and asks for a position.
	 */
	public static synchronized void c() {
		if (service != null) {
			service.restart();
		}
	}
}
