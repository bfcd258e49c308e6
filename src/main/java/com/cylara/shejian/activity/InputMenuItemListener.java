/*
 * Handles the picture-source choice. Camera names a new file from the current millisecond time
 * plus .jpg inside the camera cache directory and starts the system camera on that path. Gallery
 * opens the image picker.
 */
package com.cylara.shejian.activity;

import com.billy.cache.CacheDirs;
import com.billy.dialog.PicSelectListener;
import com.cylara.shejian.net.Navigator;

final class InputMenuItemListener implements PicSelectListener {
    final InputMenuListener menu;

    InputMenuItemListener(InputMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onCameraClick() {
        String fileName = System.currentTimeMillis() + ".jpg";
        String filePath = CacheDirs.getCameraDir() + "/" + fileName;
        // The path is stored before the camera starts, because InputLoadImageTask later reads it
        // from activity.imagePath.
        menu.activity.imagePath = filePath;
        Navigator.startSysCamera(menu.activity, filePath);
    }

    @Override
    public final void onGalleryClick() {
        Navigator.startImagePicker(menu.activity);
    }

}
