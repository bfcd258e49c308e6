/*
 * These Robolectric tests cover the home screen's server pop-up and unread badge, the system
 * message list, and the web page a message link opens. Each test drives the screens through shared
 * helpers. homeAfterPopup waits for the pop-up, and openMessages waits for the list to fill before
 * any assertion runs. Read state carries over between home() calls within a test, so a later home
 * screen can show a lower count and no pop-up. Robolectric's WebView renders nothing, so loaded
 * fetches each page itself and replays the callbacks a real load would fire.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.billy.dialog.SysMsgDialog;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.activity.SysMsgActivity;
import com.cylara.shejian.activity.WebViewActivity;
import com.cylara.shejian.adapter.SysMsgAdapter;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** System messages, pop-up notice and unread badge, web page of a message link. */
public class SysMsgTest extends AppRun {

    /** Launcher to the home screen, as a new install: waits for the server's pop-up message. */
    static MainActivity homeAfterPopup() {
        MainActivity home = home();
        // Tests count on the pop-up being up before this returns, since they read or dismiss it
        // straight away.
        waitFor(() -> popupOf(home) != null);
        return home;
    }

    /** The message pop-up showing over the screen. */
    static Dialog popupOf(Activity screen) {
        return dialogOver(screen, SysMsgDialog.class);
    }

    /**
     * getChildAt indexes the laid-out rows, not adapter positions. The flag is VISIBLE for an
     * unread message and GONE once it is read.
     */
    static int unreadMark(ListView listView, int row) {
        return listView.getChildAt(row).findViewById(R.id.sysmsg_item_unreadflag).getVisibility();
    }

