/*
 * These Robolectric tests cover the home screen's daily tips panel and the detail screens it
 * opens. They also cover choosing the home channel, the channel article list, and a channel detail
 * that reads its steps aloud through the speech engine. Tests reach each screen through helpers:
 * openChannelPage opens the article list and openChooser launches the channel chooser for a
 * result. Timing is driven by later, which moves the main looper's clock so the voice guide's
 * pauses and countdowns run on demand. spoken reads everything handed to the speech engine, in
 * order, so assertions count and index its texts.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.billy.dialog.LoadingDialog;
import com.billy.dialog.LoginDialog;
import com.billy.dialog.ShareDialog;
import com.cylara.shejian.activity.ChannelActivity;
import com.cylara.shejian.activity.ChannelDetailActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.RegisterActivity;
import com.cylara.shejian.activity.TipsDetailActivity;
import com.cylara.shejian.component.base.BaseMsgPage;
import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.net.Navigator;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Daily tips panel, tip / recommendation / record detail, choose the home channel, channel
 * page, channel detail with the spoken guide.
 */
public class TipsChannelTest extends AppRun {

    @Test
    public void tipsPanelShowsTipsRecommendationAndRegisterPromptThenMyRecord() {
        MainActivity home = home();
        TextView title = home.findViewById(R.id.homepage_second_title);
        View front = home.findViewById(R.id.homepage_second_btn_front);
        View next = home.findViewById(R.id.homepage_second_btn_next);
        // The first of three tips arrives asynchronously. On it the back button is invisible, and
        // on the last one the next button is, as the following steps check.
        waitFor(() -> "早餐要吃好".equals(title.getText().toString()));
        assertEquals(View.INVISIBLE, front.getVisibility());
        next.performClick();
        assertEquals("多喝白开水", title.getText().toString());
        next.performClick();
        assertEquals("晚饭七分饱", title.getText().toString());
        assertEquals("晚饭吃到七分饱，饭后散步半小时，睡得更香。",
                text(home, R.id.homepage_second_txt_content));
        assertEquals(View.INVISIBLE, next.getVisibility());
        front.performClick();
        assertEquals("多喝白开水", title.getText().toString());
        assertEquals(View.VISIBLE, front.getVisibility());

        // The daily recommendation and its picture load separately from the tips, so each is
        // waited for on its own.
        waitFor(() -> text(home, R.id.home_page_s_contents).length() > 0);
        assertEquals("今日推荐：番茄炒蛋", text(home, R.id.home_page_s_txt_daily_rec));
        assertEquals("今日推荐：番茄炒蛋。酸甜开胃，十分钟就能上桌。", text(home, R.id.home_page_s_contents));
        waitFor(() -> ((ImageView) home.findViewById(R.id.home_page_s_img)).getDrawable() != null);
        // Logged out, the panel shows the register prompt and hides the personal record.
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_second_rela_reg).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.homepage_second_my_rec_contents).getVisibility());
        screen(home, "j17-tips");

        // the register prompt leads to the login screen, and from there to registering
        home.findViewById(R.id.homepage_second_btn_reg).performClick();
        // The register button raises a LoginDialog. Its OK button leads to the login screen and
        // from there to registering.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoginDialog);
        prompt.findViewById(R.id.dialog_btn_ok).performClick();
        LoginActivity login = next();
        RegisterActivity register = AccountTest.openRegister(login);
        // A fresh e-mail each run keeps the server from rejecting the address as already used.
        assertEquals("注册成功",
                AccountTest.register(register, StubServer.newEmail(), PASSWORD, "Tips"));
        // Returning from registering leaves the login screen finishing, and only then is home
        // resumed.
        returnTo(login, register);
        assertTrue(login.isFinishing());
        returnTo(home, login);
        MainActivity again = home();
        // Once registered, a new home screen swaps the prompt for the record, which arrives
        // asynchronously.
        waitFor(() -> again.findViewById(R.id.homepage_second_my_rec_contents)
                .getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.homepage_second_rela_reg).getVisibility());
        assertEquals("坚持好好吃饭，每一天都算数。", text(again, R.id.homepage_second_my_rec_contents));
        // The day count may be any number of digits.
        assertTrue(text(again, R.id.homepage_second_my_rec_title).matches("余生还剩 \\d+ 天"));
        // LocalDate.toString gives yyyy-MM-dd, so this relies on the record being stamped with
        // today's date.
        assertTrue(text(again, R.id.homepage_second_my_rec_time).startsWith("记录于 " + LocalDate.now()));
        screen(again, "j17-record");
    }

    @Test
    public void tipRecommendationAndRecordOpenTheirDetail() throws Exception {
        homeLoggedIn("Tips");
        MainActivity home = home();
        waitFor(() -> "早餐要吃好".equals(text(home, R.id.homepage_second_title))
                && text(home, R.id.home_page_s_contents).length() > 0
                && home.findViewById(R.id.homepage_second_my_rec_contents).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.homepage_second_btn_next).performClick();
        // After one next press, tapping the title opens the second tip, not the first.
        home.findViewById(R.id.homepage_second_title).performClick();
        TipsDetailActivity tip = next();
        assertEquals("修身", text(tip, R.id.header_nor_txt_middle));
        assertEquals("多喝白开水", text(tip, R.id.tips_detail_title));
        // The tip is dated today at midnight.
        assertEquals(LocalDate.now() + " 00:00", text(tip, R.id.tips_detail_time));
        assertEquals("每天喝够八杯水，少喝含糖饮料，身体更轻松。", text(tip, R.id.tips_detail_contens));
        // the server gives a tip a web page, not a picture
        assertEquals(View.GONE, tip.findViewById(R.id.tips_detail_pic).getVisibility());
        // The header's right icon raises a share dialog that is showing.
        tip.findViewById(R.id.header_nor_img_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        home.findViewById(R.id.rela_daily_rec).performClick();
        TipsDetailActivity rec = next();
        assertEquals("美食", text(rec, R.id.header_nor_txt_middle));
        assertEquals("今日推荐：番茄炒蛋", text(rec, R.id.tips_detail_title));
        assertTrue(text(rec, R.id.tips_detail_contens).startsWith("番茄炒蛋是一道人人会做的家常菜"));
        ImageView recPic = rec.findViewById(R.id.tips_detail_pic);
        waitFor(() -> recPic.getDrawable() != null);
        screen(rec, "j18-rec");

        home.findViewById(R.id.homepage_second_my_rec_contents).performClick();
        TipsDetailActivity record = next();
        assertEquals("养生", text(record, R.id.header_nor_txt_middle));
        assertEquals("我的记录", text(record, R.id.tips_detail_title));
        assertTrue(text(record, R.id.tips_detail_time).startsWith(LocalDate.now().toString()));
        assertEquals("坚持好好吃饭，每一天都算数。", text(record, R.id.tips_detail_contens));
        ImageView recordPic = record.findViewById(R.id.tips_detail_pic);
        waitFor(() -> recordPic.getDrawable() != null);
        screen(record, "j18-record");
    }

    @Test
    public void chooseChannelFromServerThenCacheAndReloadThePage() {
        // The article list is opened first so that the same ListView can later show the newly
        // chosen channel's articles.
        MainActivity home = home();
        ListView articles = openChannelPage(home);

        ChannelActivity chooser = openChooser(home);
        ListView channels = list(chooser);
        waitFor(() -> channels.getCount() == 3);
        assertEquals("家常菜|汤羹|烘焙|", rowTexts(channels, R.id.channel_item_txt));
        // With nothing chosen yet, the first channel is checked. Tapping row 1 moves the check, so
        // only one stays checked.
        assertTrue(radio(channels, 0).isChecked());
        channels.performItemClick(channels.getChildAt(1), 1, 0);
        screen(chooser, "j20-choose");
        assertTrue(radio(channels, 1).isChecked());
        assertFalse(radio(channels, 0).isChecked());
        // The header's right text confirms the choice and closes the chooser. returnTo then hands
        // the result back to home, which reloads the page.
        chooser.findViewById(R.id.header_nor_txt_right).performClick();
        waitFor(chooser::isFinishing);
        returnTo(home, chooser);

        waitFor(() -> "汤羹".equals(text(home, R.id.homepage_channel_title))
                && "玉米排骨汤|紫菜蛋花汤|".equals(rowTexts(articles, R.id.channel_data_name)));
        screen(home, "j20-page");

        // the second time the list comes from the cache; a pull finds no new channel
        ChannelActivity cached = openChooser(home);
        ListView cachedList = list(cached);
        waitFor(() -> cachedList.getCount() == 3);
        assertTrue(radio(cachedList, 1).isChecked());
        pull(cached.findViewById(R.id.msgpage));
        assertEquals("家常菜|汤羹|烘焙|", rowTexts(cachedList, R.id.channel_item_txt));
        cached.findViewById(R.id.header_nor_txt_right).performClick();
        assertTrue(cached.isFinishing());
        // Confirming without changing the channel ends the chooser with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cached).getResultCode());
    }

    @Test
    public void channelPageRefreshesLoadsMoreAndOpensAnArticle() {
        MainActivity home = home();
        ListView articles = openChannelPage(home);
        assertEquals("可乐鸡翅|麻婆豆腐|红烧肉|青椒土豆丝|番茄炒蛋|", rowTexts(articles, R.id.channel_data_name));
        assertEquals("256 次阅读", text(articles.getChildAt(2), R.id.channel_data_readcnt));
        screen(home, "j21-page");

        // Six rows are five articles and a footer. The first pull adds one newer article at the
        // top, giving 7, and the second finds nothing and says so in a toast.
        pull(home.findViewById(R.id.msgpage));
        waitFor(() -> articles.getCount() == 7);
        assertEquals("蒜蓉西兰花", text(articles.getChildAt(0), R.id.channel_data_name));
        pull(home.findViewById(R.id.msgpage));
        waitFor(() -> "暂无内容".equals(toast()));

        // The footer is taken from the adapter at the last position. Its own click shows the
        // loading text, then the no-more text.
        View footer = articles.getAdapter().getView(articles.getCount() - 1, null, articles);
        assertEquals("点击加载更多", text(footer, R.id.msgitem_bottom_view));
        footer.performClick();
        assertEquals("正在加载…", text(footer, R.id.msgitem_bottom_view));
        waitFor(() -> "没有更多了".equals(text(footer, R.id.msgitem_bottom_view)));
        // No older articles arrive, so the count stays at 7.
        assertEquals(7, articles.getCount());
        // the footer row, chosen with the keyboard, is no article and opens nothing
        articles.requestFocusFromTouch();
        articles.setSelection(6);
        waitFor(() -> articles.getSelectedItemPosition() == 6);
        articles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        articles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(home).getNextStartedActivity());

        // After the refresh, row 1 holds the article that was first before it.
        articles.performItemClick(articles.getChildAt(1), 1, 0);
        ChannelDetailActivity detail = next();
        assertEquals("可乐鸡翅", text(detail, R.id.header_nor_txt_middle));

        // an article the server no longer has, nothing cached: the loading dialog still closes
        RspChannelDataEntity gone = new RspChannelDataEntity();
        gone.id = 999;
        gone.name = "旧文章";
        Navigator.startChannelDetail(home, gone);
        ChannelDetailActivity empty = next();
        assertTrue(StubServer.saw("channeldetail -> 102"));
        waitFor(() -> true);
        assertNull(dialogOver(empty, LoadingDialog.class));
    }

    @Test
    public void channelDetailShowsStepsAndSpeaksThem() {
        MainActivity home = home();
        ListView articles = openChannelPage(home);
        // Row 4 is the fifth article, whose detail has three steps.
        articles.performItemClick(articles.getChildAt(4), 4, 0);
        ChannelDetailActivity detail = next();
        assertEquals("番茄炒蛋", text(detail, R.id.header_nor_txt_middle));
        ListView steps = detail.findViewById(R.id.channel_detail_listview);
        waitFor(() -> steps.getCount() == 3);
        screen(detail, "j22-steps");
        assertEquals("第1步 0分钟|第2步 2分钟|第3步 3分钟|", rowTexts(steps, R.id.step));

        // play all: the preparation steps, each after a short pause, and the list again
        voice(detail, R.id.dialog_voice_rela_prepare, "语音准备");
        // The prepare play waits past four seconds before its first text, so nothing is spoken
        // yet.
        later(4000);
        assertTrue(spoken().isEmpty());
        waitFor(() -> spoken().size() == 1);
        assertEquals("第1步骤: 番茄切块，鸡蛋打散加少许盐", spoken().get(0));
        waitFor(() -> spoken().size() == 2);
        // pause
        voice(detail, R.id.dialog_voice_rela_prepare, "停止准备");
        later(20000);
        assertEquals(2, spoken().size());

        // step by step: each cooking step, then a countdown a minute at a time, then the next
        voice(detail, R.id.dialog_voice_rela_guide, "语音指导");
        waitFor(() -> spoken().size() == 3);
        assertEquals("第2步骤需要2分钟   热油炒蛋至凝固后盛出[重复一遍]热油炒蛋至凝固后盛出 总共需要2分钟倒计时开始",
                spoken().get(2));
        // After 59 s of a 2-minute step nothing new is said. By 61 s the one-minute countdown has
        // been spoken, and a further minute moves on to step 3.
        later(59000);
        assertEquals(3, spoken().size());
        later(2000);
        waitFor(() -> spoken().size() == 4);
        assertEquals("距离第2步骤的完成还剩余1分钟", spoken().get(3));
        later(60000);
        waitFor(() -> spoken().size() == 5);
        assertTrue(spoken().get(4).startsWith("第3步骤需要3分钟   炒软番茄，倒回鸡蛋翻匀出锅"));
        // stop
        voice(detail, R.id.dialog_voice_rela_guide, "停止指导");
        // After stopping, even 200 s of clock speaks nothing more.
        later(200000);
        assertEquals(5, spoken().size());
    }

    /** The home screen's channel page, with the default channel's five articles and a footer. */
    static ListView openChannelPage(MainActivity home) {
        home.findViewById(R.id.linear_btn_timeline).performClick();
        ListView articles = list(home);
        // Six rows are the default channel's five articles plus the footer.
        waitFor(() -> articles.getCount() == 6);
        return articles;
    }

    static ChannelActivity openChooser(MainActivity home) {
        home.findViewById(R.id.header).performClick();
        // The header click must start the chooser for a result with request code 513. start then
        // launches the intent the click recorded.
        assertEquals(513, shadowOf(home).getNextStartedActivityForResult().requestCode);
        return start(shadowOf(home).peekNextStartedActivity());
    }

    /** Opens the detail's voice dialog and taps one of its two buttons, labelled as given. */
    static void voice(ChannelDetailActivity detail, int button, String label) {
        detail.findViewById(R.id.header_nor_img_right_voice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.findViewById(button)).contains(label));
        dialog.findViewById(button).performClick();
        // Each button tap also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Moves the app's clock on by the given time at once, then lets its threads catch up. */
    static void later(long millis) {
        // idleFor advances the main looper's clock by millis in one step, running every task due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        run(300);
    }

    /** What the speech engine has been given to say so far. */
    static List<String> spoken() {
        // Fails the test if no TextToSpeech instance has been created yet.
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    static ListView list(Activity activity) {
        return ((BaseMsgPage) activity.findViewById(R.id.msgpage)).getListView();
    }

    static RadioButton radio(ListView list, int row) {
        // The rows exist as children only after a measure and a layout, here at a fixed 480 by 800
        // size.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(row).findViewById(R.id.channel_item_radiobtn);
    }

    /** The given text of each list row laid out, each followed by "|". */
    static String rowTexts(ListView list, int id) {
        // The tall layout makes every row a child. Rows without the view, such as the footer, are
        // skipped, so three channels give "家常菜|汤羹|烘焙|".
        list.layout(0, 0, 480, 2000);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.append(view.getText()).append('|');
            }
        }
        return texts.toString();
    }
}
