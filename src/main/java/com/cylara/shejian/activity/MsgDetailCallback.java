/*
 * Header actions for the message detail screen: back finishes the activity, and the right image
 * builds share info from the current message and opens a share dialog.
 */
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
		this.activity = activity;
	}
	
	@Override
	public final void onBackClick() { 
		this.activity.finish();
	}
	
	@Override
	public final void onRightImageClick() {
		// With no message loaded, the share click does nothing.
		if (activity.msgEntity != null) {
			QqShareInfo shareInfo = new QqShareInfo();
			// The title is a formatted string resource filled in with the author's nick name.
			shareInfo.title = activity.getResources().getString(R.string.share_laizi, activity.msgEntity.nickName);
			// The truncated content is used for both content and message.
			shareInfo.content  = AppInstallUtils.truncateText(activity.msgEntity.commentTxt);
			shareInfo.message = shareInfo.content;
			// imagePath is the cache location for the fixed logo address. imageUrl uses the
			// message's first picture and falls back to that logo.
			shareInfo.imagePath = ImageFileCache.getCachePath("http://img.example/logo.png");
			if (activity.msgEntity.picList != null && activity.msgEntity.picList.size() > 0) {
				shareInfo.imageUrl = (String) activity.msgEntity.picList.get(0);
			} else {
				shareInfo.imageUrl = "http://img.example/logo.png";
			}

			// The link (linkUrl) is the same for every message.
			shareInfo.linkUrl = "http://app.example/share.html";
			ShareDialog shareDialog = new ShareDialog(activity, R.style.MyDialogBg);
			shareDialog.setShareInfo(shareInfo);
			shareDialog.show();
		}
	} 
}
