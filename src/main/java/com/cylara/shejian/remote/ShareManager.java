/*
 * Entry point for sharing a QqShareInfo to QQ, Qzone and two WeChat targets. QQ sharing fills a
 * Bundle and hands it to the Tencent object made by the singleton's constructor. Qzone sharing
 * builds an ACTION_SEND intent and points it at the Qzone activity, found by package name. The two
 * WeChat paths post tasks to the worker thread, and those tasks call WeChatShare.send with a
 * session or timeline flag.
 */
package com.cylara.shejian.remote;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.MessageDispatcher;
import com.cylara.shejian.util.QqInstallChecker;
import com.cylara.shejian.util.QqShareInfo;
import com.tencent.tauth.Tencent;

import java.util.List;

public final class ShareManager extends MessageDispatcher {

	private static ShareManager instance = null;

	private static Tencent tencent = null;

	private ShareManager() {
		// The Tencent object is static and is set only here, so the static shareToQQ skips sending
		// until getInstance() has run once.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppGlobal.appContext);
	}

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public static void shareToQQ(Activity activity, QqShareInfo shareData) {
		if (!QqInstallChecker.isQqInstalled(AppGlobal.appContext)) {
			AppGlobal.showToast("亲您的QQ未安装呢!");
			return;
		}

		Bundle b = new Bundle();
		b.putString("title", shareData.title);
		// A null or empty imageUrl falls back to a fixed logo address, so the QQ share always
		// carries a picture.
		if (!TextUtils.isEmpty(shareData.imageUrl)) {
			b.putString("imageUrl", shareData.imageUrl);
		} else {
			b.putString("imageUrl", "http://pics.example/logo.png");
		}
		b.putString("targetUrl", shareData.linkUrl);
		b.putString("summary", shareData.content);
		b.putString("site", shareData.siteName);
		b.putString("appName", shareData.sourceAppName);
		b.putString("msg", shareData.message);
		QQShareListener listener = new QQShareListener(AppGlobal.appContext);
		if (null != tencent) {
			tencent.a(activity, b, listener);
		}
	}

	public static void shareToQzone(QqShareInfo shareData) {
		Intent intent = null;

		String picUrl = shareData.imagePath;
		// The text starts with a fixed source tag; title and content follow with no separator
		// between them, and the link comes on its own line.
		String contents = "[来自舌尖]\n" + shareData.title + shareData.content + "\n" + shareData.linkUrl;
		String filePath = picUrl;

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, AppGlobal.getAppContext().getResources().getText(R.string.msg_share_subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, contents);
		// Without an image path the intent goes out with text only. The path is parsed exactly as
		// given, with no file scheme added.
		if (!TextUtils.isEmpty(filePath)) {
			Uri uri = Uri.parse(filePath);
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sendIntent.putExtra("mPicUrl", filePath);
		}
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lists the activities that accept this send intent. The loop keeps the last match whose
		// package is com.qzone, copying the intent and pinning it to that component.
		List<ResolveInfo> resInfo = AppGlobal.getAppContext().getPackageManager().queryIntentActivities(sendIntent, 0);
		if (resInfo != null) {
			for (int i = 0; i < resInfo.size(); i++) {
				String packageName = resInfo.get(i).activityInfo.packageName;
				String className = resInfo.get(i).activityInfo.name;
				if (packageName != null && packageName.equals("com.qzone")) {
					intent = new Intent(sendIntent);
					intent.setComponent(new ComponentName(packageName, className));
				}
			}
		}
		// 未安装QQ空间时没有可启动的目标
		if (intent == null) {
			return;
		}
		// The launch goes through the application context rather than an Activity, which is why
		// the new-task flag is required.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppGlobal.appContext.startActivity(intent);
	}

	public final void shareToSession(QqShareInfo shareData) {
		// Both WeChat shares run on the worker thread, not the caller's; the flag passed to
		// WeChatShare.send is true for session and false for timeline.
		AppGlobal.postToWorker(new ShareSessionTask(this, shareData));
	}

	public final void shareToTimeline(QqShareInfo shareData) {
		AppGlobal.postToWorker(new ShareTimelineTask(this, shareData));
	}
}
