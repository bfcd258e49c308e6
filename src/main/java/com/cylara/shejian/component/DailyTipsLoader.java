/*
 * Loads the home page's cached daily tips, today's recommendation and recording record, hands each
 * to the view's main-thread handler, then asks the servers for newer data. It runs as a Runnable
 * on a worker and reads two private SharedPreferences files, where missing keys come back as empty
 * strings or zero. Each view field is assigned before its message is sent, because the handler
 * reads those fields. The cached version numbers are passed to the refresh requests, so a device
 * with no cache asks with version 0.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.billy.prefs.RecordPrefs;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.DailyTipsEntity;
import com.cylara.shejian.entity.DeviceInfo;
import com.cylara.shejian.remote.DailyTipsManager;
import com.cylara.shejian.remote.PublishManager;

final class DailyTipsLoader implements Runnable {

    private final HomePageSecondView view;

    DailyTipsLoader(HomePageSecondView homePageSecondView) {
        view = homePageSecondView;
    }

    @Override
    public void run() {
        SharedPreferences sp = AppGlobal.
                appContext.getSharedPreferences(
                "RMS_DAILY_TIPS", Context.MODE_PRIVATE);
         String titleFirst = sp.getString("title_f", "");
         String titleSecond = sp.getString("title_s", "");
         String titleThird = sp.getString("title_t", "");
         String contentFirst = sp.getString("contents_f", "");
         String contentSecond = sp.getString("contents_s", "");
         String contentThird = sp.getString("contents_t", "");
         String urlFirst = sp.getString("url_f", "");
         String urlSecond = sp.getString("url_s", "");
         String urlThird = sp.getString("url_t", "");
         int version = sp.getInt("version", 0);
         int keyId = sp.getInt("key_id", 0);
         long time = sp.getLong("time", 0);
         DailyTipsEntity entity = new DailyTipsEntity();
         entity.version = version;
         entity.titleFirst = titleFirst;
         entity.titleSecond = titleSecond;
         entity.titleThird = titleThird;
         entity.contentsFirst = contentFirst;
         entity.contentsSecond = contentSecond;
         entity.contentsThird = contentThird;
         entity.urlFirst = urlFirst;
         entity.urlSecond = urlSecond;
         entity.urlThird = urlThird;
         entity.keyId = keyId;
         entity.time = time;
         // Stored on the view before message 256 so that refresh() later has a version to send;
         // the handler shows tip 0 of this entity.
         view.dailyTips = entity;
         Message msg = Message.obtain();
         msg.what = 256;
         msg.obj = view.dailyTips;
         view.handler.sendMessage(msg);
         
         //请求服务器更新
         DailyTipsManager.getInstance().requestDailyTips(view.dailyTips.version);
         //请求今日推荐
         SharedPreferences today = AppGlobal.
                 appContext.getSharedPreferences(
                         "RMS_TODAY_REC", Context.MODE_PRIVATE);
         String dailyPic = today.getString("dailyPic", "");
         version = today.getInt("version", 0);
         String dailyContents = today.getString("dailyContents", "");
         String dailyWebUrl = today.getString("dailyWebUrl", "");
         time = today.getLong("key_time", 0);
         String title = today.getString("key_title", "");
         String detail = today.getString("key_detail", "");
         // The recommendation is carried in a DeviceInfo with its fields reused: name holds the
         // picture URL, type the version, model the contents, osVersion the web URL, createTime
         // the time, imei the title and channel the detail.
         DeviceInfo info = new DeviceInfo();
         info.name = dailyPic;
         info.type = version;
         info.model = dailyContents;
         info.osVersion = dailyWebUrl;
         info.createTime = time;
         info.imei = title;
         info.channel = detail;
         view.dailyRec = info;
         // Only a cached version above 0 is drawn now; with an empty cache the recommendation
         // views keep their layout content.
         if (view.dailyRec.type > 0) {
             // 显示本地缓存的今日推荐
             msg = Message.obtain();
             msg.what = 257;
             msg.obj = view.dailyRec;
             view.handler.sendMessage(msg);
         }
         DailyTipsManager.getInstance().
            requestTodayRec(view.dailyRec.type);
         
         // Message 258 is sent even when loadRecord returns nothing; the handler then finds both
         // msg.obj and myRec null and leaves the registration panel the constructor made visible.
         view.myRec = RecordPrefs.loadRecord();
         msg = Message.obtain();
         msg.what = 258;
         msg.obj = view.myRec;
         view.handler.sendMessage(msg);
         
         // 刷新录音信息
         PublishManager.getInstance().addHandler(view.handler);
         PublishManager.getInstance().fetchPublishList();
    }
}
