package com.cylara.shejian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.dbv2.database.CacheDbHelper;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MainActivity;
import com.cylara.shejian.remote.LocationManager;
import com.cylara.shejian.remote.SendNotifier;
import com.cylara.shejian.remote.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What every test shares: each starts as a fresh install against the backend stand-in, runs the
 * app as a user does, from its launcher intent, follows the screens it starts, lets its threads
 * and the clock run, and prints and saves what each screen shows (target/screens/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppRun {

    static final String PASSWORD = "secret1";

    /** The screens started and not yet closed (all tests of the JVM share the app's statics). */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Nobody logged in: the user is read from this test's (empty) preferences. */
    @Before
    public void loggedOut() {
        UserManager.getInstance().clearUser();
        waitFor(() -> !UserManager.getInstance().isLogin());
    }

    /**
     * Closes this test's screens, so that none takes the app's broadcasts in the next test. The
     * app makes its cache database, notifier and locator once per process, on its application;
     * here each test has an application (and storage) of its own, so the next one makes them anew.
     */
    @After
    public void closeApp() throws Exception {
        closeAll();
        for (Class<?> type : new Class<?>[] {
            CacheDbHelper.class, SendNotifier.class, LocationManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Closes (pauses, stops, destroys) every screen started so far. */
    static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** The launcher's activity, started from the launcher intent. */
    static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Launcher, splash, the home screen. */
    static MainActivity home() {
        launch();
        return next();
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the app asked for next, started; fails if it asked for none in time. */
    static <T extends Activity> T next() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return start(found[0]);
    }

    /** The device's back key. */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    /** The latest dialog of the type showing over the screen, or null. */
    static Dialog dialogOver(Activity screen, Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> type.isInstance(d) && d.isShowing()
                        && ((ContextWrapper) d.getContext()).getBaseContext() == screen)
                .reduce((a, b) -> b).orElse(null);
    }

    /** Opens the home title bar's "more" menu, taps the item, returns the screen it opens. */
    static <T extends Activity> T moreMenu(MainActivity home, int item) {
        home.findViewById(R.id.header_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(item).performClick();
        return next();
    }

    /** Fills in the login screen and taps "log in"; returns the toast it brings. */
    static String logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_edittext_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edittext_pwd)).setText(password);
        return clickForToast(login.findViewById(R.id.login_btn_login));
    }

    /** The home screen, a new account (made on the server) logged in from its more menu. */
    static MainActivity homeLoggedIn(String nick) throws Exception {
        String email = StubServer.newEmail();
        StubServer.register(email, nick);
        MainActivity home = home();
        LoginActivity login = moreMenu(home, R.id.pop_txt_login);
        assertEquals("登录成功", logIn(login, email, PASSWORD));
        assertTrue(login.isFinishing());
        return home;
    }

    /** Lets the main looper, the clock and the app's threads run until the condition holds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            run(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for the given time of its clock. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view and waits for the toast it brings; returns the toast's text. */
    static String clickForToast(View view) {
        Toast before = ShadowToast.getLatestToast();
        view.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != before);
        return toast();
    }

    /** The text of the latest toast (the app's own toast layout or a plain one), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast == null || toast.getView() == null ? null
                : (TextView) toast.getView().findViewById(R.id.toast_textview);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Pulls the page's list down and lets go, as a user refreshes it; waits until the refresh is
     * over and returns the toast it showed, or null.
     */
    static String pull(View page) {
        View refresh = page.findViewById(R.id.refresh_root);
        Toast before = ShadowToast.getLatestToast();
        long t = SystemClock.uptimeMillis();
        touch(refresh, t, MotionEvent.ACTION_DOWN, 100);
        for (int y = 150; y <= 600; y += 50) {
            touch(refresh, t += 20, MotionEvent.ACTION_MOVE, y);
        }
        touch(refresh, t + 20, MotionEvent.ACTION_UP, 600);
        assertTrue(texts(refresh).contains("正在刷新"));
        waitFor(() -> !texts(refresh).contains("正在刷新"));
        return ShadowToast.getLatestToast() == before ? null : toast();
    }

    /** A finger on the view at height y (the same x each time). */
    static void touch(View view, long time, int action, int y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts that the view and its visible children show, each followed by " | ". */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The texts that the screen shows, prints them and saves a screenshot under the name. */
    static String screen(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        String texts = texts(root);
        System.out.println("[screen " + name + "] " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    /** Writes a small PNG of one colour to the file, as a camera would leave it. */
    static File png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts a picture of the colour in the gallery; returns the Uri the gallery picker gives. */
    static Uri galleryPicture(int color) throws Exception {
        png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"), color);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Uri.parse("content://media/external/images/media/1");
    }

    /** The device's gallery: every picture it is asked for is the one galleryPicture put there. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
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
