package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylara.shejian.activity.InputActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.MsgDetailActivity;
import com.cylara.shejian.component.MsgPage;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.entity.ProfileInfo;
import com.cylara.shejian.remote.LocationManager;
import com.cylara.shejian.remote.SendNotifier;
import com.cylara.shejian.remote.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * J4 read a post, J5 comment on it, J6 publish a post with pictures, J7 send feedback, J19 share;
 * the input screen's refusals. The device has a location fix (LocationTest's), so posts carry a
 * place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LocationTest.DeviceWithFix.class, shadows = LocationTest.PlaceGeocoder.class)
public class PostTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        forgetNotifierAndLocator();
    }

    /** A fresh start: no screens left from earlier tests, nobody logged in. */
    @Before
    public void freshStart() {
        AppRun.closeAll();
        UserManager.getInstance().clearUser();
        AppRun.waitFor(() -> !UserManager.getInstance().isLogin());
    }

    /**
     * Closes this test's screens. The app makes its notifier and its locator once per process,
     * on its application; here each test has an application of its own, so the next test's start
     * makes them anew.
     */
    @After
    public void close() throws Exception {
        AppRun.closeAll();
        forgetNotifierAndLocator();
    }

    static void forgetNotifierAndLocator() throws Exception {
        for (Class<?> type : new Class<?>[] {SendNotifier.class, LocationManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void timelineRowOpensPostWithPicturesPlaceAndPagedComments() throws Exception { // J4
        String text = unique("tomato soup");
        int author = seedUser("Chef");
        int post = seedPost(author, text, "dish.png::soup.png", "Hangzhou");
        for (int i = 1; i <= 7; i++) {
            String remark = Base64.getEncoder().encodeToString(("remark " + i).getBytes());
            seed("app/comment_msg", new JSONObject().put("user_id", author).put("msgId", post)
                    .put("content", remark));
        }

        MsgDetailActivity detail = openPost(home(), text);
        ListView list = detail.findViewById(R.id.msg_detail_listview);
        AppRun.waitFor(() -> comments(list).size() == 5);
        String shown = AppRun.screen(detail, "j4-detail");
        assertTrue(shown, shown.contains("Chef | Hangzhou | " + text + " | 评论 7 | 赞 0"));
        assertEquals(List.of("remark 7", "remark 6", "remark 5", "remark 4", "remark 3"),
                comments(list));
        ImageView first = detail.findViewById(R.id.msgdetail_img11);
        ImageView second = detail.findViewById(R.id.msgdetail_img12);
        AppRun.waitFor(() -> first.getDrawable() != null && second.getDrawable() != null);

        footer(list).performClick();
        AppRun.waitFor(() -> comments(list).size() == 7);
        assertEquals("remark 1", comments(list).get(6));
        footer(list).performClick();
        AppRun.waitFor(() -> texts(footer(list)).contains("没有更多"));
        AppRun.screen(detail, "j4-paged");
    }

    @Test
    public void commentIsSentNotifiedAndListed() throws Exception { // J5
        String text = unique("noodles");
        seedPost(seedUser("Cook"), text, "", "Xi'an");
        MainActivity home = home();
        logIn(home, "Taster");

        MsgDetailActivity detail = openPost(home, text);
        detail.findViewById(R.id.msg_detail_bottom_btn_comment).performClick();
        InputActivity input = AppRun.next();
        assertTrue(AppRun.screen(input, "j5-input").contains("评论"));
        type(input, "very chewy");
        send(input);
        assertTrue(input.isFinishing());
        AppRun.waitFor(() -> notifications().contains("发送成功"));

        back(detail);
        MsgDetailActivity again = openPost(home, text);
        ListView list = again.findViewById(R.id.msg_detail_listview);
        AppRun.waitFor(() -> comments(list).size() == 1);
        assertTrue(AppRun.screen(again, "j5-listed").contains("Taster | "));
        assertEquals(List.of("very chewy"), comments(list));
    }

    @Test
    public void postWithCameraAndGalleryPicturesAppearsOnRefresh() throws Exception { // J6
        MainActivity home = home();
        logIn(home, "Baker");
        ListView timeline = timeline(home);

        home.findViewById(R.id.main_btn_share).performClick();
        InputActivity input = AppRun.next();
        String text = unique("fresh bread");
        type(input, text);
        assertTrue(AppRun.screen(input, "j6-input").contains(text + " | " + (140 - text.length())));

        input.findViewById(R.id.input_image_first).performClick();
        choose(R.id.linear_second);
        Intent camera = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(out.getPath()), Color.RED);
        shadowOf(input).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView second = input.findViewById(R.id.input_image_second);
        AppRun.waitFor(() -> second.getVisibility() == View.VISIBLE);

        second.performClick();
        choose(R.id.linear_third);
        Intent gallery = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Gallery.path = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png"),
                Color.BLUE);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(input).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ImageView third = input.findViewById(R.id.input_image_third);
        AppRun.waitFor(() -> third.getVisibility() == View.VISIBLE);
        AppRun.screen(input, "j6-pictures");

        AppRun.waitFor(() -> !LocationManager.getInstance().getAddress().isEmpty());
        send(input);
        assertTrue(input.isFinishing());
        assertTrue(notifications().contains("正在发送…"));
        AppRun.waitFor(() -> notifications().contains("发送成功"));

        int row = pullFor(home, timeline, text);
        MsgEntity shown = (MsgEntity) timeline.getAdapter().getItem(row);
        assertEquals(LocationTest.STREET, shown.location);
        assertEquals(2, shown.picList.size());
        AppRun.screen(home, "j6-timeline");
    }

    @Test
    public void feedbackReachesTheServerAsPlainText() throws Exception { // J7
        MainActivity home = home();
        home.findViewById(R.id.header_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_txt_advice).performClick();
        InputActivity input = AppRun.next();
        assertTrue(AppRun.screen(input, "j7-feedback").contains("意见反馈"));
        String text = unique("more soup recipes please ");
        String log = stubLog(() -> {
            type(input, text);
            send(input);
            AppRun.waitFor(() -> notifications().contains("发送成功"));
        });
        assertTrue(input.isFinishing());
        assertTrue(log, log.contains(": " + text + "\n"));
    }

    @Test
    public void shareReachesQqQzoneAndWeChat() throws Exception { // J19
        String text = unique("dumplings");
        seedPost(seedUser("Chef"), text, "dish.png", "Harbin");
        MsgDetailActivity detail = openPost(home(), text);

        assertEquals("手机QQ未安装", share(detail, R.id.share_txt_qq));
        assertEquals("QZone未安装", share(detail, R.id.share_txt_qzone));
        assertEquals("微信未安装", share(detail, R.id.share_txt_wechat));

        install("com.tencent.mobileqq", "text/plain");
        share(detail, R.id.share_txt_qq);
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        String link = "http://app.example/share.html";
        assertEquals("来自Chef的分享\n" + text + "\n" + link,
                qq.getStringExtra(Intent.EXTRA_TEXT));

        install("com.qzone", "image/*");
        share(detail, R.id.share_txt_qzone);
        Intent[] qzone = new Intent[1];
        AppRun.waitFor(() -> (qzone[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals("com.qzone", qzone[0].getComponent().getPackageName());
        assertEquals("[来自舌尖]\n来自Chef的分享" + text + "\n" + link,
                qzone[0].getStringExtra(Intent.EXTRA_TEXT));

        // An app under WeChat's name but not its signature: the SDK takes the message and refuses
        // to hand it on; the user sees the dialog close.
        install("com.tencent.mm", "text/plain");
        assertNull(share(detail, R.id.share_txt_wechat));
        assertNull(share(detail, R.id.share_txt_friend));
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count() == 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void inputRefusesEmptyCommentAndServerRefusesEmptyPost() throws Exception {
        String text = unique("rice");
        seedPost(seedUser("Cook"), text, "", "Wuhan");
        MainActivity home = home();
        logIn(home, "Quiet");

        MsgDetailActivity detail = openPost(home, text);
        detail.findViewById(R.id.msg_detail_bottom_btn_comment).performClick();
        InputActivity comment = AppRun.next();
        send(comment);
        assertEquals("亲，我不相信您的评论为空!", toast());
        assertFalse(comment.isFinishing());
        comment.findViewById(R.id.header_nor_txt_left).performClick();
        back(detail);

        home.findViewById(R.id.main_btn_share).performClick();
        InputActivity post = AppRun.next();
        send(post);
        assertTrue(post.isFinishing());
        AppRun.waitFor(() -> notifications().contains("发送失败"));
    }

    // ---- shared steps ----

    static String unique(String text) {
        return text + " " + System.nanoTime();
    }

    static MainActivity home() {
        AppRun.launch();
        return AppRun.next();
    }

    /** A new account (made on the server) logged in through the more menu's login screen. */
    static void logIn(MainActivity home, String nick) throws Exception {
        String email = "p" + System.nanoTime() + "@shejian.cn";
        seed("shejian/register", new JSONObject().put("email", email).put("pwd", "secret1")
                .put("nickName", nick));
        home.findViewById(R.id.header_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_txt_login).performClick();
        LoginActivity login = AppRun.next();
        ((EditText) login.findViewById(R.id.login_edittext_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edittext_pwd)).setText("secret1");
        login.findViewById(R.id.login_btn_login).performClick();
        AppRun.waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }

    /** The home screen's "动态" tab. */
    static ListView timeline(MainActivity home) {
        home.findViewById(R.id.linear_btn_profile).performClick();
        return find(home.getWindow().getDecorView(), MsgPage.class).getListView();
    }

    /** Taps the timeline row showing the post; returns the detail screen it opens. */
    static MsgDetailActivity openPost(MainActivity home, String text) {
        ListView list = timeline(home);
        int row = pullFor(home, list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return AppRun.next();
    }

    /** Pulls the timeline (each pull brings a few newer posts) until it shows the post; its row. */
    static int pullFor(MainActivity home, ListView list, String text) {
        AppRun.run(1000);
        for (int pulls = 0; rowOf(list, text) < 0; pulls++) {
            assertTrue("no row " + text, pulls < 10);
            pull(home);
        }
        return rowOf(list, text);
    }

    static int rowOf(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MsgEntity && text.equals(((MsgEntity) item).commentTxt)) {
                return i;
            }
        }
        return -1;
    }

    /** The title bar's back: the screen closes. */
    static void back(MsgDetailActivity detail) {
        detail.findViewById(R.id.header_nor_txt_left).performClick();
        assertTrue(detail.isFinishing());
    }

    /** Pulls the timeline down and lets go, as a user refreshes it. */
    static void pull(MainActivity home) {
        View refresh = find(home.getWindow().getDecorView(), MsgPage.class)
                .findViewById(R.id.refresh_root);
        long t = SystemClock.uptimeMillis();
        touch(refresh, t, MotionEvent.ACTION_DOWN, 100);
        for (int y = 150; y <= 600; y += 50) {
            touch(refresh, t += 20, MotionEvent.ACTION_MOVE, y);
        }
        touch(refresh, t + 20, MotionEvent.ACTION_UP, 600);
        AppRun.waitFor(() -> !texts(refresh).contains("正在刷新"));
    }

    static void touch(View view, long time, int action, int y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The comment texts that the detail screen's list holds, top down. */
    static List<String> comments(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            texts.add(((ProfileInfo) adapter.getItem(i)).content);
        }
        return texts;
    }

    static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    static void type(InputActivity input, String text) {
        find(input.findViewById(R.id.input_write_box), EditText.class).setText(text);
    }

    /** The input screen's "send" in its title bar. */
    static void send(InputActivity input) {
        input.findViewById(R.id.header_nor_txt_right).performClick();
        AppRun.waitFor(() -> true);
    }

    /** Taps an item of the picture-source dialog. */
    static void choose(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(item).performClick();
    }

    /** Opens the share dialog from the title bar, taps the target; returns the toast, if any. */
    static String share(MsgDetailActivity detail, int target) {
        ShadowToast.reset();
        detail.findViewById(R.id.header_nor_img_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        AppRun.waitFor(() -> !dialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Installs an app with one activity that takes shares of the type. */
    static void install(String packageName, String type) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature("30820122300d06")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(share, filter);
    }

    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView custom = view == null ? null : view.findViewById(R.id.toast_textview);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The titles of the notifications now shown. */
    static List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            titles.add(String.valueOf(shown.getNotification().extras
                    .getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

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

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Writes a small PNG of the colour to the file; returns its path. */
    static String png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The device's gallery: every picture it is asked for is the one at path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What the backend stand-in logged while the steps ran. */
    static String stubLog(Runnable steps) {
        PrintStream original = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true) {
            @Override
            public void println(String line) {
                original.println(line);
                super.println(line);
            }
        });
        try {
            steps.run();
        } finally {
            System.setOut(original);
        }
        return seen.toString();
    }

    static int seedUser(String nick) throws Exception {
        return seed("shejian/register", new JSONObject().put("email", unique("s").replace(" ", "")
                + "@shejian.cn").put("pwd", "secret1").put("nickName", nick))
                .getJSONObject("data").getInt("id");
    }

    static int seedPost(int author, String text, String pictures, String place) throws Exception {
        return seed("shejian/write", new JSONObject().put("userId", author)
                .put("imgArray", pictures).put("contents", text).put("location", place))
                .getJSONObject("data").getInt("id");
    }

    /** Calls the backend stand-in directly (set-up, not the app's path); returns its reply. */
    static JSONObject seed(String path, JSONObject val) throws Exception {
        URL url = new URL(System.getProperty("shejian.server") + path + "?val="
                + URLEncoder.encode(val.toString(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), "GBK"));
            assertEquals(reply.toString(), 100, reply.getInt("resultCode"));
            return reply;
        }
    }
}
