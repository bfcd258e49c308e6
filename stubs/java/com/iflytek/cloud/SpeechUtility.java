/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility. The real one signs the app id in to
 * iFlytek's cloud; this stand-in speaks with the device's own engine, which needs no app id.
 */
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {

	private SpeechUtility() {
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
