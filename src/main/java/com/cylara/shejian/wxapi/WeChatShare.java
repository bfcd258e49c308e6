package com.cylara.shejian.wxapi;

import android.text.TextUtils;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.util.QqShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享: sends the share as a web page to a WeChat chat (toSession) or to the moments.
 * Called on the worker thread.
 */
public final class WeChatShare {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static void send(QqShareInfo info, boolean toSession) {
		IWXAPI api = WXAPIFactory.createWXAPI(AppGlobal.appContext, APP_ID);
		api.registerApp(APP_ID);

		// The page is the one QQ shares as targetUrl (linkUrl); without one, imagePath.
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = TextUtils.isEmpty(info.linkUrl) ? info.imagePath : info.linkUrl;

		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = info.title;
		msg.description = info.content;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = toSession ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
