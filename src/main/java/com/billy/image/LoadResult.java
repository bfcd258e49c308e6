/*
 * Carries one loaded image between the loaders, the caches and the main-thread handlers. The
 * handlers read only bitmap and view.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class LoadResult {

    /** 目标图片地址 */
    public String url;
    /** 待加载的图片资源 */
    public Bitmap bitmap;
    /** 目标ImageView对像 */
    public ImageView view;
    /** 目标图片标记 */
    public String tag;
    /** 目标图片类型，-1|原图；2|头像 */
    public int type;

}
