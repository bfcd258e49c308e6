package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J1: the start from the launcher, the splash, the shortcut installed once, the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void launcherShowsSplashInstallsShortcutOnceThenHome() {
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        AppRun.screen(splash, "splash");

        Activity home = AppRun.next();
        assertTrue(home instanceof MainActivity);
        assertTrue(splash.isFinishing());
        long installs = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .count();
        assertEquals(1, installs);
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("RMS_SHORT_CUT", Context.MODE_PRIVATE)
                .getBoolean("key_install", true));
        AppRun.run(2000);
        AppRun.screen(home, "home");

        AppRun.launch();
        AppRun.next();
        long again = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .count();
        assertEquals(1, again);
    }
}
