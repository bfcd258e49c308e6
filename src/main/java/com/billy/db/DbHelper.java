/*
 * Opens the app's SQLite database at schema version 3 and creates every table registered in
 * TableRegistry when the database file is first made.
 */
package com.billy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.billy.log.Logger;

public final class DbHelper extends SQLiteOpenHelper {
	
	private final String tag = "DBHelper";

	public DbHelper( Context context, String name){
		super(context, name, null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Logger.debug("[onCreate] create all tables..");
		TableRegistry.createAllTables(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.debug("[onUpgrade]....");
		// On a version change, resetTables runs and then createAllTables; the registered create
		// statements use if not exists, so tables already present are kept.
		if(oldVersion != newVersion){
			TableRegistry.resetTables();
			TableRegistry.createAllTables(db);
		}
	}

}
