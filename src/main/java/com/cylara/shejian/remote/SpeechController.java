/*
 * Speaks lists of step texts through the iFlytek synthesizer, with all work posted to a
 * SpeechHandler on its own HandlerThread. playList runs queue mode: each item is posted five
 * seconds after the previous one finishes, and the whole list repeats until repeatLeft runs out.
 * startPlayback runs loop mode: each item is spoken and then counted down minute by minute before
 * the next one starts. Both modes share speakQueue. pause, stop and clearAll cancel every pending
 * message.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.billy.dbv2.entity.SysMsgCacheEntity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.cylara.shejian.app.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public final class SpeechController {
	
	/**
	 * Items still to be spoken. The head is removed when its message is posted, not when it is
	 * spoken.
	 */
	List speakQueue = new ArrayList();
	List sourceList = null;
	
	SpeechSynthesizer synthesizer;
	
	SynthesizerListener synthListener;
	
	private InitListener initListener;
	
	private HandlerThread speechThread;
	Handler handler;
	private final int MSG_SPEAK = 0X100;
	private final int MSG_COUNTDOWN = 0X101;
	private final int MSG_SPEAK_NOW = 0X102;
	
	/**
	 * 1 is queue mode (playList) and 2 is loop mode (startPlayback); SpeechSynthListener acts only
	 * in mode 1.
	 */
	int playMode = 0;
	private final int MODE_QUEUE = 1;
	private final int MODE_LOOP = 2;
	
	int repeatLeft = 3;
	private int repeatTotal = 3;
	
	/**
	 * Starts at 1. playList sets 2, pause and exhausted repeats set 3, startPlayback sets 4, and
	 * stop or an ended countdown sets 5.
	 */
	int state = 1;
	
	private SpeechController() {
		initListener = new SpeechInitListener(this);
		synthListener = new SpeechSynthListener(this);
		
		Context appContext = AppGlobal.getAppContext();
		SpeechUtility.createUtility(appContext, "appid=YOUR_APPID");
		synthesizer = SpeechSynthesizer.createSynthesizer(appContext, initListener);
		synthesizer.setParameter("voice_name", "xiaoyan"); //设置发音人
		synthesizer.setParameter("pitch", "50");//设置音高
		synthesizer.setParameter("volume", "60");//设置音量
		
		speechThread = new HandlerThread("SoundController");
		speechThread.start();
		
		Looper speakLoop = speechThread.getLooper();
		handler = new SpeechHandler(this, speakLoop);
	}
	
	private static SpeechController instance = null;
	
	public synchronized static SpeechController getInstance() {
		if (instance == null) {
			instance = new SpeechController();
		}
		return instance;
	}
	
	/**
	 * With isEnd, items with status 1 get a countdown of their time cast to int minutes, and text
	 * naming the step, the minutes and the title twice. Otherwise, items with status 0 get a fixed
	 * 2 minutes and text with only the step and title. Null entries are skipped.
	 */
	public static ArrayList buildSteps(List list, boolean isEnd) {
		ArrayList speechList = new ArrayList();
		
		for (int i = 0; i < list.size(); i ++) {
			SysMsgCacheEntity entity = (SysMsgCacheEntity)list.get(i);
			if (isEnd) {
				if (entity != null && entity.status == 1) {
					SpeechItem speech = new SpeechItem();
					speech.totalMinutes = (int)entity.time;
					speech.stepIndex = entity.typePop;
					speech.text = "第" + speech.stepIndex + "步骤需要" + speech.totalMinutes + "分钟   " +
							entity.title + "[重复一遍]" + entity.title + " 总共需要" + speech.totalMinutes + "分钟倒计时开始";
					speechList.add(speech);
				}
			} else {
				if (entity != null && entity.status == 0) {
					SpeechItem speech = new SpeechItem();
					speech.totalMinutes = 2;
					speech.stepIndex = entity.typePop;
					speech.text = "第" + speech.stepIndex + "步骤: " + entity.title;
					speechList.add(speech);
				}
			}
			
		}
		
		return speechList;
	}
	
	final void speakNext() {
		if (speakQueue != null && speakQueue.size() > 0) {
			SpeechItem speech = (SpeechItem)speakQueue.get(0);
			Message msg = Message.obtain();
			msg.what = MSG_SPEAK_NOW;
			msg.obj = speech;
			speakQueue.remove(0);
			// Posted as 258 with a 5000 ms delay, which sets the gap between queued items.
			handler.sendMessageDelayed(msg, 5000);
		}
	}
	
	public final void startPlayback(List speechs) {
		playMode = MODE_LOOP;
		if (speechs != null && speechs.size() > 0) {
			clearAll();
			speakQueue.addAll(speechs);
			state = 4;
		}
		
		if (speakQueue != null && speakQueue.size() > 0) {
			SpeechItem speech = (SpeechItem)speakQueue.get(0);
			Message msg = Message.obtain();
			msg.what = MSG_SPEAK;
			msg.obj = speech;
			speakQueue.remove(0);
			// Time 0 is already past, so the first step is handled ahead of any other pending
			// message.
			handler.sendMessageAtTime(msg, 0);
		}
	}
	
	public final void pause() {
		state = 3;
		clearAll();
	}
	
	public final void playList(List speeches) {
		playMode = MODE_QUEUE;
		repeatLeft = repeatTotal;
		sourceList = speeches;
		if (speeches != null && speeches.size() > 0) {
			clearAll();
			speakQueue.addAll(speeches);
			state = 2;
		}
		speakNext();
	}
	
	public final void stop() {
		state = 5;
		clearAll();
	}
	
	public final void clearAll() {
		handler.removeCallbacksAndMessages(null);
		speakQueue.clear();
		synthesizer.stopSpeaking();
	}
	
	public final void stopSpeaking() {
		synthesizer.stopSpeaking();
	}
	
	public final int getState() {
		return state;
	}
	
}
