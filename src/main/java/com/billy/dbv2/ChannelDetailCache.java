package com.billy.dbv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.billy.dbv2.database.CacheDbHelper;
import com.billy.dbv2.entity.SysMsgCacheEntity;
import com.cylara.shejian.app.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道详情缓存表
 */
public final class ChannelDetailCache {
  /**
   * 本地缓存库  频道详情缓存表
   */
  private final String     cacheName = "ChannelDetailCache";
  private CacheDbHelper    dbHelper;

  public ChannelDetailCache() {
    this.dbHelper = CacheDbHelper.getInstance(AppGlobal.getAppContext());
  }

  /**
   * 插入一条消息
   * @param data
   * @return int
   */
  private int insert(SysMsgCacheEntity data) {
    int ret = 0;
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    if (data == null)
      return ret;

    ContentValues contentValues = new ContentValues();
    contentValues.put("channelDataId", data.type);
    contentValues.put("stepId", data.typePop);
    contentValues.put("stepDesc", data.title);
    contentValues.put("stepPic", data.content);
    contentValues.put("stepTime", data.time);
    contentValues.put("stepOtherInfo", data.destUrl);
    contentValues.put("stepType", data.status);
    try {
      if (db.insert("channeldetail_cache", null, contentValues) != -1)
        ret = 1;
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * 根据channelId 删除该频道的详情的缓存记录
   * @param channelId
   * @return
   */
  public final int deleteByChannelId(int channelId) {
    int ret = 1;
    String[] params = new String[] { "" + channelId };
    String sql = "delete from channeldetail_cache where channelDataId = ?;";
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    try {
      db.execSQL(sql, params);
    } catch (Exception e) {
      e.printStackTrace();
      ret = 0;
    }
    return ret;
  }

  public final int insertAll(List<SysMsgCacheEntity> list) {
    int ret = 0;
    if (list == null)
      return ret;

    for (int i = 0; i < list.size(); i++) {
      ret += insert(list.get(i));
    }
    return ret;
  }

  /**
   * 根据频道id 获取有关的详情
   * @param channelDataId
   * @return
   */
  public final List<SysMsgCacheEntity> queryChannelDetail(int channelDataId) {
    String sql = "select * from channeldetail_cache where channelDataId = ?";
    List<SysMsgCacheEntity> list = new ArrayList<SysMsgCacheEntity>();
    String[] params = new String[] { "" + channelDataId };
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    Cursor cursor = db.rawQuery(sql, params);
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex("_id");
          int id = cursor.getInt(index);

          index = cursor.getColumnIndex("stepId");
          int stepId = cursor.getInt(index);

          index = cursor.getColumnIndex("stepDesc");
          String stepDesc = cursor.getString(index);
          String stepPic = cursor.getString(cursor.getColumnIndex("stepPic"));
          int stepTime = cursor.getInt(cursor.getColumnIndex("stepTime"));
          String stepOtherInfo = cursor.getString(cursor.getColumnIndex("stepOtherInfo"));
          int stepType = cursor.getInt(cursor.getColumnIndex("stepType"));

          SysMsgCacheEntity data = new SysMsgCacheEntity();
          data.msgId = id;
          data.typePop = stepId;
          data.type = channelDataId;
          data.title = stepDesc;
          data.content = stepPic;
          data.time = stepTime;
          data.destUrl = stepOtherInfo;
          data.status = stepType;
          list.add(data);
        }
      } catch (Exception e) {
      } finally {
        try {
          if (cursor != null && !cursor.isClosed()) {
            cursor.close();
          }
        } catch (Exception e) {
        }
      }

    }
    return list;
  }

}
