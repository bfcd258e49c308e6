/*
 * Robolectric tests that drive the account screens through their real views and check the outcome
 * on screen, in UserManager and in StubServer's records. Each test reaches a screen from the home
 * screen's more menu, fills fields, taps buttons and compares the returned message text, and
 * asynchronous results are awaited with waitFor. The static helpers at the end wrap the navigation
 * and form filling that the tests repeat.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import com.cylara.shejian.activity.FindPwdActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.MyInfoEditActivity;
import com.cylara.shejian.activity.MyInfoEditDetailActivity;
import com.cylara.shejian.activity.RegisterActivity;
import com.cylara.shejian.activity.SettingActivity;
import com.cylara.shejian.activity.UserInfoActivity;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.net.JsonParser;
import com.cylara.shejian.remote.UserManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in (and the login gate), register (and the form's checks), find password, edit my
 * profile, body details, my profile and my posts.
 */
public class AccountTest extends AppRun {

    @Test
    public void logInFromMoreMenu() throws Exception {
        // The account exists on the stub server before the screen opens, so only the typed values
        // decide each outcome.
        String email = StubServer.newEmail();
        StubServer.register(email, "Eight");
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);

        // A prefixed address is unknown and a suffixed password is wrong; both failures must leave
        // the screen open, and only the correct pair finishes it with RESULT_OK and leaves
        // UserManager holding the registered nickname.
        assertEquals("账号不存在", logIn(login, "x" + email, PASSWORD));
        assertEquals("密码错误", logIn(login, email, PASSWORD + "x"));
        assertFalse(login.isFinishing());
        assertEquals("登录成功", logIn(login, email, PASSWORD));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Eight", UserManager.getInstance().getUser().nickName);
    }

    @Test
    public void loginGate() throws Exception { // a screen that needs a login, logged out
        MainActivity home = home();
        UserInfoActivity mine = moreMenu(home, R.id.pop_txt_my);
        LoginActivity login = next();
        // Opening my page while logged out starts the login screen; backing out of it and
        // returning that result must close my page too.
        login.onBackPressed();
        returnTo(mine, login);
        assertTrue(mine.isFinishing());

        // Second round: a registered account that logs in through the same gate keeps my page
        // open.
        String email = StubServer.newEmail();
        StubServer.register(email, "Gate");
        mine = moreMenu(home, R.id.pop_txt_my);
        login = next();
        assertEquals("登录成功", logIn(login, email, PASSWORD));
        returnTo(mine, login);
        assertFalse(mine.isFinishing());
    }

    @Test
    public void registerFromLoginScreen() throws Exception {
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);
        String email = StubServer.newEmail();
        RegisterActivity register = openRegister(login);
        // A successful registration finishes the register screen and then the login screen beneath
        // it, and leaves the user logged in; the nickname is checked in the server record under
        // the new user id.
        assertEquals("注册成功", register(register, email, PASSWORD, "张三"));
        assertTrue(register.isFinishing());
        returnTo(login, register);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("张三",
                StubServer.user(UserManager.getInstance().getUserId()).getString("nickName"));

        // A fresh login screen from the same intent; the same email must now be refused, and the
        // form stays open.
        RegisterActivity again = openRegister(start(login.getIntent()));
        assertEquals("该账号已经注册过", register(again, email, PASSWORD, "张三"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerFormChecks() {
        RegisterActivity register = openRegister(moreMenu(home(), R.id.pop_txt_login));
        // Each call spoils exactly one field and uses a fresh email wherever the email is meant to
        // pass, so the message names that field; no call succeeds, so the screen never finishes.
        assertEquals("请输入正确的邮箱", register(register, "", "secret", "Nick"));
        assertEquals("请输入正确的邮箱", register(register, "not-an-email@", "secret", "Nick"));
        assertEquals("请输入密码", register(register, StubServer.newEmail(), "", "Nick"));
        assertEquals("请输入昵称", register(register, StubServer.newEmail(), "secret", ""));
        assertFalse(register.isFinishing());
    }

    @Test
    public void findPasswordFromLoginScreen() throws Exception {
        String email = StubServer.newEmail();
        StubServer.register(email, "Ten");
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);
        login.findViewById(R.id.login_txt_findpwd).performClick();
        FindPwdActivity find = next();
        EditText field = find.findViewById(R.id.findpwd_edittext_email);

        // The registered address is accepted, and the same address with an x prefix is not.
        field.setText(email);
        assertEquals("发送成功!", clickForToast(find.findViewById(R.id.findpwd_btn_send)));
        field.setText("x" + email);
        assertEquals("发送失败!", clickForToast(find.findViewById(R.id.findpwd_btn_send)));
    }

    @Test
    public void reservedUrlCharactersInRegisterAndLogIn() throws Exception {
        String email = StubServer.newEmail();
        // Ampersand, hash, plus, space and percent all change meaning in a URL query; the nickname
        // must be stored exactly as typed, and the same password must log in again.
        String password = "p&w #1+ %";
        String nick = "Tom & Jerry #1+";
        LoginActivity login = moreMenu(home(), R.id.pop_txt_login);
        assertEquals("注册成功", register(openRegister(login), email, password, nick));
        assertEquals(nick,
                StubServer.user(UserManager.getInstance().getUserId()).getString("nickName"));
        assertEquals("登录成功", logIn(start(login.getIntent()), email, password));
    }

    @Test
    public void replyLackingAFieldParsesToNoResult() throws Exception { // the reply parser
        int id = StubServer.register(StubServer.newEmail(), "Parsed");
        JSONObject reply = StubServer.api("shejian/userinfo",
                new JSONObject().put("lookUserId", id));
        assertEquals(id, JsonParser.parseUserInfo(reply).userId);
        // Without data.token the user reply parses to null rather than to a partial object, while
        // the result part still parses with code 100.
        reply.getJSONObject("data").remove("token");
        assertNull(JsonParser.parseUserInfo(reply));
        assertEquals(100, JsonParser.parseResult(reply).code);
        // Dropping tips makes parseResult give null as well.
        reply.remove("tips");
        assertNull(JsonParser.parseResult(reply));
    }

    @Test
    public void editMyProfile() throws Exception {
        MainActivity home = homeLoggedIn("Twelve");
        long id = UserManager.getInstance().getUserId();
        // The avatar is told apart by its centre pixel to see which picture it shows.
        MyInfoEditActivity edit = openProfileEdit(home);
        ImageView icon = edit.findViewById(R.id.myinfo_edit_usericon);

        // a cancelled photo (its request code is also the login gate's) leaves the screen open
        Intent camera = pickAvatar(edit, R.id.linear_second);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(edit).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(edit.isFinishing());
        // A second camera request: a red PNG is written to the file the intent named as its
        // output, and an OK result must then turn the avatar red.
        camera = pickAvatar(edit, R.id.linear_second);
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                Color.RED);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> centre(icon) == Color.RED);
        // a picture whose provider gives no cursor: the error, and the photo stays
        shadowOf(edit).receiveResult(pickAvatar(edit, R.id.linear_third), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.cloud/photo/1")));
        waitFor(() -> "读取头像失败".equals(toast()));
        assertEquals(Color.RED, centre(icon));
        // then one from the gallery instead
        Intent pick = pickAvatar(edit, R.id.linear_third);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(galleryPicture(Color.BLUE)));
        // Gallery result: the chosen blue picture replaces the red photo.
        waitFor(() -> centre(icon) == Color.BLUE);

        ((EditText) edit.findViewById(R.id.myinfo_edit_nick)).setText("Twelve Chef");
        edit.findViewById(R.id.myinfo_checkbox_man).performClick();
        // a second tap on the checked box keeps it checked
        edit.findViewById(R.id.myinfo_checkbox_man).performClick();
        ((EditText) edit.findViewById(R.id.myinfo_edit_describe)).setText("I cook noodles");
        // Saving reports success and closes the editor; the server record must then hold the new
        // nickname, the introduction and sex true for the man box.
        assertEquals("同步成功", clickForToast(edit.findViewById(R.id.myinfo_edit_ok)));
        assertTrue(edit.isFinishing());

        JSONObject saved = StubServer.user(id);
        assertEquals("Twelve Chef", saved.getString("nickName"));
        assertEquals("I cook noodles", saved.getString("introduce"));
        assertTrue(saved.getBoolean("sex"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // The avatar served at faceUrl must equal gallery.png in the cache directory byte for
        // byte.
        try (InputStream in = new URL(saved.getString("faceUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        // My page must show the new nickname, the blue avatar and the introduction, each awaited
        // because they arrive after the screen opens.
        UserInfoActivity mine = moreMenu(home, R.id.pop_txt_my);
        TextView nick = mine.findViewById(R.id.homepage_third_nickname);
        waitFor(() -> "Twelve Chef".equals(nick.getText().toString()));
        View avatar = mine.findViewById(R.id.homepage_third_user_icon);
        waitFor(() -> centre(avatar) == Color.BLUE);
        String shown = screen(mine, "j12-profile");
        assertTrue(shown, shown.contains("I cook noodles"));
    }

    @Test
    public void bodyDetails() throws Exception {
        MyInfoEditActivity edit = openProfileEdit(homeLoggedIn("Thirteen"));
        edit.findViewById(R.id.myinfo_edit_txt_detail).performClick();
        MyInfoEditDetailActivity detail = next();

        // Each call breaks one limit while the others stay valid: age 9 is under 10, 99999999999
        // exceeds the int range, height 221 is over 220 and weight 59 is under 60.
        assertEquals("亲，我不相信您的年龄低于10岁", details(detail, "9", "175", "120"));
        assertEquals("年龄数据不合法!", details(detail, "99999999999", "175", "120"));
        assertEquals("亲，我不相信您的身高高于220cm", details(detail, "30", "221", "120"));
        assertEquals("亲，我不相信您的体重低于60斤", details(detail, "30", "175", "59"));
        detail.findViewById(R.id.myinfo_edit_detail_radio_lanling).performClick();
        for (int box : new int[] {R.id.myinfo_edit_detail_checkbox_changwei,
                R.id.myinfo_edit_detail_checkbox_erduo, R.id.myinfo_edit_detail_checkbox_pifu,
                R.id.myinfo_edit_detail_checkbox_xinzang}) {
            detail.findViewById(box).performClick();
        }
        // One radio choice plus four boxes exceeds the three-box limit; unchecking the fourth
        // leaves three, and the save then finishes with RESULT_OK and the exact record the server
        // logs.
        assertEquals("做多只能选择三项", details(detail, "30", "175", "120"));
        detail.findViewById(R.id.myinfo_edit_detail_checkbox_xinzang).performClick();
        detail.findViewById(R.id.myinfo_detail_edit_ok).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(StubServer.saw("details of user " + UserManager.getInstance().getUserId()
                + ": {\"age\": 30, \"ill\": 26, \"major\": 2, \"tall\": 175, \"weight\": 120}"));
    }

    @Test
    public void myProfileAndMyPosts() throws Exception {
        MainActivity home = homeLoggedIn("Fourteen");
        int id = UserManager.getInstance().getUserId();
        // Seven posts, dish 1 first.
        for (int i = 1; i <= 7; i++) {
            StubServer.post(id, "dish " + i, "", "");
        }
        UserInfoActivity mine = moreMenu(home, R.id.pop_txt_my);
        ListView list = mine.findViewById(R.id.listview);
        // The first page lists five posts with one extra row on each side, 7 rows in all.
        waitFor(() -> list.getAdapter().getCount() == 1 + 5 + 1);
        String shown = screen(mine, "j14-profile");
        assertTrue(shown, shown.contains("Fourteen") && shown.contains("dish 7"));

        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 + 7 + 1);
        // After the last row is tapped all seven posts are listed; with the newest first, row 0
        // extra and rows 1 to 7 holding dish 7 down to dish 1, row 7 is dish 1.
        assertEquals("dish 1", ((MsgEntity) list.getAdapter().getItem(7)).commentTxt);
    }

    /** More menu, settings, the profile row. */
    static MyInfoEditActivity openProfileEdit(MainActivity home) {
        SettingActivity settings = moreMenu(home, R.id.pop_txt_setting);
        settings.findViewById(R.id.myinfo_edit).performClick();
        return next();
    }

    /** Taps the avatar, then the picture source; returns the intent the app started for it. */
    static Intent pickAvatar(MyInfoEditActivity edit, int source) {
        edit.findViewById(R.id.myinfo_edit_usericon).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // A one-element array lets the lambda hand the started intent out, since a lambda cannot
        // assign a local; waitFor retries until an activity start is recorded.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return found[0];
    }

    static String details(MyInfoEditDetailActivity detail, String age, String height,
            String weight) {
        ((EditText) detail.findViewById(R.id.myinfo_edit_detail_edit_age)).setText(age);
        ((EditText) detail.findViewById(R.id.myinfo_edit_detail_edit_height)).setText(height);
        ((EditText) detail.findViewById(R.id.myinfo_edit_detail_edit_weight)).setText(weight);
        // setText replaces each field rather than appending, so successive calls on one screen
        // test each set of values alone.
        return clickForToast(detail.findViewById(R.id.myinfo_detail_edit_ok));
    }

    /** The colour the view shows at its centre. */
    static int centre(View view) {
        // The view is drawn off screen at its current size, so it must already be laid out with a
        // non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Integer halves: a 51x51 view is sampled at (25, 25).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    static RegisterActivity openRegister(LoginActivity login) {
        // Taps the register link on the login screen and returns the screen it starts.
        login.findViewById(R.id.login_txt_register).performClick();
        return next();
    }

    /** Fills in the register screen and taps "register"; returns the toast it brings. */
    static String register(RegisterActivity register, String email, String password,
            String nick) {
        ((EditText) register.findViewById(R.id.register_edittext_tel)).setText(email);
        ((EditText) register.findViewById(R.id.register_edittext_pwd)).setText(password);
        ((EditText) register.findViewById(R.id.register_edittext_nick)).setText(nick);
        return clickForToast(register.findViewById(R.id.registe_getverifycode_btn));
    }
}
