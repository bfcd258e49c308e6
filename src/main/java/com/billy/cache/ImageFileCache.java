/*
 * Maps an image url to a file in the picture directory, and reads or writes a Bitmap there.
 * loadBitmap and saveBitmap build the same path as getCachePath: the picture directory, then "/",
 * then Hasher.hash of the url's bytes. A file written for a url is therefore found again by that
 * same url.
 */
package com.billy.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.billy.util.Hasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存
 */
public final class ImageFileCache {

	/**
	 * 根据url获取对应的bitmap
	 */
	public static Bitmap loadBitmap(String url) {

		CacheDirs.isStorageMounted();

		// 文件路径
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		String path = CacheDirs.getPicDir();
		String filename = Hasher.hash(url.getBytes());
		path = new StringBuilder(path).append("/").append(filename).toString();

		// 是否已经缓存对应图片
		Bitmap b = null;
		File file = new File(path);
		if (file.exists()) {
			// The result stays null when the file is missing, and BitmapFactory.decodeFile also
			// returns null for a file it cannot decode.
			b = BitmapFactory.decodeFile(path);
		}

		return b;
	}

	public static boolean saveBitmap(Bitmap bitmap, String url) {

		CacheDirs.isStorageMounted();
		boolean result = false;

		// 文件路径
		if (TextUtils.isEmpty(url) || bitmap == null) {
			return result;
		}

		String path = CacheDirs.getPicDir();
		String filename = Hasher.hash(url.getBytes());
		path = new StringBuilder(path).append("/").append(filename).toString();
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is a lossless format, so Android ignores the quality value 90 here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			result = true;
		} catch (Exception e) {
			// 保存失败时返回false
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Precondition: url must be non-null, because getBytes is called on it without the empty check
	 * the other two methods make.
	 */
	public static String getCachePath(String url) {
		String filename = Hasher.hash(url.getBytes());
		return new StringBuilder(CacheDirs.getPicDir()).append("/")
				.append(filename).toString();
	}

}
