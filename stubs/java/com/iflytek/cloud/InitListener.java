/*
 * Stand-in for the iFlytek speech SDK's InitListener: told once the speech engine is ready
 * (code 0) or could not start (any other code).
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
