/*
 * Plain holder pairing a Bitmap with a text string through two public mutable fields.
 */
package com.cylara.shejian.component;

import android.graphics.Bitmap;

public final class BitmapInfo {
    
    public Bitmap bitmap;
    public String text;
    
}
