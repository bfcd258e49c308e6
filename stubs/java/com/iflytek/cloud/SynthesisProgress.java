/*
 * Part of the iFlytek SpeechSynthesizer stand-in: passes the platform engine's progress for each
 * utterance to the synthesizer's main-thread handler.
 */
package com.iflytek.cloud;

import android.speech.tts.UtteranceProgressListener;

/**
 * Sends each utterance callback and its id to synthesizer.mainHandler; onRangeStart adds start and
 * end as arg1, arg2.
 */
final class SynthesisProgress extends UtteranceProgressListener {

	private final SpeechSynthesizer synthesizer;

	SynthesisProgress(SpeechSynthesizer synthesizer) {
		this.synthesizer = synthesizer;
	}

	@Override
	public final void onStart(String utteranceId) {
		synthesizer.mainHandler.obtainMessage(SpeechSynthesizer.MSG_BEGIN, utteranceId).sendToTarget();
	}

	@Override
	public final void onRangeStart(String utteranceId, int start, int end, int frame) {
		synthesizer.mainHandler.obtainMessage(SpeechSynthesizer.MSG_PROGRESS, start, end, utteranceId)
				.sendToTarget();
	}

	@Override
	public final void onDone(String utteranceId) {
		synthesizer.mainHandler.obtainMessage(SpeechSynthesizer.MSG_DONE, utteranceId).sendToTarget();
	}

	@Override
	public final void onError(String utteranceId) {
		synthesizer.mainHandler.obtainMessage(SpeechSynthesizer.MSG_ERROR, utteranceId).sendToTarget();
	}
}
