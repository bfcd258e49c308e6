package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.billy.dialog.LoginDialog;
import com.billy.table.MsgTable;
import com.cylara.shejian.activity.InputActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.SettingActivity;
import com.cylara.shejian.activity.UserInfoActivity;
import com.cylara.shejian.component.MsgPage;
import com.cylara.shejian.entity.MsgEntity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen: timeline, like, more menu, back twice to exit. */
public class HomeTest extends AppRun {

    /** The home screen's "动态" tab, with its first posts (the server has some). */
    static MainActivity openTimeline(MainActivity home) {
        home.findViewById(R.id.linear_btn_profile).performClick();
        waitFor(() -> !rows(home).isEmpty());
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
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.msgitem_comment)).getText().toString());
        }
        return texts;
    }

    /** Pulls until the server has nothing newer than the local cache. */
    static void pullAll(MainActivity home) {
        while (!"暂时没有动态".equals(pull(msgPage(home)))) {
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
            run(300);
        }
    }

    @Test
    public void timelineCachedFirstPullsNewerAndFooterLoadsOlderFromCache() throws Exception {
        int poster = StubServer.register(StubServer.newEmail(), "Poster");
        String tag = "timeline" + System.nanoTime();
        StubServer.post(poster, tag + " 第0条", "", "");
        MainActivity home = openTimeline(home());
        pullAll(home);
        for (int i = 1; i <= 12; i++) {
            StubServer.post(poster, tag + " 第" + i + "条", "", "");
        }
        // each pull brings the next five after the newest cached post, on top
        assertEquals(null, pull(msgPage(home)));
        assertEquals(tag + " 第5条", rows(home).get(0));
        assertEquals(tag + " 第1条", rows(home).get(4));
        assertEquals(null, pull(msgPage(home)));
        assertEquals(null, pull(msgPage(home)));
        // nothing newer left: the empty-state tip
        assertEquals("暂时没有动态", pull(msgPage(home)));
        List<String> rows = rows(home);
        for (int i = 0; i < 12; i++) {
            assertEquals(tag + " 第" + (12 - i) + "条", rows.get(i));
        }

        // closed and started again: the newest ten from the cache, then the footer brings the
        // older ones
        closeAll();
        MainActivity again = openTimeline(home());
        waitFor(() -> rows(again).size() == 10);
        screen(again, "timeline-cached");
        assertEquals(tag + " 第12条", rows(again).get(0));
        assertEquals(tag + " 第3条", rows(again).get(9));
        scrollToFooter(again);
        waitFor(() -> rows(again).size() > 10);
        assertEquals(tag + " 第2条", rows(again).get(10));
        assertEquals(tag + " 第1条", rows(again).get(11));
        screen(again, "timeline-older");
    }

    @Test
    public void timelineClosesItsCacheCursors() throws Exception { // cached page, newest id
        StubServer.post(StubServer.register(StubServer.newEmail(), "Poster"), "cursors", "", "");
        List<String> leaks = new CopyOnWriteArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> leaks.add(v.getMessage())).build());
        pullAll(openTimeline(home()));
        // a cursor left open is reported when it is collected
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        leaks.removeIf(leak -> !leak.contains("table_msg_entity"));
        assertEquals("[]", leaks.toString());
    }

    /** The like button of the timeline's top row, as on screen. */
    static View likeButton(MainActivity home) {
        ListView list = msgPage(home).getListView();
        waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        return list.getChildAt(0).findViewById(R.id.img_like);
    }

    /** The post as the server gives it to the user. */
    static JSONObject onServer(int userId, int msgId) throws Exception {
        JSONArray data = StubServer.api("shejian/timeline", new JSONObject().put("user_id", userId)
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
        String email = StubServer.newEmail();
        int liker = StubServer.register(email, "Liker");
        String text = "like me " + System.nanoTime();
        int msgId = StubServer.post(liker, text, "", "");
        MainActivity home = openTimeline(home());
        pullAll(home);
        assertEquals(text, rows(home).get(0));

        // logged out: the login prompt, whose OK opens the login screen
        likeButton(home).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoginDialog);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("这项功能需要先登录"));
        assertEquals(0, onServer(liker, msgId).getInt("likeCnt"));
        prompt.findViewById(R.id.dialog_btn_ok).performClick();
        LoginActivity login = next();
        assertEquals("登录成功", logIn(login, email, PASSWORD));
        waitFor(login::isFinishing);

        // logged in: liked, counted on the server, stored in the cache
        assertEquals("点赞成功", clickForToast(likeButton(home)));
        assertEquals(1, onServer(liker, msgId).getInt("likeCnt"));
        assertEquals(1, onServer(liker, msgId).getInt("isLike"));
        waitFor(() -> cached(msgId).isLike);
        screen(home, "timeline-liked");

        // a second tap takes the like back
        clickForToast(likeButton(home));
        assertEquals(0, onServer(liker, msgId).getInt("likeCnt"));
        waitFor(() -> !cached(msgId).isLike);
    }

    @Test
    public void moreMenuOpensSettingsProfileFeedbackAndLogin() {
        MainActivity home = home();
        home.findViewById(R.id.header_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("设置 | 我的 | 意见反馈 | 登录 | ", texts(menu.getContentView()));
        menu.getContentView().findViewById(R.id.pop_txt_setting).performClick();
        assertFalse(menu.isShowing());
        assertTrue(next() instanceof SettingActivity);
        // logged out, my profile asks for the login first
        assertTrue(moreMenu(home, R.id.pop_txt_my) instanceof UserInfoActivity);
        assertTrue(next() instanceof LoginActivity);
        Activity feedback = moreMenu(home, R.id.pop_txt_advice);
        assertTrue(feedback instanceof InputActivity);
        assertEquals(2, feedback.getIntent().getIntExtra("input_type", 0));
        assertTrue(moreMenu(home, R.id.pop_txt_login) instanceof LoginActivity);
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
        MainActivity home = home();
        pressBack(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // too late for the second press (the app reads the wall clock): the tip again
        Thread.sleep(900);
        ShadowToast.reset();
        pressBack(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        String exited = null;
        try {
            pressBack(home);
        } catch (SecurityException e) {
            exited = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exited);
        assertTrue(home.isFinishing());
    }
}
