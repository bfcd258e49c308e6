package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class UpdateUserInfoErrorCallback implements o {
	
	final UpdateUserInfoTask task;
	
	UpdateUserInfoErrorCallback(UpdateUserInfoTask updateUserInfoTask) {
		task = updateUserInfoTask;
	}

	@Override
	public final void a(VolleyError error) {
		// Network errors give the same -600 as a rejected update.
		Message msgObj = Message.obtain();
		msgObj.what = -600;
		task.parent.dispatchMessage(msgObj);
	}
}
