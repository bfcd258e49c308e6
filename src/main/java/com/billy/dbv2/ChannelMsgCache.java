package com.billy.dbv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.billy.dbv2.database.CacheDbHelper;
import com.billy.dbv2.entity.ChannelCacheEntity;
import com.cylara.shejian.app.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道消息缓存表
 */
public final class ChannelMsgCache {

  /**
   * 本地缓存库  频道消息缓存表
   */
  private final String     cacheName = "ChannelCache";
  private CacheDbHelper    dbHelper;

  public ChannelMsgCache() {
    this.dbHelper = CacheDbHelper.getInstance(AppGlobal.getAppContext());
  }

  /**
   * 插入一条消息
   * @param entity
   * @return int
   */
  private int insert(ChannelCacheEntity entity) {
    int ret = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db == null) {
      return ret;
    }

    if (entity == null)
      return ret;

    ContentValues contentValues = new ContentValues();
    contentValues.put("msgId", entity.msgId);
    contentValues.put("name", entity.name);
    contentValues.put("content", entity.content);
    contentValues.put("time", entity.time);
    try {
      if (db.insert("channel_cache", null, contentValues) != -1)
        ret = 1;
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * 获取缓存的频道消息中最大的msgId
   * @return
   */
  public final int queryMaxMsgId() {
    int max = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String sql = "SELECT MAX(msgId) FROM channel_cache;";
    Cursor cursor = null;
    try {
      cursor = db.rawQuery(sql, null);
      if (cursor != null && cursor.moveToNext()) {
        max = cursor.getInt(0);
      }
    } catch (Exception e) {
      return max;
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return max;
  }

  /**
   * 批量插入缓存中
   * @param list
   */
  public final int insertAll(List<ChannelCacheEntity> list) {
    int ret = 0;
    if (list == null)
      return ret;

    for (int i = 0; i < list.size(); i++) {
      ret += insert(list.get(i));
    }
    return ret;
  }

  /**
   * 获取所有的频道消息
   * @return 返回所有的频道消息
   */
  public final List<ChannelCacheEntity> queryAll() {
    List<ChannelCacheEntity> list = new ArrayList<ChannelCacheEntity>();
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String sql = "select * from channel_cache ;";
    Cursor cursor = null;
    try {
      cursor = db.rawQuery(sql, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex("_id");
          int id = cursor.getInt(index);
          index = cursor.getColumnIndex("msgId");
          int msgId = cursor.getInt(index);
          index = cursor.getColumnIndex("name");
          String name = cursor.getString(index);
          index = cursor.getColumnIndex("content");
          String content = cursor.getString(index);
          index = cursor.getColumnIndex("time");
          long time = cursor.getLong(index);

          ChannelCacheEntity entity = new ChannelCacheEntity();
          entity.id = id;
          entity.msgId = msgId;
          entity.name = name;
          entity.content = content;
          entity.time = time;
          list.add(entity);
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
