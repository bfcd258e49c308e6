/*
 * Handles the choice of photo source on the profile edit screen by launching the system camera or
 * the image picker.
 */
package com.cylara.shejian.activity;

import com.billy.cache.CacheDirs;
import com.billy.dialog.PicSelectListener;
import com.cylara.shejian.net.Navigator;

final class PhotoSourceCallback implements PicSelectListener {
	final MyInfoEditActivity activity;
	
	PhotoSourceCallback( MyInfoEditActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onCameraClick() {
		// The file is named by the current epoch milliseconds plus .jpg. The path goes into
		// avatarPath before the camera starts, so DecodeAvatarTask can read it afterwards.
		String name = System.currentTimeMillis() + ".jpg";
		String path = CacheDirs.getCameraDir() + "/"
				+ name;
		activity.avatarPath = path;
		Navigator.startSysCamera(this.activity, path);
	}
	
	@Override
	public final void onGalleryClick() {
		Navigator.startImagePicker(this.activity);
	}
}
