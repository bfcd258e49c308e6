package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class FetchUserInfoErrorCallback implements o {
	
	final FetchUserInfoTask task;
	
	FetchUserInfoErrorCallback(FetchUserInfoTask fetchUserInfoTask) {
		task = fetchUserInfoTask;
	}

	@Override
	public final void a(VolleyError error) {
		// Network errors give the same -600 as a bad response.
		Message msgObj = Message.obtain();
		msgObj.what = -600;
		task.parent.dispatchMessage(msgObj);
	}
}
