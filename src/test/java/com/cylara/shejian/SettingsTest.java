package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.billy.dialog.UpgradeDialog;
import com.cylara.shejian.activity.AboutActivity;
import com.cylara.shejian.activity.NewUserGuid;
import com.cylara.shejian.activity.SettingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J11 update check from the settings row, J24 new-user guide, J25 about. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void close() {
        AppRun.closeAll();
    }

    /** Home, more menu, settings. */
    static SettingActivity settings() {
        return AccountTest.moreMenu(AccountTest.home(), R.id.pop_txt_setting);
    }

    /** The settings row with the given label, as shown. */
    static View row(SettingActivity settings, String label) {
        AppRun.screen(settings, "settings");
        ListView rows = settings.findViewById(R.id.mListView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.txt_title);
            if (label.equals(title.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The app as an older version than the server's latest ("1.0"). */
    static void installedVersion(String versionName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .versionName = versionName;
    }

    static UpgradeDialog upgradeDialogOf(SettingActivity settings) {
        return (UpgradeDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpgradeDialog
                        && ((ContextWrapper) d.getContext()).getBaseContext() == settings)
                .reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void updateRowShowsNewVersionAndOpensDownloadInBrowser() {
        SettingActivity settings = settings();
        installedVersion("0.9");
        row(settings, "检查更新").performClick();
        AppRun.waitFor(() -> upgradeDialogOf(settings) != null);
        Dialog dialog = upgradeDialogOf(settings);
        assertEquals("发现新版本 1.0", ((TextView) dialog.findViewById(R.id.dialog_upgrade_txt_titlever))
                .getText().toString());
        assertEquals("更新内容：1. 频道详情支持语音播报\n2. 修复若干问题",
                ((TextView) dialog.findViewById(R.id.dialog_upgrade_txt_contents)).getText().toString());

        dialog.findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("http://")
                && browser.getDataString().endsWith("/page/download"));
    }

    @Test
    public void updateRowSaysLatestOrReportsError() {
        SettingActivity settings = settings();
        View update = row(settings, "检查更新");
        assertEquals("您已经是最新的版本...", AccountTest.clickForToast(update));

        // no network: the request fails
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "");
        try {
            assertEquals("检查更新出错...", AccountTest.clickForToast(update));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        assertEquals(null, upgradeDialogOf(settings));
    }

    @Test
    public void guideOpensAndCloses() {
        SettingActivity settings = settings();
        row(settings, "新手指南").performClick();
        NewUserGuid guide = AppRun.next();
        String texts = AppRun.screen(guide, "guide");
        assertTrue(texts, texts.contains("新手指南") && texts.contains("左右滑动首页"));
        guide.findViewById(R.id.header_nor_txt_left).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aboutOpensAndCloses() {
        SettingActivity settings = settings();
        row(settings, "关于").performClick();
        AboutActivity about = AppRun.next();
        String texts = AppRun.screen(about, "about");
        assertTrue(texts, texts.contains("关于") && texts.contains("记录和分享饮食与养生心得"));
        about.findViewById(R.id.header_nor_txt_left).performClick();
        assertTrue(about.isFinishing());
    }
}
