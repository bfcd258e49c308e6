/*
 * Tests the settings reached from the home screen's menu: the update check, the new-user guide and
 * the about screen. Setting the package's version name older than the server's "1.0" makes the
 * check show UpgradeDialog at start and from the settings row. Otherwise the check answers with a
 * toast, or with an error toast when the request fails. row() finds a settings row by its title
 * among the list's laid-out children. opensAndCloses runs the shared path for the two rows that
 * open a screen: open it, check its title and text, then go back.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.billy.dialog.UpgradeDialog;
import com.cylara.shejian.activity.AboutActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.NewUserGuid;
import com.cylara.shejian.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Check for an update (at the home screen's start and from the settings row), new-user guide,
 * about.
 */
public class SettingsTest extends AppRun {

    /** The settings row with the given label, as shown. */
    static View row(SettingActivity settings, String label) {
        // Only children currently laid out are searched, so a row scrolled out of view is not
        // found and the search ends in an AssertionError.
        screen(settings, "settings");
        ListView rows = settings.findViewById(R.id.mListView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(text(rows.getChildAt(i), R.id.txt_title))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    static Dialog upgradeDialogOf(Activity screen) {
        return dialogOver(screen, UpgradeDialog.class);
    }

    @Test
    public void olderAppShowsUpdateAtStartAndFromSettingsRow() {
        // the app as an older version than the server's latest ("1.0")
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .versionName = "0.9";
        MainActivity home = home();
        waitFor(() -> upgradeDialogOf(home) != null);
        Dialog upgrade = upgradeDialogOf(home);
        View shown = upgrade.getWindow().getDecorView();
        screen(home, "home-upgrade");
        assertEquals("发现新版本 1.0", text(shown, R.id.dialog_upgrade_txt_titlever));
        assertEquals("更新内容：1. 频道详情支持语音播报\n2. 修复若干问题",
                text(shown, R.id.dialog_upgrade_txt_contents));
        // OK closes the dialog and opens the download page with ACTION_VIEW, at the shejian.server
        // base followed by "page/download".
        upgrade.findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        assertFalse(upgrade.isShowing());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(System.getProperty("shejian.server") + "page/download",
                browser.getDataString());

        SettingActivity settings = moreMenu(home, R.id.pop_txt_setting);
        // The settings row runs the same check again and shows the dialog over the settings
        // screen.
        row(settings, "检查更新").performClick();
        waitFor(() -> upgradeDialogOf(settings) != null);
        assertEquals("发现新版本 1.0",
                text(upgradeDialogOf(settings).getWindow().getDecorView(),
                        R.id.dialog_upgrade_txt_titlever));
    }

    @Test
    public void updateRowSaysLatestOrReportsError() {
        SettingActivity settings = moreMenu(home(), R.id.pop_txt_setting);
        View update = row(settings, "检查更新");
        // At the current version the row answers only with a toast and shows no dialog.
        assertEquals("您已经是最新的版本...", clickForToast(update));

        // no network: the request fails
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "");
        try {
            assertEquals("检查更新出错...", clickForToast(update));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        // A failed check shows no dialog.
        assertEquals(null, upgradeDialogOf(settings));
    }

    @Test
    public void guideOpensAndCloses() {
        opensAndCloses("新手指南", NewUserGuid.class, "左右滑动首页");
    }

    @Test
    public void aboutOpensAndCloses() {
        opensAndCloses("关于", AboutActivity.class, "记录和分享饮食与养生心得");
    }

    /** The settings row opens the screen, titled as the row, showing the text; back closes it. */
    static void opensAndCloses(String label, Class<? extends Activity> type, String text) {
        // The new screen must be of the given class, and its title must equal the row's label,
        // since the check looks for the label followed by " | ".
        row(moreMenu(home(), R.id.pop_txt_setting), label).performClick();
        Activity screen = next();
        assertEquals(type, screen.getClass());
        String texts = screen(screen, type.getSimpleName());
        assertTrue(texts, texts.contains(label + " | ") && texts.contains(text));
        // The title bar's left button closes the screen.
        screen.findViewById(R.id.header_nor_txt_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
