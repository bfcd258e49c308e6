/*
 * Stand-in for the iFlytek speech SDK's SpeechSynthesizer. It hands the text to Android's own
 * android.speech.tts.TextToSpeech and reports to the SynthesizerListener on the main thread
 * (SynthesisProgress forwards the engine's progress here). A new text replaces the one being
 * spoken; a replaced or stopped text is not reported as completed.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class SpeechSynthesizer implements TextToSpeech.OnInitListener, Handler.Callback {

	static final int MSG_BEGIN = 1;
	static final int MSG_PROGRESS = 2;
	static final int MSG_DONE = 3;
	static final int MSG_ERROR = 4;

	private final TextToSpeech tts;
	private final InitListener initListener;
	final Handler mainHandler;

	private boolean initDone = false;
	private float volume = 1.0f;
	private int lastId = 0;
	/** The text being spoken, its utterance id and listener; id null when nothing is. */
	private String utteranceId;
	private String text;
	private SynthesizerListener listener;
	/** Text asked for before the engine was bound; spoken from onInit. */
	private boolean pending = false;

	private SpeechSynthesizer(Context context, InitListener initListener) {
		this.initListener = initListener;
		mainHandler = new Handler(Looper.getMainLooper(), this);
		tts = new TextToSpeech(context, this);
		tts.setOnUtteranceProgressListener(new SynthesisProgress(this));
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context, listener);
	}

	/**
	 * "pitch" and "volume" take 0-100 (pitch 50 is the engine's normal pitch). Other keys, such as
	 * the iFlytek voice name, are left to the engine's default voice.
	 */
	public final boolean setParameter(String key, String value) {
		try {
			if ("pitch".equals(key)) {
				tts.setPitch(Integer.parseInt(value) / 50.0f);
			} else if ("volume".equals(key)) {
				volume = Integer.parseInt(value) / 100.0f;
			} else {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	public final void startSpeaking(String text, SynthesizerListener listener) {
		String id;
		synchronized (this) {
			id = String.valueOf(++lastId);
			this.utteranceId = id;
			this.text = text;
			this.listener = listener;
			pending = false;
		}
		if (speak(text, id)) {
			return;
		}
		synchronized (this) {
			// Before the engine is bound, speak fails; onInit speaks the text then.
			if (!initDone) {
				pending = id.equals(utteranceId);
				return;
			}
		}
		mainHandler.obtainMessage(MSG_ERROR, id).sendToTarget();
	}

	public final void stopSpeaking() {
		synchronized (this) {
			utteranceId = null;
			listener = null;
			pending = false;
		}
		tts.stop();
	}

	private boolean speak(String text, String id) {
		Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
		return tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, id) == TextToSpeech.SUCCESS;
	}

	@Override
	public final void onInit(int status) {
		String id = null;
		String waiting = null;
		synchronized (this) {
			initDone = true;
			if (pending) {
				pending = false;
				id = utteranceId;
				waiting = text;
			}
		}
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.CHINA);
		}
		if (initListener != null) {
			initListener.onInit(status);
		}
		if (id != null && (status != TextToSpeech.SUCCESS || !speak(waiting, id))) {
			mainHandler.obtainMessage(MSG_ERROR, id).sendToTarget();
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		SynthesizerListener target;
		int length;
		synchronized (this) {
			if (utteranceId == null || !utteranceId.equals(msg.obj)) {
				return true;
			}
			target = listener;
			length = text == null ? 0 : text.length();
			if (msg.what == MSG_DONE || msg.what == MSG_ERROR) {
				utteranceId = null;
			}
		}
		if (target == null) {
			return true;
		}
		switch (msg.what) {
			case MSG_BEGIN:
				target.onSpeakBegin();
				break;
			case MSG_PROGRESS:
				target.onSpeakProgress(length == 0 ? 100 : msg.arg2 * 100 / length, msg.arg1, msg.arg2);
				break;
			case MSG_DONE:
				target.onCompleted(null);
				break;
			case MSG_ERROR:
				target.onCompleted(new SpeechError());
				break;
		}
		return true;
	}
}
