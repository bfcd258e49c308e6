/*
 * Keeps one process-wide SQLite helper for the cache database, whose schema version 3 holds four
 * tables: system messages, channels, channel data and channel detail steps. Callers get it through
 * getInstance and open the database with getReadableDatabase or getWritableDatabase. Both getters
 * hold the helper's lock, then wait until the database reports no lock before handing it back.
 * onCreate builds all four tables on a fresh install, while onUpgrade only adds the three channel
 * tables to versions 1 and 2, so sys_msg_cache from those versions is kept as it was.
 */
package com.billy.dbv2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

/**
 * 提供短期缓存
 */
public final class CacheDbHelper extends SQLiteOpenHelper{
	private static CacheDbHelper instance = null;
	
	private CacheDbHelper(Context context) {
		super(context, "com.billy.goldenway.dbv2", null, 3);
	}

	/**
	 * Only the first call builds the helper, so later calls ignore their context argument;
	 * synchronized keeps two threads from each making one.
	 */
	public synchronized static CacheDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CacheDbHelper(context);
		}
		return instance;
	}

	@Override
	public synchronized final SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = super.getReadableDatabase();
		// Polls every 10 ms while this thread or another holds the database lock; the helper's own
		// lock stays held meanwhile, so other callers of either getter wait too.
		while(db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
			SystemClock.sleep(10);
		}
		return db;
	}

	@Override
	public synchronized final SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		while(db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
			SystemClock.sleep(10);
		}
		return db;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE sys_msg_cache (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"msgId INTEGER," +
				"title TEXT," +
				"content TEXT," +
				"picUrl TEXT," +
				"type INTEGER," +
				"typePop INTEGER," +
				"destUrl TEXT," +
				"isRead INTEGER," +
				"time INTEGER);");
		db.execSQL("CREATE TABLE channel_cache (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"msgId INTEGER," +
				"name TEXT," +
				"content TEXT," +
				"time INTEGER);");
		db.execSQL("CREATE TABLE channeldata_cache (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"msgId INTEGER," +
				"iconUrl TEXT," +
				"name TEXT," +
				"desc TEXT," +
				"readCnt INTEGER," +
				"type INTEGER," +
				"time INTEGER);");
		db.execSQL("CREATE TABLE channeldetail_cache (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"channelDataId INTEGER," +
				"stepId INTEGER," +
				"stepDesc TEXT," +
				"stepPic TEXT," +
				"stepTime INTEGER," +
				"stepOtherInfo TEXT," +
				"stepType INTEGER);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1 || oldVersion == 2) {
			db.execSQL("CREATE TABLE channel_cache (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"msgId INTEGER," +
					"name TEXT," +
					"content TEXT," +
					"time INTEGER);");
			db.execSQL("CREATE TABLE channeldata_cache (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"msgId INTEGER," +
					"iconUrl TEXT," +
					"name TEXT," +
					"desc TEXT," +
					"readCnt INTEGER," +
					"type INTEGER," +
					"time INTEGER);");
			db.execSQL("CREATE TABLE channeldetail_cache (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"channelDataId INTEGER," +
					"stepId INTEGER," +
					"stepDesc TEXT," +
					"stepPic TEXT," +
					"stepTime INTEGER," +
					"stepOtherInfo TEXT," +
					"stepType INTEGER);");
		}
	}
}
