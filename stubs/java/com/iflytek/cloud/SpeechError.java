/*
 * Stand-in for the iFlytek speech SDK's SpeechError: handed to onCompleted when a text could not
 * be spoken.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
