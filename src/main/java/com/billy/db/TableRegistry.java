/*
 * Keeps a static list of table specs and creates them on a given database. Class setup adds
 * MsgTable and then checks it against the version records in TableRecordDb. On first run it writes
 * a version 0 record for each table. On later runs it drops and recreates any table whose record
 * holds a negative version, and sets that record back to 0. createAllTables runs each spec's
 * create SQL in list order.
 */
package com.billy.db;

import android.database.sqlite.SQLiteDatabase;

import com.billy.log.Logger;
import com.billy.table.MsgTable;
import com.billy.table.TableRecordDb;
import com.billy.cache.page.PageCache;

import java.util.ArrayList;
import java.util.List;

public final class TableRegistry {
	
	private static List tables = new ArrayList();
	private static TableRegistry instance = null;
	
	static{
		tables.add(new MsgTable());
		checkTableVersions();
	}
	
	public static synchronized TableRegistry getInstance(){
		if (instance == null)
	      instance = new TableRegistry();   
		return instance;
	}
	
	public static void createAllTables(SQLiteDatabase db){
		for (int i = 0; i < tables.size(); i++)
		{
			Logger.debug("[createAllTables] createString:" + ((TableSpec) tables.get(i)).getCreateSql());
	        db.execSQL(((TableSpec) tables.get(i)).getCreateSql());
		}
	}

	public static void resetTables(){
		
	}
	
	private static void checkTableVersions(){
		TableRecordDb tableDB=new TableRecordDb();
		List list=tableDB.listRecords();
		Logger.debug("[checkeVersion] list.size:"+list.size());
		// An empty record store means the versions were never recorded, so records are seeded and
		// no table is dropped.
		if(list==null||list.size()==0){
			saveTableRecords(tableDB);
			return;
		}
		for(int i=0;i<list.size();i++){
			for(int j=0;j<tables.size();j++){
				PageCache record=(PageCache)list.get(i);
				TableSpec table=(TableSpec)tables.get(j);
				// A record's url holds the table name and its count holds the version. A negative
				// version marks the table for a rebuild; for example, count -1 for
				// table_msg_entity leads to a drop and a create.
				if((record.getUrl()!=null&&table.getTableName()!=null)&&record.getUrl().equals(table.getTableName())
						&&record.getCount()<0){
					Logger.debug("[checkVersion] tableName:"+record.getUrl()+" oldVer:"+record.getCount()+" newVer:0");
					String dropString="drop table "+table.getTableName()+";";
					PageCache newObj=new PageCache();
					newObj.setUrl(table.getTableName());
					newObj.setCount(0);
					// The record is set to 0 before the drop, so the next check finds 0 and does
					// not rebuild the table again.
					int count=tableDB.updateVersion(newObj);
					Logger.debug("[checkVersion] cnt:"+count);
					DbManager.getInstance().getDatabase().execSQL(dropString);
					DbManager.getInstance().getDatabase().execSQL(table.getCreateSql());
				}
			}
		}
	}
	
	private static void saveTableRecords(TableRecordDb tableDB){
		for(int i=0;i<tables.size();i++){
			TableSpec table=(TableSpec)tables.get(i);
			if(table!=null){
				String tmpName=table.getTableName();
				PageCache record=new PageCache();
				record.setUrl(tmpName);
				record.setCount(0);
				tableDB.insertRecord(record);
			}
		}
	}

}
