/*
 * Manages the local SQLite database video.db, which holds one table, video_list, indexed on devID,
 * and offers query, insert, update and delete helpers over it. Insert, update and delete are
 * synchronized, and each opens a fresh connection and closes it when done. The query helpers and
 * execSQL use whatever connection is already in db, so open or getDB must be called first and
 * close afterwards. The query helpers leave a non-empty cursor positioned on its first row.
 */
package com.v380.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelpe {
	private Context context;
	private DataBaseHelpe dataBaseHelpe;
	private SQLiteDatabase db;
	// 视频列表
	public static final String TABLE_VIDEO_LIST = "video_list";
	// 数据库名称
	private final static String DB_NAME ="video.db";
	
	public DBHelpe(Context context){
		this.dataBaseHelpe = null;
		this.db = null;
		this.context = context;
	}
	/**
	 * Creates the helper once and reuses it, but asks it for the writable database on every call.
	 */
	public SQLiteDatabase getDB(){
		if(dataBaseHelpe == null){
			dataBaseHelpe = new DataBaseHelpe(context);
		}
		db = dataBaseHelpe.getWritableDatabase();
		return db;
	}
	/**
	 * 打开数据库
	 */
	 public void open(){
		 dataBaseHelpe = new DataBaseHelpe(context);
		 db = dataBaseHelpe.getWritableDatabase();
	 }
	 /**
	  * 关闭数据库
	  */
	 public void close(){
		 try {
			 if(dataBaseHelpe != null){
				 // The database is closed before its helper, and errors from either are only
				 // printed.
				 if (db != null && db.isOpen()){
					 db.close();
				 }
				 dataBaseHelpe.close();
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	 
	 public Cursor query(String table,String colums[],String where) throws SQLException{
		 Cursor cursor = db.query(table,colums,where,null,null,null, null,null);
		 // An empty result stays positioned before the first row, so callers must check getCount
		 // before reading.
		 if(cursor.getCount() != 0){
			 cursor.moveToFirst();
		 }
		 return cursor;
	 }
	 
	 public Cursor query(String table,String colums[],String where,String orderby) throws SQLException{
		 Cursor cursor = db.query(table,colums,where,null,null,null, null,orderby);
		 if(cursor.getCount() != 0){
			 cursor.moveToFirst();
		 }
		 return cursor;
	 }
	 
	 public Cursor queryByGroupAHaving(String table,String colums[],String groupBy,
			 String where,String having,String orderby,String limit) throws SQLException{
		 Cursor cursor = db.query(table,colums,where,null,groupBy,having, 
				 orderby,limit);
		 if(cursor.getCount() != 0){
			 cursor.moveToFirst();
		 }
		 return cursor;
	 }
	 
	 public Cursor queryBySql(String sql) throws SQLException{
		 Cursor cursor = db.rawQuery(sql,null);
		 if(cursor.getCount() != 0){
			 cursor.moveToFirst();
		 }
		 return cursor;
	 }
	 
	 
	 public synchronized boolean update(String table,ContentValues updateCols, String selection) 
			 throws SQLException {
		 try {
			 this.open();
			 // Returns true only when at least one row changed; a failure returns false instead of
			 // throwing, and finally still closes the connection.
			 return (db.update(table, updateCols, selection, null) > 0) ? true : false;
		 } catch (Exception e) {
					return false;
		 } finally {
			 this.close();
		 }
	}

	 public synchronized boolean insert(String table,ContentValues updateCols) throws SQLException{
		 try{
			 this.open();
			 // insert returns the new row ID or -1 on error, so any positive ID counts as success.
			 return (db.insert(table, null, updateCols) > 0) ? true : false; 
		 }catch(Exception e){
			return false;
		 }finally{
			this.close(); 
		 }
		 
	 }
	 public synchronized boolean execSQL(String table,String sql) throws SQLException {
		 try {
			 db.execSQL(sql); 
		 } catch (Exception e) {
			return false;
		 }
		 return true;
	}

	 public synchronized boolean delete(String table,String selection){
			int ret = 0;
			// open runs before the try, so a failure to open escapes as an exception instead of
			// returning false.
			open();
			try {
				ret = db.delete(table, selection, null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally{
				try{
					close();
				}catch(Exception ex){}
			}
			return ret >= 1 ? true : false;
		}
	 
	/**
	 * 数据库创建与升级
	 */
	private class DataBaseHelpe extends SQLiteOpenHelper {
		DataBaseHelpe(Context context) {
			// Schema version 25; onUpgrade does nothing, so a version change leaves existing
			// tables as they are.
			super(context, DB_NAME, null, 25);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// 视频列表信息
				db.execSQL("create table video_list(" + 
				"nid varchar," +
				"devID varchar," + //设备ID
				"devName varchar," + //设备名
				"devpwd varchar," + //设备密码
				"isAlarmOn varchar," + //是否开启了报警
				"devPic varchar," + //设备截图
				"newWorkState varchar," +
				"nickname varchar," + //用户昵称
				"createTime long," + //创建时间
				"bInLan varchar" + //是否内网连接
				");");
				db.execSQL("create index if not exists ix_" + "devID" + " on "
						+ "video_list" + "(" + "devID" + ")");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			return;
		}
	}
}
