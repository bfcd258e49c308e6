/*
 * Processes the controller's speech messages on its HandlerThread. 256 speaks a step with a
 * completion listener that starts its countdown, 257 announces the remaining minutes and
 * reschedules itself, and 258 speaks text whose completion goes to the controller's shared
 * listener.
 */
package com.cylara.shejian.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SpeechHandler extends Handler {
	
	final SpeechController outer;
	
	SpeechHandler(SpeechController controller, Looper looper) {
		super(looper);
		outer = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
			case 256 : { // speak a step, then start its countdown
				SpeechItem speech = (SpeechItem)msg.obj;
				String text = speech.text;
				outer.synthesizer.startSpeaking(text, new SpeakCompletionListener(this, speech));
				break;
			}
			case 257 : { // one minute of the countdown has passed
				final SpeechItem speech = (SpeechItem)msg.obj;
				String txt = "";
				if (speech.remainMinutes > 0) {
					txt = "距离第" + speech.stepIndex + "步骤的完成还剩余" + speech.remainMinutes + "分钟";
					outer.synthesizer.startSpeaking(txt, outer.synthListener);
					
					// A copy one minute lower is posted, so the received item keeps its values.
					// For remainMinutes 2, the next message carries 1, and the one after that
					// carries 0, which ends the step.
					SpeechItem edition = new SpeechItem();
					edition.totalMinutes = speech.totalMinutes;
					edition.remainMinutes = speech.remainMinutes;
					edition.stepIndex = speech.stepIndex;
					edition.text = speech.text;
					edition.remainMinutes --;
					final Message countDownMsg = Message.obtain();
					countDownMsg.what = 257;
					countDownMsg.obj = edition;
					outer.handler.sendMessageDelayed(countDownMsg, 60 * 1000);
				} else {
					// At zero, any other pending countdown is dropped before the next queued step
					// is posted as 256; with none left, state becomes 5.
					outer.handler.removeMessages(257);
					
					if (outer.speakQueue.size() > 0) {
						final SpeechItem nextSpeech = (SpeechItem)outer.speakQueue.get(0);
						Message speakMsg = Message.obtain();
						speakMsg.what = 256;
						speakMsg.obj = nextSpeech;
						outer.speakQueue.remove(0);
						outer.handler.sendMessage(speakMsg);
					} else {
						outer.state = 5;
					}
				}
				
				break;
			}
			case 258 : { // speak the text without countdown
				SpeechItem speech = (SpeechItem)msg.obj;
				String text = speech.text;
				outer.synthesizer.startSpeaking(text, outer.synthListener);
				break;
			}
		}
	}

}
