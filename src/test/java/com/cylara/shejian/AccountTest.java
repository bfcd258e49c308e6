package com.cylara.shejian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylara.shejian.activity.FindPwdActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.MyInfoEditActivity;
import com.cylara.shejian.activity.MyInfoEditDetailActivity;
import com.cylara.shejian.activity.RegisterActivity;
import com.cylara.shejian.activity.SettingActivity;
import com.cylara.shejian.activity.UserInfoActivity;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.net.Crypto;
import com.cylara.shejian.remote.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * J8 log in, J9 register, J10 find password, J12 edit my profile, J13 body details, J14 my
 * profile and my posts; the login gate and the register form's checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** Each test starts as a fresh install: nobody logged in. */
    @Before
    public void loggedOut() throws Exception {
        UserManager.getInstance().clearUser();
        AppRun.waitFor(() -> !UserManager.getInstance().isLogin());
    }

    @After
    public void close() {
        AppRun.closeAll();
    }

    @Test
    public void logInFromMoreMenu() throws Exception { // J8
        String email = newEmail();
        api("register", "{\"email\":\"" + email + "\",\"pwd\":\"" + Crypto.encrypt("secret-8")
                + "\",\"nick_name\":\"Eight\"}");
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);

        assertEquals("账号不存在", logIn(login, "x" + email, "secret-8"));
        assertEquals("密码错误", logIn(login, email, "secret-9"));
        assertFalse(login.isFinishing());
        assertEquals("登录成功", logIn(login, email, "secret-8"));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Eight", UserManager.getInstance().getUser().nickName);
    }

    @Test
    public void registerFromLoginScreen() throws Exception { // J9
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);
        String email = newEmail();
        RegisterActivity register = openRegister(login);
        assertEquals("注册成功", register(register, email, "secret-9", "Nine"));
        assertTrue(register.isFinishing());
        returnTo(login, register);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("Nine", user(UserManager.getInstance().getUserId()).getString("nickName"));

        RegisterActivity again = openRegister(AppRun.start(login.getIntent()));
        assertEquals("该账号已经注册过", register(again, email, "secret-9", "Nine"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerFormChecks() throws Exception { // J9
        RegisterActivity register = openRegister(moreMenu(home(), R.id.pop_txt_login));
        assertEquals("请输入正确的邮箱", register(register, "", "secret", "Nick"));
        assertEquals("请输入正确的邮箱", register(register, "not-an-email@", "secret", "Nick"));
        assertEquals("请输入密码", register(register, newEmail(), "", "Nick"));
        assertEquals("请输入昵称", register(register, newEmail(), "secret", ""));
        assertFalse(register.isFinishing());
    }

    @Test
    public void findPasswordFromLoginScreen() throws Exception { // J10
        String email = newEmail();
        api("register", "{\"email\":\"" + email + "\",\"pwd\":\"" + Crypto.encrypt("secret-10")
                + "\"}");
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);
        login.findViewById(R.id.login_txt_findpwd).performClick();
        FindPwdActivity find = AppRun.next();
        EditText field = find.findViewById(R.id.findpwd_edittext_email);

        field.setText(email);
        assertEquals("发送成功!", clickForToast(find.findViewById(R.id.findpwd_btn_send)));
        field.setText("x" + email);
        assertEquals("发送失败!", clickForToast(find.findViewById(R.id.findpwd_btn_send)));
    }

    @Test
    public void loginGate() throws Exception { // J8: a screen that needs a login, reached logged out
        MainActivity home = home();
        UserInfoActivity mine = moreMenu(home, R.id.pop_txt_my);
        LoginActivity login = AppRun.next();
        login.onBackPressed();
        returnTo(mine, login);
        assertTrue(mine.isFinishing());

        String email = newEmail();
        api("register", "{\"email\":\"" + email + "\",\"pwd\":\"secret-g\"}");
        mine = moreMenu(home, R.id.pop_txt_my);
        login = AppRun.next();
        assertEquals("登录成功", logIn(login, email, "secret-g"));
        returnTo(mine, login);
        assertFalse(mine.isFinishing());
    }

    @Test
    public void editMyProfile() throws Exception { // J12
        MainActivity home = newUser("Twelve");
        long id = UserManager.getInstance().getUserId();
        SettingActivity settings = moreMenu(home, R.id.pop_txt_setting);
        settings.findViewById(R.id.myinfo_edit).performClick();
        MyInfoEditActivity edit = AppRun.next();

        Intent camera = pickAvatar(edit, R.id.linear_second);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        png(photo, Color.RED);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView icon = edit.findViewById(R.id.myinfo_edit_usericon);
        AppRun.waitFor(() -> centre(icon) == Color.RED);

        ((EditText) edit.findViewById(R.id.myinfo_edit_nick)).setText("Twelve Chef");
        edit.findViewById(R.id.myinfo_checkbox_man).performClick();
        ((EditText) edit.findViewById(R.id.myinfo_edit_describe)).setText("I cook noodles");
        assertEquals("同步成功", clickForToast(edit.findViewById(R.id.myinfo_edit_ok)));
        assertTrue(edit.isFinishing());

        JSONObject saved = user(id);
        assertEquals("Twelve Chef", saved.getString("nickName"));
        assertEquals("I cook noodles", saved.getString("introduce"));
        assertTrue(saved.getBoolean("sex"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(saved.getString("faceUrl")));

        UserInfoActivity mine = moreMenu(home, R.id.pop_txt_my);
        TextView nick = mine.findViewById(R.id.homepage_third_nickname);
        AppRun.waitFor(() -> "Twelve Chef".equals(nick.getText().toString()));
        View avatar = mine.findViewById(R.id.homepage_third_user_icon);
        AppRun.waitFor(() -> centre(avatar) == Color.RED);
        String shown = AppRun.screen(mine, "j12-profile");
        assertTrue(shown, shown.contains("I cook noodles"));
    }

    @Test
    public void avatarFromGalleryAfterCancelledPhoto() throws Exception { // J12
        MainActivity home = newUser("Gallery");
        SettingActivity settings = moreMenu(home, R.id.pop_txt_setting);
        settings.findViewById(R.id.myinfo_edit).performClick();
        MyInfoEditActivity edit = AppRun.next();

        // a cancelled photo (its request code is also the login gate's) leaves the screen open
        shadowOf(edit).receiveResult(pickAvatar(edit, R.id.linear_second), Activity.RESULT_CANCELED,
                null);
        assertFalse(edit.isFinishing());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        png(picture, Color.BLUE);
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Intent pick = pickAvatar(edit, R.id.linear_third);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        ImageView icon = edit.findViewById(R.id.myinfo_edit_usericon);
        AppRun.waitFor(() -> centre(icon) == Color.BLUE);
        ((EditText) edit.findViewById(R.id.myinfo_edit_describe)).setText("from the gallery");
        assertEquals("同步成功", clickForToast(edit.findViewById(R.id.myinfo_edit_ok)));

        JSONObject saved = user(UserManager.getInstance().getUserId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(saved.getString("faceUrl")));
    }

    @Test
    public void bodyDetails() throws Exception { // J13
        MainActivity home = newUser("Thirteen");
        SettingActivity settings = moreMenu(home, R.id.pop_txt_setting);
        settings.findViewById(R.id.myinfo_edit).performClick();
        MyInfoEditActivity edit = AppRun.next();
        edit.findViewById(R.id.myinfo_edit_txt_detail).performClick();
        MyInfoEditDetailActivity detail = AppRun.next();

        assertEquals("亲，我不相信您的年龄低于10岁", details(detail, "9", "175", "120"));
        assertEquals("亲，我不相信您的身高高于220cm", details(detail, "30", "221", "120"));
        assertEquals("亲，我不相信您的体重低于60斤", details(detail, "30", "175", "59"));
        detail.findViewById(R.id.myinfo_edit_detail_radio_lanling).performClick();
        for (int box : new int[] {R.id.myinfo_edit_detail_checkbox_changwei,
                R.id.myinfo_edit_detail_checkbox_erduo, R.id.myinfo_edit_detail_checkbox_pifu,
                R.id.myinfo_edit_detail_checkbox_xinzang}) {
            detail.findViewById(box).performClick();
        }
        assertEquals("做多只能选择三项", details(detail, "30", "175", "120"));
        detail.findViewById(R.id.myinfo_edit_detail_checkbox_xinzang).performClick();
        detail.findViewById(R.id.myinfo_detail_edit_ok).performClick();
        AppRun.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(StubServer.saw("details of user " + UserManager.getInstance().getUserId()
                + ": {\"age\": 30, \"ill\": 26, \"major\": 2, \"tall\": 175, \"weight\": 120}"));
    }

    @Test
    public void myProfileAndMyPosts() throws Exception { // J14
        MainActivity home = newUser("Fourteen");
        long id = UserManager.getInstance().getUserId();
        for (int i = 1; i <= 7; i++) {
            api("write", "{\"userId\":" + id + ",\"contents\":\"dish " + i + "\"}");
        }
        UserInfoActivity mine = moreMenu(home, R.id.pop_txt_my);
        ListView list = mine.findViewById(R.id.listview);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + 5 + 1);
        String shown = AppRun.screen(mine, "j14-profile");
        assertTrue(shown, shown.contains("Fourteen") && shown.contains("dish 7"));

        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + 7 + 1);
        assertEquals("dish 1", ((MsgEntity) list.getAdapter().getItem(7)).commentTxt);
    }

    // ---- shared steps ----

    /** Taps the avatar, then the picture source; returns the intent the app started for it. */
    static Intent pickAvatar(MyInfoEditActivity edit, int source) {
        edit.findViewById(R.id.myinfo_edit_usericon).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return found[0];
    }

    static String details(MyInfoEditDetailActivity detail, String age, String height,
            String weight) {
        ((EditText) detail.findViewById(R.id.myinfo_edit_detail_edit_age)).setText(age);
        ((EditText) detail.findViewById(R.id.myinfo_edit_detail_edit_height)).setText(height);
        ((EditText) detail.findViewById(R.id.myinfo_edit_detail_edit_weight)).setText(weight);
        return clickForToast(detail.findViewById(R.id.myinfo_detail_edit_ok));
    }

    /** A small PNG of one colour, as a camera or the gallery would leave it. */
    static void png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour the view shows at its centre. */
    static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static MainActivity home() {
        AppRun.launch();
        return AppRun.next();
    }

    /** Opens the home title bar's "more" menu, taps the item, returns the screen it opens. */
    static <T extends Activity> T moreMenu(MainActivity home, int item) {
        home.findViewById(R.id.header_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(item).performClick();
        return AppRun.next();
    }

    static String logIn(LoginActivity login, String email, String pwd) {
        ((EditText) login.findViewById(R.id.login_edittext_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edittext_pwd)).setText(pwd);
        return clickForToast(login.findViewById(R.id.login_btn_login));
    }

    static RegisterActivity openRegister(LoginActivity login) {
        login.findViewById(R.id.login_txt_register).performClick();
        return AppRun.next();
    }

    static String register(RegisterActivity register, String email, String pwd, String nick) {
        ((EditText) register.findViewById(R.id.register_edittext_tel)).setText(email);
        ((EditText) register.findViewById(R.id.register_edittext_pwd)).setText(pwd);
        ((EditText) register.findViewById(R.id.register_edittext_nick)).setText(nick);
        return clickForToast(register.findViewById(R.id.registe_getverifycode_btn));
    }

    /** A new account registered and logged in through the app; returns the home screen. */
    static MainActivity newUser(String nick) {
        MainActivity home = home();
        LoginActivity login = moreMenu(home, R.id.pop_txt_login);
        RegisterActivity register = openRegister(login);
        assertEquals("注册成功", register(register, newEmail(), "secret", nick));
        returnTo(login, register);
        return home;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        AppRun.waitFor(() -> true);
    }

    /** Clicks the view and waits for the toast it brings; returns the toast's text. */
    static String clickForToast(View view) {
        Toast before = ShadowToast.getLatestToast();
        view.performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != before);
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast.getView() == null ? null
                : (TextView) toast.getView().findViewById(R.id.toast_textview);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String newEmail() {
        return "u" + System.nanoTime() + "@shejian.cn";
    }

    /** The backend's view of a user. */
    static JSONObject user(long id) throws Exception {
        return api("userinfo", "{\"lookUserId\":" + id + "}").getJSONObject("data");
    }

    /** Calls the backend stand-in directly (set-up and checks, not the app's path). */
    static JSONObject api(String name, String json) throws Exception {
        URL url = new URL(System.getProperty("shejian.server") + "shejian/" + name + "?val="
                + URLEncoder.encode(json, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "GBK"));
        }
    }

    /** The gallery: answers a picked image's content Uri with the file it stands for. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {
                new File(getContext().getCacheDir(), "gallery.png").getPath()});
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
}
