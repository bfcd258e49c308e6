/*
 * Builds the daily tips URL on a pool thread. The sequence id and client version go into a
 * VersionRequest, whose JSON text is URL-encoded as the val query parameter under the daily_tips
 * path. The request is then queued on the shared Volley queue with the daily tips listeners.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.VersionRequest;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class DailyTipsTask implements Runnable {
	private static final String url = AppConfig.SERVER + "shejian/";
	
	final DailyTipsManager parent;
	private final int requestId;
	private final int version;
	DailyTipsTask(DailyTipsManager tm, int requestId, int version) {
		this.parent = tm;
		this.requestId = requestId;
		this.version = version;
	}
	
	@Override
	public final void run() {
		VersionRequest params = new VersionRequest();
		params.seq = requestId;
		params.version = version;
		String targetUrl = url + "daily_tips?val=" + UrlCodec.encode(params.toJson().toString());
        GbkJsonRequest request = new GbkJsonRequest(
                targetUrl,
                new DailyTipsSuccessListener(this),
                new DailyTipsErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
