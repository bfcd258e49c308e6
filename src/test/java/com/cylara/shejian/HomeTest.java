package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.dialog.LoginDialog;
import com.billy.dialog.UpgradeDialog;
import com.billy.table.MsgTable;
import com.cylara.shejian.activity.InputActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.SettingActivity;
import com.cylara.shejian.activity.UserInfoActivity;
import com.cylara.shejian.component.MsgPage;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.UserManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen: J2 timeline, J3 like, J11 the update dialog at start, J26 more menu, J27 back
 * twice to exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private static final String PWD = "secret1";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * No screens left from earlier tests; a fresh install: the user is read from the (empty)
     * preferences, as at process start.
     */
    @Before
    public void freshStart() {
        AppRun.closeAll();
        UserManager.getInstance().clearUser();
        AppRun.waitFor(() -> !UserManager.getInstance().isLogin());
    }

    @After
    public void close() {
        AppRun.closeAll();
    }

    /** Calls the backend stand-in as the app does: GET path?val=JSON; returns the reply. */
    static JSONObject api(String path, JSONObject val) throws Exception {
        URL url = new URL(System.getProperty("shejian.server") + path + "?val="
                + URLEncoder.encode(val.toString(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "GBK"));
        }
    }

    /** Registers a new user on the server; returns its id. */
    static int register(String email) throws Exception {
        return api("shejian/register", new JSONObject().put("email", email).put("pwd", PWD))
                .getJSONObject("data").getInt("id");
    }

    /** The user posts the text; returns the post's id. */
    static int post(int userId, String text) throws Exception {
        return api("shejian/write", new JSONObject().put("userId", userId)
                .put("contents", URLEncoder.encode(text, "UTF-8")))
                .getJSONObject("data").getInt("id");
    }

    static String unique(String name) {
        return name + System.nanoTime();
    }

    /** Launcher -> home screen -> the "动态" tab, with its first posts (the server has some). */
    static MainActivity openTimeline() {
        AppRun.launch();
        MainActivity home = AppRun.next();
        home.findViewById(R.id.linear_btn_profile).performClick();
        AppRun.waitFor(() -> !rows(home).isEmpty());
        return home;
    }

    static MsgPage msgPage(MainActivity home) {
        ViewGroup pager = home.findViewById(R.id.main_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof MsgPage) {
                return (MsgPage) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no timeline page");
    }

    /** The post texts that the timeline's rows show, top down. */
    static List<String> rows(MainActivity home) {
        ListView list = msgPage(home).getListView();
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() == null) {
            return texts;
        }
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.msgitem_comment)).getText().toString());
        }
        return texts;
    }

    /** The texts that the view and its visible children show. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView custom = toast.getView() == null ? null
                : (TextView) toast.getView().findViewById(R.id.toast_textview);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void touch(View view, long time, int action, int y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Pulls the timeline down and lets go; returns the toast it showed when done, or null. */
    static String pull(MainActivity home) {
        View refresh = msgPage(home).findViewById(R.id.refresh_root);
        Toast before = ShadowToast.getLatestToast();
        long t = SystemClock.uptimeMillis();
        touch(refresh, t, MotionEvent.ACTION_DOWN, 100);
        for (int y = 150; y <= 600; y += 50) {
            touch(refresh, t += 20, MotionEvent.ACTION_MOVE, y);
        }
        touch(refresh, t + 20, MotionEvent.ACTION_UP, 600);
        assertTrue(texts(refresh).contains("正在刷新"));
        AppRun.waitFor(() -> !texts(refresh).contains("正在刷新"));
        return ShadowToast.getLatestToast() == before ? null : toast();
    }

    /** Pulls until the server has nothing newer than the local cache. */
    static void pullAll(MainActivity home) {
        while (!"暂时没有动态".equals(pull(home))) {
            // the next pull asks for posts after the newest one now cached
        }
    }

    /** Drags the timeline up slowly (no fling) until its last row, the footer, shows. */
    static void scrollToFooter(MainActivity home) {
        ListView list = msgPage(home).getListView();
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            long t = SystemClock.uptimeMillis();
            touch(list, t, MotionEvent.ACTION_DOWN, 300);
            for (int y = 280; y >= 0; y -= 20) {
                touch(list, t += 50, MotionEvent.ACTION_MOVE, y);
            }
            touch(list, t + 1000, MotionEvent.ACTION_UP, 0);
            AppRun.run(300);
        }
    }

    @Test
    public void timelineCachedFirstPullsNewerAndFooterLoadsOlderFromCache() throws Exception {
        int poster = register(unique("poster") + "@test.cn");
        String tag = unique("timeline");
        post(poster, tag + " 第0条");
        MainActivity home = openTimeline();
        pullAll(home);
        for (int i = 1; i <= 12; i++) {
            post(poster, tag + " 第" + i + "条");
        }
        // each pull brings the next five after the newest cached post, on top
        assertEquals(null, pull(home));
        List<String> rows = rows(home);
        assertEquals(tag + " 第5条", rows.get(0));
        assertEquals(tag + " 第1条", rows.get(4));
        assertEquals(null, pull(home));
        assertEquals(null, pull(home));
        // nothing newer left: the empty-state tip
        assertEquals("暂时没有动态", pull(home));
        rows = rows(home);
        for (int i = 0; i < 12; i++) {
            assertEquals(tag + " 第" + (12 - i) + "条", rows.get(i));
        }

        // closed and started again: the newest ten from the cache, then the footer brings the
        // older ones
        AppRun.closeAll();
        MainActivity again = openTimeline();
        AppRun.waitFor(() -> rows(again).size() == 10);
        AppRun.screen(again, "timeline-cached");
        assertEquals(tag + " 第12条", rows(again).get(0));
        assertEquals(tag + " 第3条", rows(again).get(9));
        scrollToFooter(again);
        AppRun.waitFor(() -> rows(again).size() > 10);
        assertEquals(tag + " 第2条", rows(again).get(10));
        assertEquals(tag + " 第1条", rows(again).get(11));
        AppRun.screen(again, "timeline-older");
    }

    /** The like button of the timeline's top row, as on screen. */
    static View likeButton(MainActivity home) {
        ListView list = msgPage(home).getListView();
        AppRun.run(200);
        assertEquals(0, list.getFirstVisiblePosition());
        return list.getChildAt(0).findViewById(R.id.img_like);
    }

    /** The post as the server gives it to the user. */
    static JSONObject onServer(int userId, int msgId) throws Exception {
        JSONArray data = api("shejian/timeline", new JSONObject().put("userId", userId)
                .put("maxId", msgId - 1).put("length", 1)).getJSONArray("data");
        return data.getJSONObject(0);
    }

    static MsgEntity cached(int msgId) {
        for (Object item : MsgTable.listMsgs(null)) {
            if (((MsgEntity) item).msgId == msgId) {
                return (MsgEntity) item;
            }
        }
        throw new AssertionError("post " + msgId + " not cached");
    }

    @Test
    public void likeAsksForLoginThenIsCountedOnServerAndStored() throws Exception {
        String email = unique("liker") + "@test.cn";
        int liker = register(email);
        String text = unique("like me");
        int msgId = post(liker, text);
        MainActivity home = openTimeline();
        pullAll(home);
        assertEquals(text, rows(home).get(0));

        // logged out: the login prompt, whose OK opens the login screen
        likeButton(home).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoginDialog);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("这项功能需要先登录"));
        assertEquals(0, onServer(liker, msgId).getInt("likeCnt"));
        prompt.findViewById(R.id.dialog_btn_ok).performClick();
        LoginActivity login = AppRun.next();
        ((EditText) login.findViewById(R.id.login_edittext_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edittext_pwd)).setText(PWD);
        login.findViewById(R.id.login_btn_login).performClick();
        AppRun.waitFor(login::isFinishing);

        // logged in: liked, counted on the server, stored in the cache
        likeButton(home).performClick();
        AppRun.waitFor(() -> "点赞成功".equals(toast()));
        assertEquals(1, onServer(liker, msgId).getInt("likeCnt"));
        assertEquals(1, onServer(liker, msgId).getInt("isLike"));
        AppRun.waitFor(() -> cached(msgId).isLike);
        AppRun.screen(home, "timeline-liked");

        // a second tap takes the like back
        Toast liked = ShadowToast.getLatestToast();
        likeButton(home).performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != liked);
        assertEquals(0, onServer(liker, msgId).getInt("likeCnt"));
        AppRun.waitFor(() -> !cached(msgId).isLike);
    }

    @Test
    public void olderAppShowsUpdateDialogAtStartWhoseOkOpensDownload() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        info.versionName = "0.9";
        AppRun.launch();
        MainActivity home = AppRun.next();
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof UpgradeDialog && d.isShowing()));
        Dialog upgrade = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpgradeDialog).findFirst().get();
        String texts = texts(upgrade.getWindow().getDecorView());
        AppRun.screen(home, "home-upgrade");
        assertTrue(texts, texts.contains("发现新版本 1.0"));
        assertTrue(texts, texts.contains("更新内容：1. 频道详情支持语音播报\n2. 修复若干问题"));

        upgrade.findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        assertFalse(upgrade.isShowing());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(System.getProperty("shejian.server") + "page/download",
                browser.getDataString());
    }

    /** Title bar "more" -> the menu -> the item; returns the screen it opened. */
    static Activity fromMenu(MainActivity home, int item) {
        home.findViewById(R.id.header_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("设置|我的|意见反馈|登录|", texts(menu.getContentView()));
        menu.getContentView().findViewById(item).performClick();
        assertFalse(menu.isShowing());
        return AppRun.next();
    }

    @Test
    public void moreMenuOpensSettingsProfileFeedbackAndLogin() {
        AppRun.launch();
        MainActivity home = AppRun.next();
        assertTrue(fromMenu(home, R.id.pop_txt_setting) instanceof SettingActivity);
        // logged out, my profile asks for the login first
        assertTrue(fromMenu(home, R.id.pop_txt_my) instanceof UserInfoActivity);
        assertTrue(AppRun.next() instanceof LoginActivity);
        Activity feedback = fromMenu(home, R.id.pop_txt_advice);
        assertTrue(feedback instanceof InputActivity);
        assertEquals(2, feedback.getIntent().getIntExtra("input_type", 0));
        AppRun.screen(feedback, "home-menu-feedback");
        assertTrue(fromMenu(home, R.id.pop_txt_login) instanceof LoginActivity);
    }

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Stands in for the process end: System.exit throws instead. */
    static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void backTwiceWithin800msExits() throws Exception {
        AppRun.launch();
        MainActivity home = AppRun.next();
        back(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // too late for the second press (the app reads the wall clock): the tip again
        Thread.sleep(900);
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        String exited = null;
        try {
            back(home);
        } catch (SecurityException e) {
            exited = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exited);
        assertTrue(home.isFinishing());
    }
}
