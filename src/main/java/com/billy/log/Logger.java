/*
 * Static logging helpers writing to the Android log only while DbConfig.enabled is true; debug
 * uses tag HELLO.
 */
package com.billy.log;

import android.util.Log;

import com.billy.db.DbConfig;

public final class Logger {

    public static void debug(String msg) {
        if (DbConfig.enabled) {
            Log.d("HELLO", msg);
        }
    }

    public static void error(String tag, Throwable e) {
        if (DbConfig.enabled) {
            // The message is empty, so the output comes from the throwable's stack trace.
            Log.e(tag, "", e);
        }
    }
}
