/*
 * Stand-in for the image upload SDK's uploader (com.a.c.a). It reads the picked file (a plain
 * path as the app passes it, or a file: or content: Uri) and POSTs its bytes with the token to
 * the stub server's upload endpoint (AppConfig.SERVER + "upload?token=..."), which answers
 * {"key":"<name>"}. The upload runs on the calling thread and reports to the callback before
 * returning.
 */
package com.a.c;

import android.content.Context;
import android.net.Uri;

import com.a.e.d;
import com.a.e.e;
import com.cylara.shejian.app.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class a {

	public static void a(Context context, com.a.a.a config, Uri uri, d options,
			com.a.e.a callback) {
		byte[] data;
		try {
			data = readAll(uri.getScheme() == null ? new FileInputStream(uri.getPath())
					: context.getContentResolver().openInputStream(uri));
		} catch (Exception ex) {
			// 文件无法读取
			callback.a();
			return;
		}

		String key = null;
		try {
			URL url = new URL(AppConfig.SERVER + "upload?token="
					+ URLEncoder.encode(config.token == null ? "" : config.token, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(data.length);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String body = new String(readAll(conn.getInputStream()), "UTF-8");
				key = new JSONObject(body).getString("key");
			}
			conn.disconnect();
		} catch (Exception ex) {
			key = null;
		}
		callback.a(new e(key != null, key));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}
}
