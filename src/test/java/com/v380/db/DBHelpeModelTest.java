/*
 * Checks DBHelpeModel's device table on a Robolectric application: an insert with a duplicate ID
 * is refused, an update changes only the values it is given, and a delete removes a single row.
 */
package com.v380.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.v380.main.model.DeviceInfoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelpeModelTest {

	private static DeviceInfoVO device(String id, String user, String pwd) {
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(id);
		vo.setDevName(user);
		vo.setDevpwd(pwd);
		return vo;
	}

	@Test
	public void duplicateIdRefusedAndUpdatesTouchOnlyTheGivenColumns() {
		DBHelpeModel db = new DBHelpeModel(RuntimeEnvironment.getApplication());
		assertTrue(db.insertDeviceVOByDeviceNo(device("10000001", "admin", "")));
		// The ID alone decides the duplicate; a different user and password are still refused.
		assertFalse(db.insertDeviceVOByDeviceNo(device("10000001", "other", "x")));
		assertTrue(db.insertDeviceVOByDeviceNo(device("10000002", "admin", "abc123")));
		assertEquals(2, db.getDeviceList(null).size());

		// Null arguments leave their columns as they were, which is why the name is still "admin"
		// below.
		assertTrue(db.updateDeviceVOByDeviceNo("10000001", null, "true", null, "1", null, null));
		// The filter is passed as a raw SQL WHERE fragment.
		List<DeviceInfoVO> rows = db.getDeviceList(" devID = '10000001' ");
		assertEquals(1, rows.size());
		assertEquals("true", rows.get(0).getIsAlarmOn());
		assertEquals("1", rows.get(0).getNetWorkState());
		assertEquals("admin", rows.get(0).getDevName());

		assertTrue(db.deleteDeviceVOByDeviceNo("10000001"));
		rows = db.getDeviceList(null);
		assertEquals(1, rows.size());
		assertEquals("10000002", rows.get(0).getDevID());
	}
}
