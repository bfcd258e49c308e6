/*
 * Stand-in for the Tencent location SDK's debug trace: logs the calling method.
 */
package com.tencent.tencent.map.lbssdk;

import android.util.Log;

public final class Trace {

	public static void trace() {
		Log.v("LBS", String.valueOf(new Throwable().getStackTrace()[1]));
	}
}
