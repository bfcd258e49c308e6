package com.cylara.shejian.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class AppInfo {

    /**
     * The package's versionName, or "" when it has none.
     */
    public static String getVersion() {
        Context ctx = AppGlobal.getAppContext();
        try {
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
