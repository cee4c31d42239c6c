package com.ralnoto.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoto.sdk.objects.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Before
	public void setUp() {
		for (DeviceInfo info : DatabaseManager.GetAllServerInfo()) {
			DatabaseManager.DeleteServerInfo(info);
		}
	}

	private static DeviceInfo camera(int id, String pwd) {
		return new DeviceInfo(0, id, "", "127.0.0.1", 8800, "admin", pwd, "", id + ".nvdvr.net", 1);
	}

	@Test
	public void nullChangesNothingAndTheDeviceIdIsTheKey() {
		DatabaseManager.AddServerInfo(camera(1, "a"));
		assertFalse(DatabaseManager.AddServerInfo(null));
		assertFalse(DatabaseManager.modifyServerInfo(null));
		assertFalse(DatabaseManager.DeleteServerInfo(null));
		assertEquals(1, DatabaseManager.GetAllServerInfo().size());

		DeviceInfo again = camera(1, "b");
		DatabaseManager.AddServerInfo(again);
		assertEquals(1, DatabaseManager.GetAllServerInfo().size());
		assertSame(again, DatabaseManager.GetServerInfoByID(1));
		assertFalse(DatabaseManager.modifyServerInfo(camera(2, "c")));
		assertNull(DatabaseManager.GetServerInfo(2));
		assertTrue(DatabaseManager.DeleteServerInfo(camera(1, "")));
		assertNull(DatabaseManager.GetServerInfo(1));
	}

	@Test
	public void addsFromManyThreadsAreAllKeptAndStored() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseManager.InitDataBase(context);
		List<Thread> threads = new ArrayList<Thread>();
		for (int t = 0; t < 8; t++) {
			final int base = t * 50;
			Thread thread = new Thread() {
				@Override
				public void run() {
					for (int i = 0; i < 50; i++) {
						DatabaseManager.AddServerInfo(camera(1000 + base + i, "p"));
					}
				}
			};
			threads.add(thread);
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(400, DatabaseManager.GetAllServerInfo().size());
		DatabaseManager.modifyServerInfo(camera(1001, "changed"));
		DatabaseManager.DeleteServerInfo(camera(1002, ""));

		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("ralnoto_sdk.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT COUNT(*), SUM(pwd = 'changed') FROM server_info", null);
		c.moveToFirst();
		assertEquals(399, c.getInt(0));
		assertEquals(1, c.getInt(1));
		c.close();
		db.close();
	}
}
