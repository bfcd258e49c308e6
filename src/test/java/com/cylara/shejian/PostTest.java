/*
 * Tests reading a post, commenting, publishing with pictures, sending feedback and sharing, all on
 * a device with LocationTest's fix and geocoder. Each test first puts users, posts and comments
 * straight into the server through StubServer, then drives the app's screens and reads back what
 * they show, toast, notify or start. The helpers at the end form the shared path. openPost
 * refreshes the timeline and taps a row, next() picks up the started screen, and comments and
 * footer read the detail list through its header wrapper. type and send fill and submit the input
 * screen, while share, install and notifications set up and read the results. Network work ends
 * asynchronously, so each check after an action goes through waitFor.
 */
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
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylara.shejian.activity.InputActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.MsgDetailActivity;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.entity.ProfileInfo;
import com.cylara.shejian.net.Codec;
import com.cylara.shejian.net.Crypto;
import com.cylara.shejian.remote.LocationManager;
import com.cylara.shejian.remote.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Read a post, comment on it (an empty comment refused), publish a post with pictures (an
 * empty post refused), send feedback, share. The device has a location fix
 * (LocationTest's), so posts carry a place.
 */
@Config(application = LocationTest.DeviceWithFix.class, shadows = LocationTest.PlaceGeocoder.class)
public class PostTest extends AppRun {

    @Test
    public void timelineRowOpensPostWithPicturesPlaceAndPagedComments() throws Exception {
        // The nanoTime suffix keeps the text unique, since the server's posts are shared by every
        // test in the JVM and openPost finds the row by this text.
        String text = "tomato soup " + System.nanoTime();
        int author = StubServer.register(StubServer.newEmail(), "Chef");
        // Two picture names joined by "::" give the post two pictures, which the detail screen
        // shows in msgdetail_img11 and msgdetail_img12.
        int post = StubServer.post(author, text, "dish.png::soup.png", "Hangzhou");
        for (int i = 1; i <= 7; i++) {
            // Comments go in as the app sends them, encoded by Codec and then encrypted, so the
            // detail screen must undo both to show "remark i".
            String remark = Crypto.encrypt(Codec.encode("remark " + i));
            StubServer.api("app/comment_msg", new JSONObject().put("user_id", author)
                    .put("msgId", post).put("content", remark));
        }

        MsgDetailActivity detail = openPost(home(), text);
        ListView list = detail.findViewById(R.id.msg_detail_listview);
        // The first page holds five comments, newest first: with seven posted it shows remarks 7
        // down to 3, and the other two wait for the next page.
        waitFor(() -> comments(list).size() == 5);
        String shown = screen(detail, "j4-detail");
        // In the header's texts, as screen() reports them, the author, place, post text, comment
        // count 7 and like count 0 come in that order.
        assertTrue(shown, shown.contains("Chef | Hangzhou | " + text + " | 评论 7 | 赞 0"));
        assertEquals(List.of("remark 7", "remark 6", "remark 5", "remark 4", "remark 3"),
                comments(list));
        ImageView first = detail.findViewById(R.id.msgdetail_img11);
        ImageView second = detail.findViewById(R.id.msgdetail_img12);
        waitFor(() -> first.getDrawable() != null && second.getDrawable() != null);

        // Tapping the footer loads the next page: 5 + 2 gives 7 comments, with the oldest, remark
        // 1, last.
        footer(list).performClick();
        waitFor(() -> comments(list).size() == 7);
        assertEquals("remark 1", comments(list).get(6));
        // A further tap finds nothing left on the server, and the footer's text changes to say so.
        footer(list).performClick();
        waitFor(() -> texts(footer(list)).contains("没有更多"));
        screen(detail, "j4-paged");
    }

    @Test
    public void reusedCommentRowDropsTheEarlierAvatar() throws Exception {
        String text = "dumplings " + System.nanoTime();
        int ann = StubServer.register(StubServer.newEmail(), "Ann");
        int bob = StubServer.register(StubServer.newEmail(), "Bob");
        // Ann's avatar is the server's dish picture; Bob's is a picture it doesn't have
        StubServer.api("shejian/upadte_userinfo", new JSONObject().put("user_id", ann)
                .put("faceUrl", "dish.png?t=" + System.nanoTime()));
        StubServer.api("shejian/upadte_userinfo", new JSONObject().put("user_id", bob)
                .put("faceUrl", "missing.png"));
        int post = StubServer.post(ann, text, "", "Hangzhou");
        for (int user : new int[] {ann, bob}) {
            StubServer.api("app/comment_msg", new JSONObject().put("user_id", user)
                    .put("msgId", post).put("content", Crypto.encrypt(Codec.encode("hi"))));
        }

        MsgDetailActivity detail = openPost(home(), text);
        ListView list = detail.findViewById(R.id.msg_detail_listview);
        waitFor(() -> comments(list).size() == 2);
        // the rows show Bob's comment, then Ann's
        View annRow = list.getChildAt(list.getHeaderViewsCount() + 1);
        View avatar = annRow.findViewById(R.id.comment_user_icon);
        waitFor(() -> Color.red(AccountTest.centre(avatar)) > 0xa0);
        // the list reuses Ann's row for Bob's comment: it shows the grey placeholder
        list.getAdapter().getView(list.getHeaderViewsCount(), annRow, list);
        // After a second of pending work, the icon must show the grey placeholder, because Bob's
        // avatar cannot be fetched and Ann's picture must not linger.
        run(1000);
        assertEquals(Color.rgb(0xbd, 0xbd, 0xbd), AccountTest.centre(avatar));
    }

    @Test
    public void commentIsSentNotifiedAndListed() throws Exception {
        String text = "noodles " + System.nanoTime();
        StubServer.post(StubServer.register(StubServer.newEmail(), "Cook"), text, "", "Xi'an");
        // The user logs in after the post exists, so the comment below is Taster's and not the
        // author's.
        MainActivity home = homeLoggedIn("Taster");

        MsgDetailActivity detail = openPost(home, text);
        detail.findViewById(R.id.msg_detail_bottom_btn_comment).performClick();
        InputActivity input = next();
        assertTrue(screen(input, "j5-input").contains("评论"));
        // An empty comment is refused with a toast before anything is sent, and the input screen
        // stays open.
        assertEquals("亲，我不相信您的评论为空!", clickForToast(sendButton(input)));
        assertFalse(input.isFinishing());
        type(input, "very chewy");
        send(input);
        // A non-empty send closes the input screen at once, and the outcome arrives later as a
        // notification titled for success.
        assertTrue(input.isFinishing());
        waitFor(() -> notifications().contains("发送成功"));

        // The detail screen is closed and opened again, so its list is loaded from the server,
        // which by then holds the new comment.
        back(detail);
        MsgDetailActivity again = openPost(home, text);
        ListView list = again.findViewById(R.id.msg_detail_listview);
        waitFor(() -> comments(list).size() == 1);
        assertTrue(screen(again, "j5-listed").contains("Taster | "));
        assertEquals(List.of("very chewy"), comments(list));
    }

    @Test
    public void postWithCameraAndGalleryPicturesAppearsOnRefresh() throws Exception {
        StubServer.post(StubServer.register(StubServer.newEmail(), "Miller"), "rye", "", "");
        MainActivity home = HomeTest.openTimeline(homeLoggedIn("Baker"));
        home.findViewById(R.id.main_btn_share).performClick();
        InputActivity input = next();
        String text = "fresh bread " + System.nanoTime();
        type(input, text);
        // The number after the text is the count of characters left out of 140; a 30-character
        // text shows 110.
        assertTrue(screen(input, "j6-input").contains(text + " | " + (140 - text.length())));

        // Tapping a picture slot opens the source dialog, whose linear_second item is the camera.
        input.findViewById(R.id.input_image_first).performClick();
        choose(R.id.linear_second);
        Intent camera = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a red PNG at the path the camera intent asks for, then returns RESULT_OK
        // with no data, as a camera that saves to the given file would.
        png(new File(out.getPath()), Color.RED);
        shadowOf(input).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView second = input.findViewById(R.id.input_image_second);
        // The second slot becomes visible only once a picture fills the first.
        waitFor(() -> second.getVisibility() == View.VISIBLE);

        // a picture whose provider gives no cursor: the error, and no picture is added
        second.performClick();
        choose(R.id.linear_third);
        // A content URI from a provider unknown to the test environment yields no cursor, so the
        // app shows its missing-file toast and adds no picture.
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.cloud/photo/1")));
        waitFor(() -> "图片文件不存在".equals(toast()));

        second.performClick();
        choose(R.id.linear_third);
        // The linear_third item is the gallery, which asks for a picture through
        // ACTION_GET_CONTENT.
        Intent gallery = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(input).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(galleryPicture(Color.BLUE)));
        ImageView third = input.findViewById(R.id.input_image_third);
        waitFor(() -> third.getVisibility() == View.VISIBLE);
        screen(input, "j6-pictures");

        // The post takes its place from the location singleton, so sending waits until the street
        // is known; the check on shown.location below needs it.
        waitFor(() -> !LocationManager.getInstance().getAddress().isEmpty());
        send(input);
        assertTrue(input.isFinishing());
        // The sending notification is already up when send returns, and the success notification
        // follows once the upload ends.
        assertTrue(notifications().contains("正在发送…"));
        waitFor(() -> notifications().contains("发送成功"));

        // pullAll fetches the new post; the index of its text in rows() is also its adapter
        // position.
        HomeTest.pullAll(home);
        int row = HomeTest.rows(home).indexOf(text);
        assertTrue(row >= 0);
        MsgEntity shown = (MsgEntity) HomeTest.msgPage(home).getListView().getAdapter()
                .getItem(row);
        // The stored place is the geocoded street, and only two pictures arrived, from the camera
        // and the gallery, because the refused pick added none.
        assertEquals(LocationTest.STREET, shown.location);
        assertEquals(2, shown.picList.size());
        screen(home, "j6-timeline");

        // nothing typed, no picture: sent, and the server refuses it
        home.findViewById(R.id.main_btn_share).performClick();
        InputActivity empty = next();
        // An empty post still closes the input screen; the server's refusal comes back as a
        // failure notification.
        send(empty);
        assertTrue(empty.isFinishing());
        waitFor(() -> notifications().contains("发送失败"));
    }

    @Test
    public void feedbackReachesTheServerAsPlainText() throws Exception {
        InputActivity input = moreMenu(home(), R.id.pop_txt_advice);
        assertTrue(screen(input, "j7-feedback").contains("意见反馈"));
        String text = "more soup recipes please " + System.nanoTime();
        type(input, text);
        send(input);
        waitFor(() -> notifications().contains("发送成功"));
        assertTrue(input.isFinishing());
        // The server prints each feedback line with the sender's id. saw() waits up to 5 s for
        // that exact line, so the text must reach the server readable, not encrypted.
        assertTrue(StubServer.saw("advice from user "
                + UserManager.getInstance().getUserId() + ": " + text));
    }

    @Test
    public void shareReachesQqQzoneAndWeChat() throws Exception {
        String text = "dumplings " + System.nanoTime();
        StubServer.post(StubServer.register(StubServer.newEmail(), "Chef"), text, "dish.png",
                "Harbin");
        MsgDetailActivity detail = openPost(home(), text);

        // With no target app installed, each of the three targets reports by toast that its app is
        // missing.
        assertEquals("手机QQ未安装", share(detail, R.id.share_txt_qq));
        assertEquals("QZone未安装", share(detail, R.id.share_txt_qzone));
        assertEquals("微信未安装", share(detail, R.id.share_txt_wechat));

        // install registers a package whose activity takes ACTION_SEND of the given type, so the
        // app's share intent now resolves to it.
        install("com.tencent.mobileqq", "text/plain");
        share(detail, R.id.share_txt_qq);
        // This target's intent is started at once and is addressed by package; its text is the
        // author line, the post text and the link, joined by newlines.
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        String link = "http://app.example/share.html";
        assertEquals("来自Chef的分享\n" + text + "\n" + link,
                qq.getStringExtra(Intent.EXTRA_TEXT));

        install("com.qzone", "image/*");
        share(detail, R.id.share_txt_qzone);
        Intent[] qzone = new Intent[1];
        // This target is started asynchronously, hence the wait, and its intent names a component.
        // Its text adds a prefix line and has no newline between the author line and the post
        // text. The one-slot array lets the lambda store the intent.
        waitFor(() -> (qzone[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals("com.qzone", qzone[0].getComponent().getPackageName());
        assertEquals("[来自舌尖]\n来自Chef的分享" + text + "\n" + link,
                qzone[0].getStringExtra(Intent.EXTRA_TEXT));

        // An app under WeChat's name but not its signature: the SDK takes the message and refuses
        // to hand it on; the user sees the dialog close.
        install("com.tencent.mm", "text/plain");
        // The package name matches but its signature is not accepted, so both chat targets close
        // without a toast. The SDK logs one "sendReq failed" per attempt, two in all, and starts
        // no activity.
        assertNull(share(detail, R.id.share_txt_wechat));
        assertNull(share(detail, R.id.share_txt_friend));
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count() == 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the timeline row showing the post (pulled in first); returns the detail screen. */
    static MsgDetailActivity openPost(MainActivity home, String text) {
        // The timeline is opened and refreshed first, because the post was created on the server
        // after the app had loaded its list.
        HomeTest.openTimeline(home);
        HomeTest.pullAll(home);
        int row = HomeTest.rows(home).indexOf(text);
        ListView list = HomeTest.msgPage(home).getListView();
        // performItemClick runs the list's item listener as a tap would, using a view built fresh
        // for that position; next() returns the detail screen it starts.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return next();
    }

    /** The title bar's back: the screen closes. */
    static void back(MsgDetailActivity detail) {
        detail.findViewById(R.id.header_nor_txt_left).performClick();
        assertTrue(detail.isFinishing());
    }

    /** The comment texts that the detail screen's list holds, top down. */
    static List<String> comments(ListView list) {
        // The detail list wraps its adapter to add a header. The wrapped adapter's last item backs
        // the load-more row, so the loop stops one short of it.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            texts.add(((ProfileInfo) adapter.getItem(i)).content);
        }
        return texts;
    }

    static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The last position of the full adapter is the load-more row; getView builds a new view
        // for it, and clicking that view runs its handler.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /** Types into the input screen's write box (its text field is the box's first child). */
    static void type(InputActivity input, String text) {
        ViewGroup box = input.findViewById(R.id.input_write_box);
        ((EditText) box.getChildAt(0)).setText(text);
    }

    /** The input screen's "send" in its title bar. */
    static View sendButton(InputActivity input) {
        return input.findViewById(R.id.header_nor_txt_right);
    }

    static void send(InputActivity input) {
        sendButton(input).performClick();
        waitFor(() -> true);
    }

    /** Taps an item of the picture-source dialog. */
    static void choose(int item) {
        // The picture-source dialog is the most recent dialog, and it must be showing before an
        // item in it is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(item).performClick();
    }

    /** Opens the share dialog from the title bar, taps the target; returns the toast, if any. */
    static String share(MsgDetailActivity detail, int target) {
        // Toasts are reset first, so a toast from an earlier share is never returned; null means
        // this target showed none.
        ShadowToast.reset();
        detail.findViewById(R.id.header_nor_img_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        // The dialog closes whichever way the target goes, so its closing marks the point where
        // any toast is in place.
        waitFor(() -> !dialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Installs an app with one activity that takes shares of the type. */
    static void install(String packageName, String type) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Every package installed here gets this same fixed signature.
        info.signatures = new Signature[] {new Signature("30820122300d06")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The activity is named packageName + ".ShareActivity"; it is added and then given the
        // filter, so it resolves for the share intent.
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit startActivity intents carry CATEGORY_DEFAULT, so a filter without it would not
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(share, filter);
    }

    /** The titles of the notifications now shown. */
    static List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        // Only active notifications are listed, so a cancelled one drops out. String.valueOf turns
        // a missing title into "null" rather than throwing.
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            titles.add(String.valueOf(shown.getNotification().extras
                    .getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }
}
