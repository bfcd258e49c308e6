/*
 * Worker-thread task that sends a QqShareInfo through WeChatShare with the flag false, the
 * timeline variant; ShareSessionTask passes true.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.util.QqShareInfo;
import com.cylara.shejian.wxapi.WeChatShare;

final class ShareTimelineTask implements Runnable {

	final ShareManager parent;

	private final QqShareInfo shareData;

	ShareTimelineTask(ShareManager shareManager, QqShareInfo shareData) {
		parent = shareManager;

		this.shareData = shareData;
	}

	@Override
	public final void run() {
		WeChatShare.send(shareData, false);
	}
}
