/*
 * Tests a cold start from the launcher: the splash shows, finishes and starts the home screen. The
 * home-screen shortcut is installed by a broadcast on the first start only, and this is recorded
 * in the "RMS_SHORT_CUT" preferences.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher, the splash, the shortcut installed once, the home screen. */
public class StartTest extends AppRun {

    @Test
    public void launcherShowsSplashInstallsShortcutOnceThenHome() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        screen(splash, "splash");

        Activity home = next();
        assertTrue(home instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // key_install is read with true as its default, so false proves the first start recorded
        // the shortcut. The second home() below then broadcasts nothing, and the count stays at 1.
        assertEquals(1, shortcutsInstalled());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("RMS_SHORT_CUT", Context.MODE_PRIVATE)
                .getBoolean("key_install", true));
        waitFor(() -> !text(home, R.id.homepage_second_title).isEmpty());
        screen(home, "home");

        home();
        assertEquals(1, shortcutsInstalled());
    }

    static long shortcutsInstalled() {
        // Counts every broadcast the app has sent with the launcher's install-shortcut action.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .count();
    }
}
