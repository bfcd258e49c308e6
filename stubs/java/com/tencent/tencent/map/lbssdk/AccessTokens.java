/*
 * Stand-in for the Tencent location SDK's access token maker: a token that names this device
 * (derived from its IMEI, which may be empty) in the location request.
 */
package com.tencent.tencent.map.lbssdk;

import java.util.UUID;

public final class AccessTokens {

	public static String create(String imei) {
		return UUID.nameUUIDFromBytes(("lbs:" + imei).getBytes()).toString();
	}
}
