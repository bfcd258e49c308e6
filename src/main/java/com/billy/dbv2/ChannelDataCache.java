package com.billy.dbv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.billy.dbv2.database.CacheDbHelper;
import com.billy.dbv2.entity.ChannelDataEntity;
import com.cylara.shejian.app.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道数据缓存表
 */
public final class ChannelDataCache {
  /**
   * 本地缓存库  频道数据缓存表
   */
  private final String     cacheName = "ChannelDataCache";
  private CacheDbHelper    dbHelper;

  public ChannelDataCache() {
    this.dbHelper = CacheDbHelper.getInstance(AppGlobal.getAppContext());
  }

  /**
   * 插入一条数据
   * @param channelData
   * @return int
   */
  private int insert(ChannelDataEntity channelData) {
    int ret = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db == null) {
      return ret;
    }

    if (channelData == null)
      return ret;

    ContentValues contentValues = new ContentValues();
    contentValues.put("msgId", channelData.msgId);
    contentValues.put("iconUrl", channelData.iconUrl);
    contentValues.put("name", channelData.name);
    contentValues.put("desc", channelData.desc);
    contentValues.put("readCnt", channelData.readCnt);
    contentValues.put("type", channelData.type);
    contentValues.put("time", channelData.time);
    try {
      if (db.insert("channeldata_cache", null, contentValues) != -1)
        ret = 1;
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * 根据类型获取该类型中最大的msgId
   * @param type 频道数据类别
   * @return 该类型最大的msgId
   */
  public final int queryMaxMsgIdByType(int type) {
    int max = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String sql = "SELECT MAX(msgId) FROM channeldata_cache where type = " + type + ";";
    Cursor cursor = db.rawQuery(sql, null);
    if (cursor != null) {
      try {
        if (cursor.moveToNext()) {
          max = cursor.getInt(0);
        }
      } catch (Exception e) {
      } finally {
        cursor.close();
      }
    }
    return max;
  }

  /**
   * 批量插入缓存中
   * @param list
   */
  public final int insertAll(List<ChannelDataEntity> list) {
    int ret = 0;
    for (int i = 0; i < list.size(); i++) {
      ret += insert(list.get(i));
    }
    return ret;
  }

  /**
   * 根据类型，获取这个类型的分页数据（倒序）
   * @param curId 分页的起始id，查询的结果从该id之前开始获取数据
   * @param type  频道数据类型
   * @return 查询明细返回
   */
  public final List<ChannelDataEntity> queryPageByType(int curId, int type) {
    List<ChannelDataEntity> list = new ArrayList<ChannelDataEntity>();
    String sql = "select * from channeldata_cache where type = " + type + " and _id < " + curId + "  order by msgId DESC limit 5;";
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      cursor = db.rawQuery(sql, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex("_id");
          int id = cursor.getInt(index);

          index = cursor.getColumnIndex("msgId");
          int msgId = cursor.getInt(index);

          index = cursor.getColumnIndex("iconUrl");
          String iconUrl = cursor.getString(index);

          index = cursor.getColumnIndex("name");
          String name = cursor.getString(index);

          index = cursor.getColumnIndex("desc");
          String desc = cursor.getString(index);

          index = cursor.getColumnIndex("readCnt");
          int readCnt = cursor.getInt(index);

          index = cursor.getColumnIndex("time");
          long time = cursor.getLong(index);

          ChannelDataEntity channelData = new ChannelDataEntity();
          channelData.channelId = id;
          channelData.msgId = msgId;
          channelData.iconUrl = iconUrl;
          channelData.name = name;
          channelData.desc = desc;
          channelData.readCnt = readCnt;
          channelData.time = time;
          list.add(channelData);
        }
      }
    } catch (Exception e) {

    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return list;
  }

  /**
   * 查询该类型所有的缓存数据
   * @param type 频道数据类别
   * @return 查询结果
   */
  public final List<ChannelDataEntity> queryAllByType(int type) {
    List<ChannelDataEntity> list = new ArrayList<ChannelDataEntity>();
    String sql = "select * from channeldata_cache where type = " + type + " order by msgId DESC limit 800;";
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      cursor = db.rawQuery(sql, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex("_id");
          int id = cursor.getInt(index);

          index = cursor.getColumnIndex("msgId");
          int msgId = cursor.getInt(index);

          index = cursor.getColumnIndex("iconUrl");
          String iconUrl = cursor.getString(index);

          index = cursor.getColumnIndex("name");
          String name = cursor.getString(index);

          index = cursor.getColumnIndex("desc");
          String desc = cursor.getString(index);

          index = cursor.getColumnIndex("readCnt");
          int readCnt = cursor.getInt(index);

          index = cursor.getColumnIndex("time");
          long time = cursor.getLong(index);

          ChannelDataEntity content = new ChannelDataEntity();
          content.channelId = id;
          content.msgId = msgId;
          content.iconUrl = iconUrl;
          content.name = name;
          content.desc = desc;
          content.readCnt = readCnt;
          content.time = time;
          list.add(content);
        }
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return list;
  }

}
