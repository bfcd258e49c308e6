/*
 * Header callback for the tip detail screen: back finishes it, and the right image opens a
 * ShareDialog filled from the current tip.
 */
package com.cylara.shejian.activity;

import com.billy.cache.ImageFileCache;
import com.billy.dialog.ShareDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.component.ActionCallback;
import com.cylara.shejian.util.AppInstallUtils;
import com.cylara.shejian.util.QqShareInfo;

final class TipsDetailBackListener extends ActionCallback {
	final TipsDetailActivity activity;

	TipsDetailBackListener(TipsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}

	@Override
	public final void onRightImageClick() {
		// Nothing is shared until tipsItem is loaded.
		if (activity.tipsItem == null) {
			return;
		}

		final QqShareInfo qqShare = new QqShareInfo();
		qqShare.title = activity.tipsItem.title;
		// The truncated content is also used as message. imagePath gets ImageFileCache's cache
		// path for the logo image, and linkUrl carries the download page.
		qqShare.content = AppInstallUtils.truncateText(activity.tipsItem.content);
		qqShare.message = qqShare.content;
		qqShare.imagePath = ImageFileCache.getCachePath("http://images.example/logo.png");
		// imageUrl is the tip's own url field, unlike imagePath, which is fixed.
		qqShare.imageUrl = activity.tipsItem.url;
		qqShare.linkUrl = "http://download.example/app_v21_0.html";//下载地址
		ShareDialog dialog = new ShareDialog(
				activity, R.style.MyDialogBg);
		// Share info is set before show so the dialog opens with it.
		dialog.setShareInfo(qqShare);
		dialog.show();
	}
}
