package com.cylara.shejian.remote;

import com.cylara.shejian.util.QqShareInfo;
import com.cylara.shejian.wxapi.WeChatShare;

final class ShareSessionTask implements Runnable {

	final ShareManager parent;

	private final QqShareInfo shareData;

	ShareSessionTask(ShareManager pentity, QqShareInfo shareData) {
		parent = pentity;

		this.shareData = shareData;
	}

	@Override
	public final void run() {
		WeChatShare.send(shareData, true);
	}
}
