package com.cylara.shejian.activity;

import com.billy.dialog.ShareDialog;
import com.billy.cache.ImageFileCache;
import com.cylara.shejian.R;
import com.cylara.shejian.component.ActionCallback;
import com.cylara.shejian.util.AppInstallUtils;
import com.cylara.shejian.util.QqShareInfo;

final class MsgDetailCallback extends ActionCallback {
	final MsgDetailActivity activity;
	
	MsgDetailCallback( MsgDetailActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onBack() { 
		this.activity.finish();
	}
	
	@Override
	public final void onShare() {
		// Share does nothing until msgEntity is set.
		if (activity.msgEntity != null) {
			QqShareInfo shareInfo = new QqShareInfo();
			shareInfo.title = activity.getResources().getString(R.string.share_laizi, activity.msgEntity.author);
			// The truncated content is used for both summary and description.
			shareInfo.summary  = AppInstallUtils.truncateText(activity.msgEntity.content);
			shareInfo.description = (shareInfo.summary);
			shareInfo.imagePath = ImageFileCache.getCachePath("http://img.example/logo.png");
			// The first picture of the message is used as the share image when it has any.
			// Otherwise the fixed logo URL is used.
			if (activity.msgEntity.pics != null && activity.msgEntity.pics.size() > 0) {
				shareInfo.imageUrl = (String) activity.msgEntity.pics.get(0);
			} else {
				shareInfo.imageUrl = "http://img.example/logo.png";
			}

			// The target URL is the same for every message.
			shareInfo.targetUrl = "http://app.example/share.html";
			ShareDialog shareDialog = new ShareDialog(activity, R.style.MyDialogBg);
			shareDialog.setShareInfo(shareInfo);
			shareDialog.show();
		}
	} 
}
