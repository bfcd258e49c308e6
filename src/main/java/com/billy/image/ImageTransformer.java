package com.billy.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Shapes loaded images by type. Type 2 (avatar) cuts the centred square into a circle; any other
 * type gives a plain copy. The result is always a new bitmap, so the caller may recycle the source.
 */
final class ImageTransformer {

	static Bitmap transform(Bitmap src, int type) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		if (type != 2) {
			return src.copy(Bitmap.Config.ARGB_8888, false);
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix m = new Matrix();
		m.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return out;
	}
}
