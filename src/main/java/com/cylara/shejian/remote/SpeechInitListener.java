/*
 * Init callback for the synthesizer created in SpeechController; the result code is ignored.
 */
package com.cylara.shejian.remote;

import com.iflytek.cloud.InitListener;

final class SpeechInitListener implements InitListener {
	
	final SpeechController outer;
	
	SpeechInitListener(SpeechController controller) {
		outer = controller;
	}

	@Override
	public final void onInit(int code) {}

}
