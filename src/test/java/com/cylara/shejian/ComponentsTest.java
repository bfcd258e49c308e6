/*
 * Runs single components of the app outside its screens, on top of AppRun's fresh app and
 * StubServer. A thread's uncaught exception must lead to a mail intent that carries the stack
 * trace. Text sent by the socket client must reach the server, and echoed frames must keep their
 * bounds. The memory and file image caches must fill an ImageView. The header and scroll-view
 * tests build views directly on the application and check visibility and measured height, while
 * the socket test reads private fields by name through reflection.
 */
package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

import com.billy.cache.CacheDirs;
import com.billy.cache.ImageFileCache;
import com.billy.image.MemoryCache;
import com.billy.socket.SocketController;
import com.billy.socket.SocketThread;
import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.component.MsgDetailUserHeader;
import com.cylara.shejian.component.MyScrollView;
import com.cylara.shejian.entity.MsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash report, socket client, second image cache: each from its own entry point; and
 * views that the screens share.
 */
public class ComponentsTest extends AppRun {

    @Test
    public void uncaughtExceptionStartsCrashMail() throws Exception {
        // The thread sets no handler of its own, so the throw goes to the process-wide default
        // handler; join returns only after that handler has run.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("broken on purpose");
        }, "crashing");
        crashing.start();
        crashing.join();

        // Robolectric gives null here when no activity was asked for, so a missing crash handler
        // fails at the next line with a NullPointerException rather than an assertion.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The whole report is the assertion message, so a failure prints what was actually sent.
        assertTrue(report, report.contains("CURRENT_VERSION:1.0"));
        assertTrue(report, report.contains("java.lang.IllegalStateException: broken on purpose"));
        assertTrue(report, report.contains("at " + ComponentsTest.class.getName()));
    }

    @Test
    public void sentTextReachesServerSocketAsFrame() {
        SocketController.getInstance().connect();
        SocketController.getInstance().send("hello from the client");
        assertTrue(StubServer.saw("socket frame: hello from the client"));
        // a second connect, as after a drop, connects again
        SocketController.getInstance().connect();
        SocketController.getInstance().send("hello again");
        assertTrue(StubServer.saw("socket frame: hello again"));
    }

    @Test
    public void framesSentBackKeepTheirBounds() throws Exception {
        // the server sends each frame back; one longer than the reader's 5 KB buffer comes in
        // several reads, and the frame after it is read as a frame of its own
        String longText = "x".repeat(5200);
        SocketController.getInstance().connect();
        SocketController.getInstance().send(longText);
        SocketController.getInstance().send("after");
        assertTrue(StubServer.saw("socket frame: after"));
        Field thread = SocketController.class.getDeclaredField("socketThread");
        // The reader thread collects the bytes of echoed frames in this stream; reaching it
        // through the controller's current socketThread gives the live buffer that waitFor then
        // watches grow.
        Field pending = SocketThread.class.getDeclaredField("pending");
        thread.setAccessible(true);
        pending.setAccessible(true);
        ByteArrayOutputStream received = (ByteArrayOutputStream) pending.get(
                thread.get(SocketController.getInstance()));
        // Waits for the 5200 bytes of the long frame plus the 5 of "after", 5205 in all; the
        // equality then shows both frames were appended in order, with nothing lost or repeated.
        waitFor(() -> received.size() >= longText.length() + 5);
        assertEquals(longText + "after", received.toString());
    }

    @Test
    public void cachedImageShownFromNetworkThenMemory() {
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        // a URL that no cache holds yet: the image comes from the server
        String url = AppConfig.SERVER + "pic/dish.png?t=" + System.nanoTime();
        MemoryCache.getInstance().displayCached(first, url);
        waitFor(() -> bitmap(first) != null);
        Bitmap shown = bitmap(first);
        // The server's image is 96 pixels wide; assertColor accepts a difference below 8 in each
        // channel.
        assertEquals(96, shown.getWidth());
        assertColor(0xc0392b, shown.getPixel(10, 10));

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        MemoryCache.getInstance().displayCached(second, url);
        waitFor(() -> bitmap(second) != null);
        // Same object, not just same pixels: the second view was served from memory, not decoded
        // again.
        assertSame(shown, bitmap(second));
    }

    @Test
    public void cachedImageShownFromFile() {
        // a picture already in the file cache is shown from there, not fetched
        String url = AppConfig.SERVER + "pic/soup.png?t=" + System.nanoTime();
        // the app makes its cache folder once a process; Robolectric gives each test new storage
        new File(CacheDirs.getPicDir()).mkdirs();
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        assertTrue(ImageFileCache.saveBitmap(blue, url));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        MemoryCache.getInstance().displayCached(view, url);
        waitFor(() -> bitmap(view) != null);
        Bitmap fromFile = bitmap(view);
        // A different object of the same size and colour shows the picture was decoded from the
        // saved file.
        assertNotSame(blue, fromFile);
        assertEquals(8, fromFile.getWidth());
        assertEquals(Color.BLUE, fromFile.getPixel(4, 4));
    }

    @Test
    public void detailHeaderBoundAgainShowsOnlyTheNewPictures() {
        MsgDetailUserHeader header = new MsgDetailUserHeader(RuntimeEnvironment.getApplication());
        // One header is bound three times, so each bind has to reset the cells that the previous
        // post set.
        header.bindEntity(post(3));
        // five pictures: the second row is back for the fourth and fifth
        header.bindEntity(post(5));
        assertEquals(View.VISIBLE,
                header.findViewById(R.id.msg_detail_pic_more_linear_second).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.msgdetail_img22).getVisibility());
        // two pictures: the third cell no longer shows the earlier post's picture
        header.bindEntity(post(2));
        assertEquals(View.INVISIBLE, header.findViewById(R.id.msgdetail_img13).getVisibility());
    }

    @Test
    public void scrollViewAsHighAsItsContent() {
        MyScrollView scroll = new MyScrollView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        // Content 100 high inside an AT_MOST 800 limit must measure 100, not take the whole 800.
        content.setMinimumHeight(100);
        scroll.addView(content);
        scroll.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST));
        assertEquals(100, scroll.getMeasuredHeight());
    }

    /**
     * Only the number of pictures matters to the header, so every entry is the same URL.
     */
    private static MsgEntity post(int pictures) {
        MsgEntity post = new MsgEntity();
        for (int i = 0; i < pictures; i++) {
            post.picList.add(AppConfig.SERVER + "pic/dish.png");
        }
        return post;
    }

    private static Bitmap bitmap(ImageView view) {
        // Gives null until a bitmap-backed drawable is set, which lets waitFor poll for the
        // image's arrival.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static void assertColor(int rgb, int pixel) {
        // Shifts bind tighter than &, so for 0x123456 the expected channels are red 0x12, green
        // 0x34 and blue 0x56; the hex pixel is the failure message.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - (rgb >> 16 & 0xff)) < 8
                && Math.abs(Color.green(pixel) - (rgb >> 8 & 0xff)) < 8
                && Math.abs(Color.blue(pixel) - (rgb & 0xff)) < 8);
    }
}
