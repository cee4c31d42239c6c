/*
 * Maps DeviceInfoVO objects to rows of the video_list table and back, using a short-lived DBHelpe
 * for each operation. Each operation builds a devID filter from the device ID, doubling single
 * quotes, and passes it to DBHelpe, which opens and closes its own connection per call. An insert
 * first checks for an existing row with the same ID, updates write only the fields that are not
 * null, and reads return devices newest first by creation time.
 */
package com.v380.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

public class DBHelpeModel {
	
	private Context context;
	
	public DBHelpeModel(Context context){
		this.context = context;
	}
	
	/**
	 * 写入数据库
	 * @param deviceInfo
	 * @return
	 */
	public boolean insertDeviceVOByDeviceNo(DeviceInfoVO deviceInfo){
		// Refuses duplicates: if any row already has this devID, nothing is written and false is
		// returned.
		DBHelpeModel dbHelpeModel = new DBHelpeModel(context);
		String selection = " devID = '" + String.valueOf(deviceInfo.getDevID()).replace("'", "''") +  "' ";
		List<DeviceInfoVO> list = dbHelpeModel.getDeviceList(selection);
		if(list.size() > 0){
			return false;
		}
		
		DBHelpe dbhelpe = new DBHelpe(context);
		try{
			ContentValues values = new ContentValues();
			// New rows always start with nid -1, the alarm off, no picture and the current time,
			// and getDeviceList sorts by that time to put the newest first.
			values.put("nid", "-1");
			values.put("devID", deviceInfo.getDevID());
			values.put("devName", deviceInfo.getDevName());
			values.put("devpwd", deviceInfo.getDevpwd());
			values.put("isAlarmOn", "false");
			values.put("devPic", "");
			values.put("nickname", deviceInfo.getNickname());
			values.put("createTime", System.currentTimeMillis());
			values.put("newWorkState", deviceInfo.getNetWorkState());
			values.put("bInLan", deviceInfo.getbInLan());
			return dbhelpe.insert(DBHelpe.TABLE_VIDEO_LIST, values);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 根据设备ID删除本地设备
	 * @param deviceNo
	 * @return
	 */
	public boolean deleteDeviceVOByDeviceNo(String deviceNo){
		DBHelpe dbhelpe = new DBHelpe(context);
		try{
			// String.valueOf turns a null ID into the text "null", so the filter then matches only
			// a row stored with that literal ID.
			String where = " devID = '" + String.valueOf(deviceNo).replace("'", "''") + "' ";
			return dbhelpe.delete(DBHelpe.TABLE_VIDEO_LIST, where);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 更新数据修改
	 * @param isAlarmOn 是否开启了报警 false为没开启，，true为开启了
	 * @param devPic 设备截图
	 * @param deviceID 设备ID
	 * @return 返回值
	 */
	public boolean updateDeviceVOByDeviceNo(String deviceID,String devpwd,String isAlarmOn,String devPic,String newWorkState,String devname,String bInLan){
		// A null argument leaves that column unchanged; for example, passing only isAlarmOn "true"
		// writes just that column. This overload never writes nickname.
		ContentValues values = new ContentValues();
		if(devname != null){
			values.put("devName", devname);
		}
		if(devpwd != null){
			values.put("devpwd", devpwd);
		}
		if(isAlarmOn != null){
			values.put("isAlarmOn", isAlarmOn);
		}
		if(devPic != null){
			values.put("devPic", devPic);
		}
		if(newWorkState != null){
			values.put("newWorkState", newWorkState);
		}
		if(bInLan != null){
			values.put("bInLan", bInLan);
		}
		String where = " devID = '" + String.valueOf(deviceID).replace("'", "''") + "' ";
		return update(values,where);
	}


	/**
	 * 更新数据修改
	 * @param deviceInfo 对象
	 * @return 返回值
	 */
	public boolean updateDeviceVOByDeviceNo(DeviceInfoVO deviceInfo){
		// Follows the same rule of skipping null fields, but this overload also writes nickname.
		ContentValues values = new ContentValues();
		if(deviceInfo.getDevName() != null){
			values.put("devName", deviceInfo.getDevName());
		}
		if(deviceInfo.getDevpwd() != null){
			values.put("devpwd", deviceInfo.getDevpwd());
		}
		if(deviceInfo.getIsAlarmOn() != null){
			values.put("isAlarmOn", deviceInfo.getIsAlarmOn());
		}
		if(deviceInfo.getDevPic() != null){
			values.put("devPic", deviceInfo.getDevPic());
		}
		if(deviceInfo.getNetWorkState() != null){
			values.put("newWorkState", deviceInfo.getNetWorkState());
		}
		if(deviceInfo.getNickname() != null){
			values.put("nickname", deviceInfo.getNickname());
		}
		if(deviceInfo.getbInLan() != null){
			values.put("bInLan", deviceInfo.getbInLan());
		}
		String where = " devID = '"+String.valueOf(deviceInfo.getDevID()).replace("'", "''")+"' ";
		return update(values,where);
	}	
	
	/**
	 * A null filter updates every row, so bInLan becomes false for all devices.
	 */
	public boolean updateInLanClose(){
		ContentValues values = new ContentValues();
		values.put("bInLan", "false");
		return update(values,null);
	}
	
	private boolean update(ContentValues values,String where){
		DBHelpe dbhelpe = new DBHelpe(context);
		try{
			return dbhelpe.update(DBHelpe.TABLE_VIDEO_LIST,values,where);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * where is a raw SQL condition with no arguments, and null returns all rows. Any error yields
	 * an empty list, never null.
	 */
	public List<DeviceInfoVO> getDeviceList(String where){
		return getDeviceLists(where);
	}


	private List<DeviceInfoVO> getDeviceLists(String where){
		DBHelpe dbhelpe = new DBHelpe(context);
		Cursor cursor = null;
		List<DeviceInfoVO> list = new ArrayList<DeviceInfoVO>();
		try{
			dbhelpe.open();
			String tableName =  DBHelpe.TABLE_VIDEO_LIST;
			String[] columns = {
					"nid",
					"devID", 
					"devName", 
					"devpwd", 
					"isAlarmOn",
					"devPic",
					"newWorkState",
					"nickname",
					"bInLan"};
			String groupBy = null;
			// Sorts newest first by createTime, although that column is not read back.
			String orderBy = " createTime desc";
			String limit = null;
			cursor = dbhelpe.queryByGroupAHaving(
					tableName, 
					columns, 
					groupBy, 
					where, 
					null, 
					orderBy, 
					limit);
			
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					DeviceInfoVO deviceInfo = new DeviceInfoVO();
					// Rows are read by column position, so the order of the columns array above
					// must match these setters.
					deviceInfo.setNid(cursor.getString(0));
					deviceInfo.setDevID(cursor.getString(1));
					deviceInfo.setDevName(cursor.getString(2));
					deviceInfo.setDevpwd(cursor.getString(3));
					deviceInfo.setIsAlarmOn(cursor.getString(4));
					deviceInfo.setDevPic(cursor.getString(5));
					deviceInfo.setNetWorkState(cursor.getString(6));
					deviceInfo.setNickname(cursor.getString(7));
					deviceInfo.setbInLan(cursor.getString(8));
					list.add(deviceInfo);
					cursor.moveToNext();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The cursor and the connection are closed even after an error, so the returned list
			// no longer depends on the database.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			dbhelpe.close();
		}
		return list;
	}

}
