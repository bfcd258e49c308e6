/*
 * Contract for a table: its name and the SQL that creates it.
 */
package com.billy.db;

/**
 * 表的接口
 */
public abstract interface TableSpec {
	
	public abstract String getTableName();
	public abstract String getCreateSql();
}
