package com.billy.dbv2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.billy.dbv2.database.CacheDbHelper;
import com.billy.dbv2.entity.SysMsgEntity;
import com.cylara.shejian.app.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 系统消息缓存
 */
public final class SysMsgCache {
  private final String     cacheName = "SysMsgCache";
  private CacheDbHelper    dbHelper;

  public SysMsgCache() {
    this.dbHelper = CacheDbHelper.getInstance(AppGlobal.getAppContext());
  }

  private int insert(SysMsgEntity data) {
    int ret = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db == null) {
      return ret;
    }

    if (data == null)
      return ret;

    ContentValues contentValues = new ContentValues();
    contentValues.put("msgId", data.msgId);
    contentValues.put("title", data.title);
    contentValues.put("content", data.content);
    contentValues.put("picUrl", data.picUrl);
    contentValues.put("type", data.type);
    contentValues.put("typePop", data.typePop);
    contentValues.put("destUrl", data.destUrl);
    contentValues.put("time", data.time);
    contentValues.put("isRead", data.unread);
    try {
      data.id = (int) db.insert("sys_msg_cache", null, contentValues);
      ret = data.id != -1 ? 1 : 0;
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * 获取缓存中最大的消息ID
   * @Title queryMaxMsgId
   * @return int 返回类型
   */
  public final int queryMaxMsgId() {
    int max = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String sql = "select max(msgId) from sys_msg_cache ;";
    Cursor cursor = db.rawQuery(sql, null);
    try {
      if (cursor != null && cursor.moveToNext()) {
        max = cursor.getInt(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return max;
  }

  public final int insertAll(List<SysMsgEntity> list) {
    int ret = 0;
    if (list == null)
      return ret;

    for (int i = 0; i < list.size(); i++) {
      ret += insert(list.get(i));
    }
    return ret;
  }

  /**
   * 查询分页的消息
   * @Title queryPage
   * @Description 根据某一条消息之前的消息 进行分页查询，maxId消息的node之前的消息，小于等于0 表示从最新的消息开始
   * @param msgNode
   * @return List<SysMsgEntity> 返回类型
   */
  public final List<SysMsgEntity> queryPage(int msgNode) {

    List<SysMsgEntity> list = new ArrayList<SysMsgEntity>();
    String sql = "select * from sys_msg_cache order by msgId DESC limit 20;";
    if (msgNode > 0) {
      sql = "select * from sys_msg_cache where msgId < " + msgNode + " order by msgId DESC limit 20;";
    }

    SQLiteDatabase db = dbHelper.getWritableDatabase();
    Cursor cursor = db.rawQuery(sql, null);
    try {
      if (cursor != null) {
        while (cursor.moveToNext()) {
          int index = cursor.getColumnIndex("_id");
          int id = cursor.getInt(index);

          index = cursor.getColumnIndex("msgId");
          int msgId = cursor.getInt(index);

          index = cursor.getColumnIndex("title");
          String title = cursor.getString(index);

          index = cursor.getColumnIndex("content");
          String content = cursor.getString(index);

          index = cursor.getColumnIndex("picUrl");
          String picUrl = cursor.getString(index);

          index = cursor.getColumnIndex("type");
          int type = cursor.getInt(index);

          index = cursor.getColumnIndex("typePop");
          int typePop = cursor.getInt(index);

          index = cursor.getColumnIndex("destUrl");
          String destUrl = cursor.getString(index);

          index = cursor.getColumnIndex("isRead");
          int unread = cursor.getInt(index);

          index = cursor.getColumnIndex("time");
          long time = cursor.getLong(index);

          SysMsgEntity data = new SysMsgEntity();
          data.id = id;
          data.msgId = msgId;
          data.title = title;
          data.content = content;
          data.picUrl = picUrl;
          data.type = type;
          data.typePop = typePop;
          data.destUrl = destUrl;
          data.unread = unread;
          data.time = time;
          list.add(data);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return list;
  }

  public final int countUnread() {
    int cnt = 0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String sql = "select count(*) from sys_msg_cache where isRead = 1;";
    Cursor cursor = db.rawQuery(sql, null);
    try {
      if (cursor != null && cursor.moveToNext()) {
        cnt = cursor.getInt(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return cnt;
  }

  public final int markRead(int id) {
    int ret = 1;
    Object[] params = new Object[] { 0, id };
    String sql = "update sys_msg_cache set isRead=? where _id=?;";
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    try {
      db.execSQL(sql, params);
    } catch (Exception e) {
      e.printStackTrace();
      ret = 0;
    }
    return ret;
  }

}