    /** Home title bar message button -> the message list, loaded. */
    static SysMsgActivity openMessages(MainActivity home) {
        home.findViewById(R.id.header_btn_msg).performClick();
        SysMsgActivity list = next();
        ListView listView = list.findViewById(R.id.sysmsg_listview);
        // Four rows are the three messages plus the paging footer, which the list test clicks as
        // child 3.
        waitFor(() -> listView.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void homeShowsServerPopupOnceAndUnreadCount() {
        MainActivity home = homeAfterPopup();
        Dialog popup = popupOf(home);
        assertEquals("新版上线", text(popup.getWindow().getDecorView(), R.id.dialog_sysmsg_title));
        assertEquals("频道详情现在可以语音播报步骤了，快去试试吧！",
                text(popup.getWindow().getDecorView(), R.id.dialog_sysmsg_txt_content));
        // three new messages, the popped one is read
        TextView badge = home.findViewById(R.id.header_txt_cnt);
        // Polled rather than asserted at once. Three new messages minus the one already popped
        // gives 2.
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        screen(home, "sysmsg-home-badge");

        popup.findViewById(R.id.dialog_sysmsg_btn_back).performClick();
        assertFalse(popup.isShowing());

        // A fresh home screen keeps the count but must not pop the same message again. The
        // run(1000) gives a late pop-up time to appear before assertNull checks.
        MainActivity again = home();
        TextView badge2 = again.findViewById(R.id.header_txt_cnt);
        waitFor(() -> "2".equals(badge2.getText().toString()));
        run(1000);
        assertNull(popupOf(again));
    }

    @Test
    public void messageListShowsUnreadPagesAndTapMarksReadAndOpens() {
        MainActivity home = homeAfterPopup();
        popupOf(home).dismiss();
        SysMsgActivity list = openMessages(home);
        String texts = screen(list, "sysmsg-list");
        assertTrue(texts, texts.contains("系统消息"));
        // Comparing positions in the screen text checks the order, newest first.
        assertTrue(texts, texts.indexOf("春季饮食指南") < texts.indexOf("新版上线"));
        assertTrue(texts, texts.indexOf("新版上线") < texts.indexOf("欢迎使用舌尖"));
        ListView listView = list.findViewById(R.id.sysmsg_listview);
        // newest first; the pop-up seen on the home screen is read
        assertEquals(View.VISIBLE, unreadMark(listView, 0));
        assertEquals(View.GONE, unreadMark(listView, 1));
        assertEquals(View.VISIBLE, unreadMark(listView, 2));

        // the footer pages on: nothing older than the three
        listView.getChildAt(3).performClick();
        // With nothing older on the server, the footer ends on its no-more text instead of adding
        // rows.
        waitFor(() -> texts(listView).contains("没有更多了"));

        // Tapping the newest, unread message opens it in the same dialog class, and its OK button
        // carries a link label. The tap alone turns its unread flag off.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Dialog dialog = popupOf(list);
        assertEquals("春季饮食指南", text(dialog.getWindow().getDecorView(), R.id.dialog_sysmsg_title));
        assertEquals("查看详情", text(dialog.getWindow().getDecorView(), R.id.dialog_sysmsg_btn_ok));
        screen(list, "sysmsg-list-read");
        assertEquals(View.GONE, unreadMark(listView, 0));

        dialog.findViewById(R.id.dialog_sysmsg_btn_ok).performClick();
        WebViewActivity web = next();
        // The link opens WebViewActivity, and only the URL's path is checked, so the server host
        // can vary.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("/page/news"));

        // the home screen's badge now counts the one message still unread
        MainActivity again = home();
        TextView badge = again.findViewById(R.id.header_txt_cnt);
        // Three messages, less the popped one and the tapped one, leaves 1.
        waitFor(() -> "1".equals(badge.getText().toString()));
    }

    @Test
    public void footerOfAnEmptyListStaysUsable() throws Exception { // nothing stored yet
        // The activity starts directly with nothing stored, so the list holds only its footer.
        SysMsgActivity list = start(new Intent(RuntimeEnvironment.getApplication(),
                SysMsgActivity.class));
        // The adapter's private data field is read by reflection. A non-null value marks the load
        // as finished even when it is empty. A renamed field makes getDeclaredField throw, which
        // fails the test.
        Field data = SysMsgAdapter.class.getDeclaredField("data");
        data.setAccessible(true);
        ListView listView = list.findViewById(R.id.sysmsg_listview);
        waitFor(() -> {
            try {
                return data.get(listView.getAdapter()) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access error is rethrown as
                // a test failure.
                throw new AssertionError(e);
            }
        });
        // Child 0 is the footer, since there are no message rows. After the click it must still
        // offer loading more.
        listView.getChildAt(0).performClick();
        assertTrue(texts(listView).contains("点击加载更多"));
    }

    @Test
    public void messageLinkOpensWebPageWithTitleAndBackWalksHistory() throws Exception {
        MainActivity home = homeAfterPopup();
        popupOf(home).dismiss();
        SysMsgActivity list = openMessages(home);
        ListView listView = list.findViewById(R.id.sysmsg_listview);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        popupOf(list).findViewById(R.id.dialog_sysmsg_btn_ok).performClick();

        WebViewActivity web = next();
        WebView webView = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/news"));
        // Before any page load, the title bar shows the screen's default label.
        assertTrue(screen(web, "web-start").contains("网页"));

        // Robolectric's WebView loads nothing: play the page load with the page the server serves
        loaded(shadow, webView, url);
        String texts = screen(web, "web-news");
        assertTrue(texts, texts.contains("春季饮食指南"));
        // The progress bar is hidden once loaded reports progress 100.
        assertEquals(View.GONE, web.findViewById(R.id.progressbar).getVisibility());

        // a link on the page stays in the view
        String more = url.replace("/page/news", "/page/more");
        // A true return means the view handles the link itself. It loads the link in place, so the
        // last loaded URL becomes the new page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, more));
        assertEquals(more, shadow.getLastLoadedUrl());
        loaded(shadow, webView, more);
        assertTrue(screen(web, "web-more").contains("更多饮食建议"));

        // back walks the history, then closes the screen
        pressBack(web);
        // loaded pushed two history entries, so the first back press returns to the news page and
        // leaves the screen open.
        assertEquals(url, webView.getOriginalUrl());
        assertFalse(web.isFinishing());
        pressBack(web);
        // With no history left, back closes the screen.
        assertTrue(web.isFinishing());
    }

    /** What a WebView does for a loaded page: history, page callbacks, progress and title. */
    private static void loaded(ShadowWebView shadow, WebView webView, String url) throws Exception {
        String html;
        // The page is fetched over real HTTP from the URL, so the server must be reachable from
        // the test.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The offset 7 is the length of "<title>". For "<title>A</title>" at index 0 the substring
        // runs from 7 to 8, giving "A". A page without a title tag makes indexOf return -1 and
        // substring throw.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // The entry is pushed before the callbacks so back navigation has this page to walk to.
        // The calls then follow a real load's order: started, progress, title, done, finished.
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebChromeClient().onProgressChanged(webView, 50);
        shadow.getWebChromeClient().onReceivedTitle(webView, title);
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        shadow.getWebViewClient().onPageFinished(webView, url);
        waitFor(() -> true);
    }
}
