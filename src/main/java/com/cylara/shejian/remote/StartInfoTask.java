/*
 * Runnable that reports the app version, a channel value from AppGlobal.buildSignature and the
 * stored uuid to the start_info endpoint as URL-encoded JSON. StartInfoResponseListener and
 * StartInfoErrorListener turn the result into RequestManager messages.
 */
package com.cylara.shejian.remote;

import com.billy.prefs.UserIdPrefs;
import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.app.AppInfo;
import com.cylara.shejian.entity.StartInfoEntity;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class StartInfoTask implements Runnable {

	final RequestManager parent;

	private final int type;

	StartInfoTask(RequestManager rm, int type) {
		parent = rm;

		this.type = type;
	}

	@Override
	public final void run() {
		String verStr = AppInfo.getVersion();

		String channel = AppGlobal.buildSignature();

		StartInfoEntity entity = new StartInfoEntity();
		entity.version = verStr;
		entity.channel = channel;
		// This is whatever UserIdPrefs holds at run time; the response listener overwrites it for
		// later runs.
		entity.uuid = UserIdPrefs.getUuid();
		String url = AppConfig.SERVER + "app/" + "start_info?val=" + UrlCodec.encode(entity.toJson().toString());

		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new StartInfoResponseListener(this), new StartInfoErrorListener(
						this)));
	}
}
