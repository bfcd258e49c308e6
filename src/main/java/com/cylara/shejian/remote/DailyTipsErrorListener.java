package com.cylara.shejian.remote;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class DailyTipsErrorListener implements o {
	final DailyTipsTask task;
	DailyTipsErrorListener(DailyTipsTask ut) {
		this.task = ut;
	}

	@Override
	public final void a(VolleyError error) {
		String logMsg = "[getTips] error.. msg:" + error.getMessage() + " " + error.toString();
	}

}
