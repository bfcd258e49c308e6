package com.billy.dialog;

/**
 * Callbacks PicSelectDialog fires after dismissing, for camera and gallery.
 */
public interface PicSelectListener {

    void onCameraClick();

    void onGalleryClick();
}
