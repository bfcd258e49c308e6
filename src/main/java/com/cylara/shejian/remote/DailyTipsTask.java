package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.VersionRequest;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class DailyTipsTask implements Runnable {
	private static final String url = AppConfig.SERVER + "shejian/";
	
	final DailyTipsManager parent;
	private final int userId;
	private final int tipsType;
	DailyTipsTask(DailyTipsManager tm, int userId, int tipsType) {
		this.parent = tm;
		this.userId = userId;
		this.tipsType = tipsType;
	}
	
	@Override
	public final void run() {
		VersionRequest params = new VersionRequest();
		params.seq = userId;
		params.version = tipsType;
		String targetUrl = url + "daily_tips?val=" + UrlCodec.encode(params.toJson().toString());
        GbkJsonRequest request = new GbkJsonRequest(
                targetUrl,
                new DailyTipsSuccessListener(this),
                new DailyTipsErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
