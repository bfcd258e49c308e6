/*
 * Lazily builds one process-wide holder of a writable SQLite connection. getInstance uses
 * double-checked locking on the volatile instance. The private constructor opens the helper's
 * writable database and then touches TableRegistry, whose static setup registers tables and checks
 * their stored versions.
 */
package com.billy.db;

import android.database.sqlite.SQLiteDatabase;

import com.billy.log.Logger;
import com.cylara.shejian.app.AppGlobal;

/**
 * 数据库单例，持有可写的数据库连接
 */
public final class DbManager {

	private DbHelper helper = null;
	private SQLiteDatabase database = null;
	private static volatile DbManager instance = null;
	private static Object lock = new Object();

	public static DbManager getInstance(){
		if(instance == null){
			Logger.debug("[getInstance] sqlAdapter:check version..");
			synchronized (lock) {
				if(instance == null){
					instance = new DbManager();	
				}
			}
		}
		return instance;
	}

	public SQLiteDatabase getDatabase(){
		if(!database.isOpen()){
			helper.onOpen(database);
		}
		return database;
	}

	private DbManager(){
		if(helper == null){
			try{
				Logger.debug("[createSQLiteDataBaseObj]");
				helper = new DbHelper(AppGlobal.getAppContext(), "com.billy.goldenway.db");

			}catch(Exception e){
				Logger.error("SqlAdapter", e);
			}
		}
		// If building the helper threw, the exception from this call is caught and logged, and
		// database stays null.
		if(database == null){
			try{
				database = helper.getWritableDatabase();
			}catch(Exception e){
				Logger.error("SqlAdapter", e);
			}
		}
		TableRegistry.getInstance();
		
	}

}
