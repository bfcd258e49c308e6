/*
 * Completion listener shared by queue-mode speech and countdown announcements. Its only work is
 * advancing or repeating the playList queue when an utterance ends.
 */
package com.cylara.shejian.remote;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

final class SpeechSynthListener implements SynthesizerListener {
	
	final SpeechController outer;
	
	SpeechSynthListener(SpeechController controller) {
		outer = controller;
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
	public final void onBufferProgress(int progress, int beginPos, int endPos,
			String txt) {}

	@Override
	public final void onCompleted(SpeechError err) {
		// only the queued list mode repeats the whole list
		if (outer.playMode == 1) {
			// When the last item has finished, one repeat is used up. With repeatTotal 3, the list
			// is spoken three times; then state becomes 3 and speakNext finds an empty queue.
			if (outer.speakQueue != null && outer.speakQueue.size() == 0) {
				outer.repeatLeft --;
				if (outer.repeatLeft > 0) {
					outer.speakQueue.clear();
					outer.speakQueue.addAll(outer.sourceList);
				} else {
					outer.state = 3;
				}
			}
			outer.speakNext();
		}
	}

	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {}

}
