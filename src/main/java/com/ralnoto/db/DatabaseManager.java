package com.ralnoto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The SDK's list of the user's cameras, keyed by device ID. It is kept in memory and in the
 * SQLite database "ralnoto_sdk.db", which InitDataBase opens. All methods are safe across threads.
 */
public class DatabaseManager {
	private static final String TABLE = "server_info";
	private static final LinkedHashMap<Integer, DeviceInfo> devices = new LinkedHashMap<Integer, DeviceInfo>();
	private static SQLiteDatabase db = null;

	public static synchronized void InitDataBase(Context context) {
		if (db != null && db.isOpen()) {
			return;
		}
		db = new SQLiteOpenHelper(context.getApplicationContext(), "ralnoto_sdk.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE " + TABLE + " (dev_id INTEGER PRIMARY KEY, id INTEGER, name TEXT, ip TEXT,"
						+ " port INTEGER, user TEXT, pwd TEXT, mac TEXT, domain TEXT, save_type INTEGER, online INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		Cursor c = db.query(TABLE, null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				DeviceInfo info = new DeviceInfo(c.getInt(1), c.getInt(0), c.getString(2), c.getString(3), c.getInt(4),
						c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getInt(9));
				info.setnOnLineStat(c.getInt(10));
				if (!devices.containsKey(info.getnDevID())) {
					devices.put(info.getnDevID(), info);
				}
			}
		} finally {
			c.close();
		}
		for (DeviceInfo info : devices.values()) {
			save(info);
		}
	}

	private static void save(DeviceInfo info) {
		ContentValues v = new ContentValues();
		v.put("dev_id", info.getnDevID());
		v.put("id", info.getnID());
		v.put("name", info.getStrName());
		v.put("ip", info.getStrIP());
		v.put("port", info.getnPort());
		v.put("user", info.getStrUsername());
		v.put("pwd", info.getStrPassword());
		v.put("mac", info.getStrMac());
		v.put("domain", info.getStrDomain());
		v.put("save_type", info.getnSaveType());
		v.put("online", info.getnOnLineStat());
		db.replace(TABLE, null, v);
	}

	/** Adds the camera, or replaces the one with the same device ID. */
	public static synchronized boolean AddServerInfo(DeviceInfo info) {
		devices.put(info.getnDevID(), info);
		save(info);
		return true;
	}

	/** Stores the changed camera; false when no camera with its device ID is listed. */
	public static synchronized boolean modifyServerInfo(DeviceInfo info) {
		if (!devices.containsKey(info.getnDevID())) {
			return false;
		}
		devices.put(info.getnDevID(), info);
		save(info);
		return true;
	}

	public static synchronized boolean DeleteServerInfo(DeviceInfo info) {
		if (devices.remove(info.getnDevID()) == null) {
			return false;
		}
		db.delete(TABLE, "dev_id = ?", new String[] { String.valueOf(info.getnDevID()) });
		return true;
	}

	/** The camera with this device ID, or null. */
	public static synchronized DeviceInfo GetServerInfo(int nDevID) {
		return devices.get(nDevID);
	}

	/** The camera with this device ID, or null. */
	public static synchronized DeviceInfo GetServerInfoByID(int nDevID) {
		return devices.get(nDevID);
	}

	/** Every listed camera, in the order they were added. */
	public static synchronized ArrayList<DeviceInfo> GetAllServerInfo() {
		return new ArrayList<DeviceInfo>(devices.values());
	}
}
