package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class RegisterErrorListener implements o {
	final RegisterTask task;
	RegisterErrorListener(RegisterTask ut) {
		this.task = ut;
	}

	@Override
	public final void a(VolleyError error) {
		Message msg = Message.obtain();
		msg.what = -204;
		task.parent.dispatchMessage(msg);
	}

}
