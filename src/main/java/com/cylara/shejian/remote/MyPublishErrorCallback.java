package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class MyPublishErrorCallback implements o {

	final MyPublishTask task;
	
	MyPublishErrorCallback(MyPublishTask myPublishTask) {
		task = myPublishTask;
	}
	
	@Override
	public final void a(VolleyError arg0) {
		// Network errors report -601, the same as a rejected response.
		Message msgObj = Message.obtain();
		msgObj.what = -601;
		task.parent.dispatchMessage(msgObj);
	}

}
