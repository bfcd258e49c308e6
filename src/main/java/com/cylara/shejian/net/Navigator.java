/*
 * Opens the app's screens and a few system activities through static helpers. Each helper builds
 * an Intent and starts it from the given context. Helpers that need a result take an Activity and
 * use startActivityForResult: the camera and image picker use fixed request codes 256 and 257,
 * while login and profile editing take the code from the caller. Data reaches target screens only
 * as Intent extras under string keys written inline here, and no state is kept between calls.
 */
package com.cylara.shejian.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cylara.shejian.activity.AboutActivity;
import com.cylara.shejian.activity.ChannelDetailActivity;
import com.cylara.shejian.activity.FindPwdActivity;
import com.cylara.shejian.activity.InputActivity;
import com.cylara.shejian.activity.LoginActivity;
import com.cylara.shejian.activity.MsgDetailActivity;
import com.cylara.shejian.activity.MyInfoEditActivity;
import com.cylara.shejian.activity.MyInfoEditDetailActivity;
import com.cylara.shejian.activity.NewUserGuid;
import com.cylara.shejian.activity.SettingActivity;
import com.cylara.shejian.activity.TipsDetailActivity;
import com.cylara.shejian.activity.UserInfoActivity;
import com.cylara.shejian.activity.WebViewActivity;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.entity.RspChannelDataEntity;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.entity.TipsItemEntity;

import java.io.File;

public final class Navigator {
    public final static void startLogin(Activity context) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    /**
     * The caller's onActivityResult receives the outcome under the requestCode passed here.
     */
    public final static void startLoginForResult(Activity context, int requestCode) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Asks any camera app to capture a still photo and write it to fileOutPath through the
     * EXTRA_OUTPUT Uri. The caller's onActivityResult must handle request code 256 and read the
     * file from that path.
     */
    public final static void startSysCamera(Activity context, String fileOutPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileOutPath)));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivityForResult(intent, 256);
    }

    public final static void startInput(Context context) {
        Intent intent = new Intent(context, InputActivity.class);
        context.startActivity(intent);
    }

    public final static void startMsgDetail(Context context, MsgEntity msgEntity) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        // Passes the whole entity as one extra, so the detail screen gets the item without
        // fetching it again.
        intent.putExtra("key_msg_item", msgEntity);
        context.startActivity(intent);
    }

    public final static void startChannelDetail(Context context, RspChannelDataEntity dataEntity) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("key", dataEntity);
        context.startActivity(intent);
    }

    public final static void startMyInfoEdit(Context context, RspUserEntity entity) {
        Intent intent = new Intent(context, MyInfoEditActivity.class);
        intent.putExtra("key_user", entity);
        context.startActivity(intent);
    }

    /**
     * Sends the item and an integer type as two separate extras; the type is passed through
     * unchanged.
     */
    public final static void startTipsDetail(Context context, TipsItemEntity itemEntity, int type) {
        Intent intent = new Intent(context, TipsDetailActivity.class);
        intent.putExtra("tips_item_entity", itemEntity);
        intent.putExtra("tips_item_type", type);
        context.startActivity(intent);
    }

    public final static void startWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    public final static void startImagePicker(Activity context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(intent, 257);
    }

    public static final void startMyInfoEditDetailForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, MyInfoEditDetailActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same target as startInput; it differs only by the input_type extra, set to 2.
     */
    public static final void startInputWithType(Context context) {
        Intent intent = new Intent(context, InputActivity.class);
        intent.putExtra("input_type", 2);
        context.startActivity(intent);
    }

    /**
     * Tries the stock browser first by naming its package and activity explicitly. If that
     * component is not installed, startActivity throws, and the catch block resends the same URL
     * without a class name so that the system picks a handler.
     */
    public static final void startBrowser(Context context, String url) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);

            mIntent.setData(Uri.parse(url));

            mIntent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            context.startActivity(mIntent);
        } catch (Exception e) {
            // This fallback is not wrapped, so a failure here propagates to the caller.
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse(url));
            context.startActivity(mIntent);
        }
    }

    public static void startFindPwd(Context context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

    public static void startUserInfo(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void startAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void startNewUserGuide(Context context) {
        Intent intent = new Intent(context, NewUserGuid.class);
        context.startActivity(intent);
    }
}
