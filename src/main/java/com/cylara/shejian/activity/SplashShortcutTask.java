/*
 * Runs the splash screen's one-time launcher shortcut setup and then moves on to MainActivity. A
 * key_install flag in the RMS_SHORT_CUT preferences, true by default, gates the setup; once the
 * install broadcast is sent it is set to false, so later launches skip it. When the launcher's
 * favorites provider already lists a shortcut titled with the app name, an uninstall broadcast
 * goes out before the install one. After MainActivity starts, the splash activity is finished
 * whether or not setup ran.
 */
package com.cylara.shejian.activity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;

final class SplashShortcutTask implements Runnable {
	final SplashActivity activity;

	SplashShortcutTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean needShortCut = true;// 默认需要创建桌面快捷方式
		SharedPreferences sp;
		SharedPreferences.Editor editor;
		sp = AppGlobal.getAppContext().getSharedPreferences(
				"RMS_SHORT_CUT", Context.MODE_PRIVATE);// 从配置文件中得到是否存在快捷方式的标志
		needShortCut = sp.getBoolean("key_install", true);
		if (needShortCut) {
			boolean isInstallShortCut = false;
			final ContentResolver resolver = activity.getContentResolver();
			final String CONTENT_URI = "content://com.android.launcher.settings/favorites?notify=true";
			final Uri uri = Uri.parse(CONTENT_URI);
			// 获取系统广播中桌面快捷方式标题
			final Cursor cursor = resolver.query(uri, new String[] {
					"title", "iconResource" }, "title=?",
					new String[] { activity.getString(R.string.app_name).trim() },
					null);
			// A null cursor, as returned when no provider answers this URI, counts as no existing
			// shortcut.
			isInstallShortCut = (cursor != null && cursor.getCount() > 0);
			if (cursor != null) {
				cursor.close();
			}
			if (isInstallShortCut) {// 如果快捷方式已经存在
				final Intent shortcut = new Intent(
						"com.android.launcher.action.UNINSTALL_SHORTCUT");
				// 获取当前应用名称
				final String title = activity.getResources().getString(
						R.string.app_name);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);// 快捷方式名称
				String classAction = activity.getLocalClassName();
				// getLocalClassName is relative to the package, so the package name is prefixed to
				// rebuild the full class name.
				classAction = activity.getPackageName() + "."
						+ classAction;// 快捷方式执行程序入口
				final ComponentName comp = new ComponentName(
						activity.getPackageName(), classAction);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						new Intent(Intent.ACTION_MAIN).setComponent(comp));
				activity.sendBroadcast(shortcut);

			}
			// 创建快捷方式
			final Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 获取当前应用名称
			final String title = activity.getResources().getString(
					R.string.app_name);
			// 快捷方式名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// duplicate set to false asks the launcher not to add a second icon with the same
			// name.
			shortcut.putExtra("duplicate", false);
			// 指定当前的Activity为快捷方式启动的对象
			final Intent intentShortcut = new Intent(Intent.ACTION_MAIN);
			intentShortcut.setClassName(activity, activity.getClass()
					.getName());
			// 快捷方式的动作
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					intentShortcut);
			// 快捷方式的图标
			final Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(activity, R.drawable.logo);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconRes);
			activity.sendBroadcast(shortcut);
			sp = AppGlobal.getAppContext().getSharedPreferences(
					"RMS_SHORT_CUT", Context.MODE_PRIVATE);
			editor = sp.edit();
			editor.putBoolean("key_install", false);
			// commit stores the flag before the activity finishes.
			editor.commit();
		}

		Context ctx = activity;
		Intent intent = new Intent(ctx,
				MainActivity.class);
		ctx.startActivity(intent);
		// Finishing removes the splash screen from the back stack.
		activity.finish();
	}
}
