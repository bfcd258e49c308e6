/*
 * Stores message entries in the table_msg_entity SQLite table through the shared DbManager
 * connection. It gives TableRegistry the table name and create SQL. It maps MsgEntity fields to
 * columns on insert and back again on read, pages through rows ten at a time in descending msgId
 * order, and sets the like flag on one row. The autoincrement id column is separate from the msgId
 * carried by each entity.
 */
package com.billy.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.billy.db.DbManager;
import com.billy.db.TableSpec;
import com.billy.log.Logger;
import com.cylara.shejian.entity.MsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据表
 */
public final class MsgTable implements TableSpec {
		
	/**
	 * Page size for listMsgs: it sets both the width of the msgId window and the row limit.
	 */
	private static int maxQueryCount = 10;
	
	@Override
	public final String getTableName() {
		return "table_msg_entity";
	}

	@Override
	public final String getCreateSql() {
		// These column names must match the keys used in insertMsg and listMsgs; the gps columns
		// are integers and are read back as long.
		String str = (new StringBuilder()).append("create table if not exists ")
				.append(getTableName())
				.append("(")
				.append("id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("msgId INTEGER,").append("userIcon TEXT,")
				.append("picList TEXT,")
				.append("commentCnt INTEGER,").append("commentTxt TEXT,")
				.append("gps_x INTEGER,").append("gps_y INTEGER,")
				.append("gps_z INTEGER,").append("location TEXT,")
				.append("nickName TEXT,").append("prasiseCnt INTEGER,")
				.append("time INTERGER,").append("isLike INTEGER")
				.append(");").toString();
		return str;
	}
	
	/**
	 * Returns 1 when the row was stored, and 0 for null input, an exception or a failed insert.
	 * picList is stored as one joined string and read back with splitString. isLike is stored as 1
	 * or 0. The new row's id (-1 when the insert failed) is kept in msgEntity.id.
	 */
	public static int insertMsg(MsgEntity msgEntity){
		int status = 0;
		
		if(msgEntity!=null) {
			ContentValues cv = new ContentValues();	
			cv.put("msgId", msgEntity.msgId);
			cv.put("userIcon", msgEntity.userIcon);
			cv.put("picList", MsgEntity.joinStrings(msgEntity.picList));
			cv.put("commentCnt", msgEntity.commentCnt);
			cv.put("commentTxt", msgEntity.commentTxt);
			cv.put("gps_x", msgEntity.gpsX);
			cv.put("gps_y", msgEntity.gpsY);
			cv.put("gps_z", msgEntity.gpsZ);
			cv.put("location", msgEntity.location);
			cv.put("nickName", msgEntity.nickName);
			cv.put("prasiseCnt", msgEntity.praiseCount);
			cv.put("time", msgEntity.time);
			cv.put("isLike", msgEntity.isLike ? 1 : 0);
			
			try {
				// insert reports a failed row as -1 instead of throwing, so status is set from
				// that value.
				msgEntity.id = DbManager.getInstance().getDatabase().insert("table_msg_entity", null, cv);
				status = msgEntity.id != -1 ? 1 : 0;
			} catch (Exception e) {
				Logger.error("MsgEntityTable", e);
			}
		}
		return status;
	}
	
	/**
	 * Returns how many entries were stored: a null list gives 0, and each null element adds 0
	 * through insertMsg.
	 */
	public static int insertMsgs(List msgs){
		int count = 0;
		if(msgs!=null){
			for(int i = 0;i<msgs.size();i++){
				count += insertMsg(((MsgEntity)msgs.get(i)));
			}
		}
		return count;
	}
	
	/**
	 * @param msgEntity 如果为null，则直接拉最新的十条
	 */
	public static List listMsgs(MsgEntity msgEntity){
		
		List msgs = new ArrayList();
		String sql = "";
		
		if(msgEntity!=null){
			// The window ends just below the given msgId. For msgId 25 it selects msgId 16 to 24;
			// for msgId 5 the start is clamped to 0, which gives 1 to 4.
			int startIndex = (int) (msgEntity.msgId - maxQueryCount);
			if(startIndex<0) startIndex=0;
			int end = (int) msgEntity.msgId;
			sql = (new StringBuilder()).append("select * from ").append("table_msg_entity").append(" where ")
				.append("msgId > ").append(startIndex)
				.append(" and msgId < ").append(end).append(" order by ")
				.append(" msgId ").append(" DESC ").append("limit ").append(maxQueryCount).append(";").toString();
		}else{
			// With no anchor entity, the ten rows with the highest msgId are returned.
			sql = (new StringBuilder()).append("select * from ").append("table_msg_entity").append(" order by ")
				.append(" msgId ").append(" DESC ").append("limit ").append(maxQueryCount).append(";").toString();
		}

		// Columns are looked up by name, so the column order of select * does not matter.
		Cursor localCursor = DbManager.getInstance().getDatabase().rawQuery(sql, null);
		if(localCursor!=null){
			while (localCursor.moveToNext()) {
				
				int id = localCursor.getInt(localCursor.getColumnIndex("id"));
				long msgId = localCursor.getLong(localCursor.getColumnIndex("msgId"));
				String userIcon = localCursor.getString(localCursor.getColumnIndex("userIcon"));
				String strList = localCursor.getString(localCursor.getColumnIndex("picList"));
				int commentCnt = localCursor.getInt(localCursor.getColumnIndex("commentCnt"));
				String commentTxt = localCursor.getString(localCursor.getColumnIndex("commentTxt"));
				long gps_x = localCursor.getLong(localCursor.getColumnIndex("gps_x"));
				long gps_y = localCursor.getLong(localCursor.getColumnIndex("gps_y"));
				long gps_z = localCursor.getLong(localCursor.getColumnIndex("gps_z"));
				String location = localCursor.getString(localCursor.getColumnIndex("location"));
				String nickName = localCursor.getString(localCursor.getColumnIndex("nickName"));
				int prasiseCnt = localCursor.getInt(localCursor.getColumnIndex("prasiseCnt"));
				long time = localCursor.getLong(localCursor.getColumnIndex("time"));
				int isLike = localCursor.getInt(localCursor.getColumnIndex("isLike"));
				
				MsgEntity msgObj = new MsgEntity();
				
				// splitString reverses the joinStrings call made in insertMsg.
				msgObj.picList = MsgEntity.splitString(strList);
				msgObj.id = id;
				msgObj.msgId = msgId;
				msgObj.userIcon = userIcon;
				msgObj.commentCnt = commentCnt;
				msgObj.commentTxt = commentTxt;
				msgObj.gpsX = gps_x;
				msgObj.gpsY = gps_y;
				msgObj.gpsZ = gps_z;
				msgObj.location = location;
				msgObj.nickName = nickName;
				msgObj.praiseCount = prasiseCnt;
				msgObj.time = time;
				// Any stored value other than 1 reads as not liked.
				msgObj.isLike = isLike==1?true:false;
 				
				msgs.add(msgObj);
			}
			// A null cursor skips this block and gives back the empty list.
			localCursor.close();
			return msgs;
		}
		return msgs;
	}
	
	/**
	 * Returns the highest stored msgId, or 0 when the table has no rows.
	 */
	public static int getLatestMsgId(){
		 String sql = (new StringBuilder()).append("select * from ").append("table_msg_entity").append(" order by ")
			.append("msgId").append(" desc ").append("limit 1").toString();
		Cursor localCursor = DbManager.getInstance().getDatabase().rawQuery(sql, null);
		if(localCursor!=null&&localCursor.moveToNext()){
			int msgId = localCursor.getInt(localCursor.getColumnIndex("msgId"));
			localCursor.close();
			return msgId;
		}
		// Closes the cursor when the query found no rows.
		if(localCursor!=null) localCursor.close();
		return 0;
	}

	/**
	 * The argument named msgId is compared with the autoincrement id column. Returns 1 unless
	 * execSQL throws, including when no row matched.
	 */
	public static int setLike(long msgId, boolean isLike) {
		int status = 1;
		String str = "update " + "table_msg_entity" + " set isLike = ? where id = ?;";
		int like = 0;
		if (isLike){
			like = 1;
		}
		// Values are passed as bound arguments instead of being joined into the SQL text.
		Object[] argsOne = {like, msgId};
		try{
			DbManager.getInstance().getDatabase().execSQL(str, argsOne);
		}catch (Exception e) {
			status = 0;
		}
		return status;
	}
	

}
