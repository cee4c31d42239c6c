/*
 * Checks the result codes that LoginDevice hands to its LoginResultInterface for several accounts.
 * The helper builds a DeviceInfo with BindDeviceInfo and runs the task's background step directly
 * on the test thread. It then drains the main looper so the listener's callback arrives before the
 * code is read. setUp puts the phone on the home network first.
 */
package com.v380.main.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.ralnoto.sdk.standin.CameraModel;
import com.v380.comm.BindDeviceInfo;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.model.DeviceInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceTest {
	private String result;
	/**
	 * Alarm info from the latest callback; login does not clear it, so it keeps an earlier value
	 * if a later callback never runs.
	 */
	private AlarmAndPromptInfo alarm;

	@Before
	public void setUp() {
		CameraModel.load();
		CameraModel.setPhoneWifi(CameraModel.homeSsid());
	}

	/** Logs in as the device list does and returns the result code its listener got. */
	private String login(String id, String user, String pwd) {
		// Cleared so that a login whose callback never fires returns null, not the previous code.
		result = null;
		DeviceInfo info = new BindDeviceInfo(RuntimeEnvironment.getApplication()).getDeviceInfo(id, pwd, user);
		LoginDevice task = new LoginDevice(new DeviceInfoVO(), info, new LoginResultInterface() {
			@Override
			public void loginResult(Message message, String r, DeviceInfo d, AlarmAndPromptInfo a, DeviceInfoVO vo) {
				result = r;
				alarm = a;
			}
		}, RuntimeEnvironment.getApplication(), false, true);
		// doInBackground is called directly rather than through execute, so the work runs
		// synchronously; the idle then runs any messages queued on the main thread, where the
		// listener is expected to fire.
		task.doInBackground();
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void theCameraChecksItsAccountAndMustBeReachable() {
		// Codes traced here: -4 for a wrong password, -3 for an unknown user, 1 for a success and
		// -1 for a camera that cannot be reached.
		assertEquals("-4", login("10000002", "admin", "wrong"));
		// A rejected password leaves no alarm info.
		assertNull(alarm);
		assertEquals("-3", login("10000002", "root", "abc123"));
		assertEquals("1", login("10000002", "admin", "abc123"));
		assertEquals("1", login("10000001", "admin", ""));
		// 10000001 reports its main alarm switch as on after its login.
		assertTrue(alarm.isbMainAlarmSwitch());
		// Not on the LAN: not reachable.
		assertEquals("-1", login("10000003", "admin", ""));
	}
}
