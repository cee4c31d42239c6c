/*
 * Exercises the device list on the home activity NewMenuActivity2. Each test stores cameras
 * through DBHelpeModel, opens the activity and lets it run a while. It then finds a camera's row
 * by its "ID:" label and checks the status text, the alarm tag, the database row or the activity
 * the row starts. pullDown feeds a synthetic drag to the pull-to-refresh list, which starts a LAN
 * search whose progress bar the tests watch. setUp reloads the camera model, and store runs before
 * openHome so the rows exist when the list first loads.
 */
package com.v380.main.ui;

import static com.v380.Waits.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.v380.NewMenuActivity2;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.NVPlayerPlayFishEyeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FristFragmentTest {

	private NewMenuActivity2 home;
	private DBHelpeModel db;

	@Before
	public void setUp() {
		CameraModel.load();
		db = new DBHelpeModel(RuntimeEnvironment.getApplication());
	}

	/**
	 * Stores a camera row named admin with the given id and password; cell later matches rows by
	 * this id.
	 */
	private void store(String id, String pwd) {
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(id);
		vo.setDevName("admin");
		vo.setDevpwd(pwd);
		db.insertDeviceVOByDeviceNo(vo);
	}

	private void openHome() throws Exception {
		home = Robolectric.buildActivity(NewMenuActivity2.class).setup().get();
		// Lets 300 ms pass so the list can load and show each camera's state before a test reads
		// the rows.
		run(300);
	}

	private ListView list() {
		// The pull-to-refresh widget wraps the ListView; the rows are read from the inner view.
		return ((PullToRefreshListView) home.findViewById(R.id.refreshGridView)).getRefreshableView();
	}

	/**
	 * Returns the laid-out row whose deviceid label reads ID: followed by the id. It returns null
	 * when no row matches, for example while the list is still empty; only rows that are current
	 * children are searched.
	 */
	private View cell(String id) {
		ListView list = list();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = list.getChildAt(i).findViewById(R.id.deviceid);
			if (label != null && ("ID:" + id).equals(label.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private String state(String id) {
		// Throws NullPointerException when the camera has no row.
		return ((TextView) cell(id).findViewById(R.id.stuteName)).getText().toString();
	}

	/** The user's pull: down, drag a short and then a long way, release. */
	private void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// Events are 20 ms apart: down at y 100, moves to 130, 160 and 1200 at t+20, t+40 and
		// t+60, then release at t+100 at y 1200.
		int[] ys = {100, 130, 160, 1200};
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	@Test
	public void listShowsStoredCamerasWithOnlineAndAlarmState() throws Exception {
		store("10000001", "");
		store("10000003", "");
		openHome();
		// 10000001 may be reported online through either LAN or WAN, so both strings are accepted.
		assertTrue(state("10000001").equals(home.getString(R.string.strLanOnline)) || state("10000001").equals(home.getString(R.string.strWanOnline)));
		assertEquals(home.getString(R.string.strWanOffline), state("10000003"));
		// Alarm state is read from the view's tag, which holds TRUE or FALSE in capitals.
		assertEquals("TRUE", cell("10000001").findViewById(R.id.isAlarmOn).getTag());
		assertEquals("FALSE", cell("10000003").findViewById(R.id.isAlarmOn).getTag());
	}

	@Test
	public void alarmSwitchDisarmsTheCameraAndStoresIt() throws Exception {
		store("10000001", "");
		openHome();
		cell("10000001").findViewById(R.id.isAlarmOn).performClick();
		// The 2000 ms wait lets the disarm reach both the camera model and the database before
		// both are checked.
		run(2000);
		// The database stores the flag as lowercase false, unlike the view tag.
		assertEquals("false", db.getDeviceList(" devID = '10000001' ").get(0).getIsAlarmOn());
		assertEquals("false", CameraModel.get(10000001, "alarm.main"));
		assertEquals("FALSE", cell("10000001").findViewById(R.id.isAlarmOn).getTag());
	}

	@Test
	public void pullToRefreshAddsTheCamerasFoundOnTheLan() throws Exception {
		store("10000001", "");
		openHome();
		pullDown(home.findViewById(R.id.refreshGridView));
		View progress = home.findViewById(R.id.progressbarll);
		// The progress bar must show right after the pull; the loop then polls every 100 ms, up to
		// 150 times or 15 s, until it hides.
		assertEquals(View.VISIBLE, progress.getVisibility());
		for (int i = 0; i < 150 && progress.getVisibility() == View.VISIBLE; i++) {
			run(100);
		}
		// Only 10000001 was stored, so 10000002 must have come from the search. A toast announces
		// it as the add_device text followed by the id and a comma.
		assertEquals(1, db.getDeviceList(" devID = '10000002' ").size());
		assertEquals(home.getString(R.string.add_device) + "10000002,", ShadowToast.getTextOfLatestToast());
		assertEquals(home.getString(R.string.strLanOnline), state("10000002"));
	}

	@Test
	public void backDuringASearchCancelsItInsteadOfAskingToClose() throws Exception {
		openHome();
		pullDown(home.findViewById(R.id.refreshGridView));
		// Back during a search returns false, hides the progress bar and opens no close dialog.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, home.findViewById(R.id.progressbarll).getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void tappingACameraLogsInAndOpensItsPlayer() throws Exception {
		store("10000002", "abc123");
		openHome();
		// Tapping the image logs in with the stored password; the loop then polls up to 60 times
		// at 100 ms for the started activity.
		cell("10000002").findViewById(R.id.image_src).performClick();
		Intent player = null;
		for (int i = 0; i < 60 && player == null; i++) {
			run(100);
			player = shadowOf(home).getNextStartedActivity();
		}
		assertEquals(NVPlayerPlayFishEyeActivity.class.getName(), player.getComponent().getClassName());
		// The player intent carries the device_param extra, the same extra the player tests build
		// from a LoginHandle.
		assertNotNull(player.getParcelableExtra("device_param"));
	}
}
