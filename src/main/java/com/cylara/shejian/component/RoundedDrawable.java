/*
 * Draws a bitmap clipped to the oval inscribed in the drawable's bounds, so square bounds give a
 * circle. The bitmap is painted through a clamping BitmapShader whose local matrix maps bitmap
 * pixels onto the bounds. updateShaderMatrix recomputes that matrix whenever the bounds or the
 * scale type change, so either may be set first. fromBitmap and fromDrawable wrap existing images,
 * and fromDrawable renders other drawables to a bitmap first.
 */
package com.cylara.shejian.component;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

/**
 * 把位图画成圆形（内切于边界的椭圆）的 Drawable
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    private ImageView.ScaleType scaleType;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the oval reaches past the mapped bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    public static Drawable fromBitmap(Bitmap bitmap) {
        return bitmap != null ? new RoundedDrawable(bitmap) : null;
    }

    /**
     * null 返回 null；LayerDrawable 逐层转换；其它 Drawable 先画成位图
     */
    public static Drawable fromDrawable(Drawable drawable) {
        // A RoundedDrawable is returned as is, so converting twice does not render it again.
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            for (int i = 0; i < ld.getNumberOfLayers(); i++) {
                // Each layer is replaced in place, recursively, and the same LayerDrawable is
                // returned; a null layer stays null.
                ld.setDrawable(i, fromDrawable(ld.getDrawable(i)));
            }
            return ld;
        }
        Bitmap bm = toBitmap(drawable);
        // If rendering failed, the original drawable is handed back unrounded.
        return bm != null ? new RoundedDrawable(bm) : drawable;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A shape or colour drawable has no size of its own; 2 px is enough to hold its colour.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            // This overwrites the source drawable's own bounds.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * FIT_XY 拉伸；其它方式（包括 null）按比例铺满后居中裁剪
     */
    public final void setScaleType(ImageView.ScaleType type) {
        scaleType = type;
        updateShaderMatrix();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
    }

    private void updateShaderMatrix() {
        Rect bounds = getBounds();
        drawRect.set(bounds);
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        shaderMatrix.reset();
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            // Each axis gets its own ratio, so 200x100 into 50x50 scales by 0.25 and 0.5 and
            // distorts the image.
            shaderMatrix.setScale(drawRect.width() / bw, drawRect.height() / bh);
            shaderMatrix.postTranslate(drawRect.left, drawRect.top);
        } else {
            // Centre crop: the larger ratio makes the bitmap cover both sides. For a 200x100
            // bitmap in 50x50 bounds, scale is max(0.25, 0.5) = 0.5, giving 100x50, shifted by
            // (50-100)/2 = -25 on x and 0 on y, so the middle half of the width shows.
            float scale = Math.max(drawRect.width() / bw, drawRect.height() / bh);
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(drawRect.left + (drawRect.width() - bw * scale) / 2,
                    drawRect.top + (drawRect.height() - bh * scale) / 2);
        }
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(drawRect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Pixels outside the oval are left untouched, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
