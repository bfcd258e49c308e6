/*
 * One spoken step: its text, step number and countdown minutes.
 */
package com.cylara.shejian.remote;

public final class SpeechItem {
	public String text;
	public int stepIndex;
	public int totalMinutes;
	public int remainMinutes;
}
