/*
 * Listener for the speaking of one countdown step. Only completion is handled, and it starts the
 * per-minute countdown by posting 257 to the controller's handler one minute later.
 */
package com.cylara.shejian.remote;

import android.os.Bundle;
import android.os.Message;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

final class SpeakCompletionListener implements SynthesizerListener {
	
	final SpeechHandler handler;
	private final SpeechItem item;
	
	SpeakCompletionListener(SpeechHandler speechHandler, SpeechItem speechItem) {
		handler = speechHandler;
		item = speechItem;
	}

	@Override
	public final void onSpeakBegin() {}

	@Override
	public final void onSpeakPaused() {}

	@Override
	public final void onSpeakResumed() {}

	@Override
	public final void onSpeakProgress(int percent, int beginPos, int endPos) {}

	@Override
	public final void onBufferProgress(int percent, int beginPos, int endPos, String info) {}

	@Override
	public final void onCompleted(SpeechError error) {
		// The error argument is not checked. remainMinutes becomes totalMinutes - 1 because a
		// minute passes before the first 257 arrives; for totalMinutes 5, the first reminder
		// reports 4.
		final Message countDownMsg = Message.obtain();
		countDownMsg.what = 257;
		item.remainMinutes = item.totalMinutes - 1;
		countDownMsg.obj = item;
		handler.outer.handler.sendMessageDelayed(countDownMsg, 60 * 1000);
	}

	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		
	}

}
