/*
 * Keeps a separate SQLite database with one TABLE_RECORD row per registered table, holding the
 * table's name and schema version. TableRegistry reads these rows during setup to decide which
 * tables to rebuild. PageCache objects carry each record: url holds the table name, count the
 * version and page the row id. Each method fetches the writable database again and stores it in
 * the database field.
 */
package com.billy.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.billy.log.Logger;
import com.billy.cache.page.PageCache;
import com.cylara.shejian.app.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单功能的表记录，记录表升级信息
 */
public final class TableRecordDb extends SQLiteOpenHelper {
	
	private final String tag = "MMTable";
	
	/**
	 * These column names must match those written by insertRecord and updateVersion and read by
	 * listRecords.
	 */
	private final String createSql="create table if not exists "
		+"TABLE_RECORD(id INTEGER PRIMARY KEY AUTOINCREMENT,"
		+"table_name TEXT,table_version INTEGER);";
	
	private SQLiteDatabase database=null;
	
	public TableRecordDb(){
		super(AppGlobal.getAppContext(), "com.billy.goldenway.tabledb", null, 1);
	}
	
	/**
	 * Returns 0 for a null record, a thrown error or a failed insert, otherwise 1.
	 */
	public final int insertRecord(PageCache record){
		if(record==null){
			return 0;
		}
		ContentValues cv=new ContentValues();
		cv.put("table_name", record.getUrl());
		cv.put("table_version", record.getCount());
		database=getWritableDatabase();
		try{
			return database.insert("TABLE_RECORD", null, cv) != -1 ? 1 : 0;
		}catch(Exception e){
			Logger.error(tag, e);
		}
		return 0;
	}
	
	public final List listRecords(){
		List list=new ArrayList();
		database=getWritableDatabase();
		Cursor cursor=database.rawQuery("select * from TABLE_RECORD", null);
		if(cursor!=null){
			try{
				// An exception partway through is logged and the rows read so far are still
				// returned; finally closes the cursor either way.
				while (cursor.moveToNext()) {
					PageCache record=new PageCache();
					int id=cursor.getInt(cursor.getColumnIndex("id"));
					String name=cursor.getString(cursor.getColumnIndex("table_name"));
					int version=cursor.getInt(cursor.getColumnIndex("table_version"));
					record.setPage(id);
					record.setUrl(name);
					record.setCount(version);
					list.add(record);
				}
			}catch(Exception e){
				Logger.error(tag, e);
			}finally{
				cursor.close();
			}
		}
		return list;
	}
	
	public final int updateVersion(PageCache record){
		if(record==null){
			return 0;
		}
		// In LIKE, each underscore in a name such as table_msg_entity matches any single character
		// and ASCII case is ignored, so every row whose name matches this way is updated.
		String sqlString="update TABLE_RECORD set "
			+"table_version = ? where table_name like ?;";
		database=getWritableDatabase();
		try{
			database.execSQL(sqlString, new Object[]{record.getCount(), record.getUrl()});
			// Returns 1 even when no row matched, since execSQL gives no row count.
			return 1;
		}catch(Exception e){
			Logger.error(tag, e);
		}
		return 0;
	}

	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only runs the if-not-exists create again, which keeps an existing
		// TABLE_RECORD and its rows.
		if(oldVersion<newVersion){
			db.execSQL(createSql);
		}
	}

}
