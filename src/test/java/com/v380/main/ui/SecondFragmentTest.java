/*
 * Tests the playback tab of the home activity for a single stored camera. playbackTab reloads the
 * model, stores the camera, opens the activity and switches to the third indicator tab. There,
 * showPlayback polls until the status no longer reads playback_searching. The tests compare the
 * recordings list with the model's recordings entries, play the last one to its end, and follow
 * the status after the camera's password is edited and after the camera is deleted.
 */
package com.v380.main.ui;

import static org.junit.Assert.assertEquals;
import static com.v380.Waits.run;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.v380.NewMenuActivity2;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {

	private static String status(NewMenuActivity2 home) {
		return ((TextView) home.findViewById(R.id.playbackStatus)).getText().toString();
	}

	/** The home screen with this one camera, on its playback tab once the search has answered. */
	private static NewMenuActivity2 playbackTab(String id, String password) throws Exception {
		CameraModel.load();
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID(id);
		vo.setDevName("admin");
		vo.setDevpwd(password);
		new DBHelpeModel(RuntimeEnvironment.getApplication()).insertDeviceVOByDeviceNo(vo);
		NewMenuActivity2 home = Robolectric.buildActivity(NewMenuActivity2.class).setup().get();
		run(300);
		showPlayback(home);
		// The tab must show the stored camera's id before the caller reads anything else.
		assertEquals(id, ((TextView) home.findViewById(R.id.textViewDevice)).getText().toString());
		return home;
	}

	private static void showPlayback(NewMenuActivity2 home) throws Exception {
		((ViewGroup) home.findViewById(R.id.mIndicator)).getChildAt(2).performClick();
		// Polls at most 60 times at 100 ms; if the status still reads searching after that, the
		// caller's next assertion reports it.
		for (int i = 0; i < 60 && status(home).equals(home.getString(R.string.playback_searching)); i++) {
			run(100);
		}
	}

	@Test
	public void thePlaybackTabListsTheCamerasRecordingsAndPlaysOne() throws Exception {
		NewMenuActivity2 home = playbackTab("10000001", "");
		ListView records = (ListView) home.findViewById(R.id.recordList);
		// Each model entry is a name, a space, then a length in seconds. A row must start with the
		// name and end with two spaces, the length and s, so for an entry "a 5" the row ends with
		// "  5s".
		List<String> file = CameraModel.list(10000001, "recordings");
		assertEquals(file.size(), records.getAdapter().getCount());
		for (int i = 0; i < file.size(); i++) {
			String[] entry = file.get(i).split(" ");
			String row = (String) records.getAdapter().getItem(i);
			assertTrue(row, row.startsWith(entry[0]) && row.endsWith("  " + entry[1] + "s"));
		}

		int last = file.size() - 1;
		shadowOf(records).performItemClick(last);
		// One second after the tap, the status must read playing.
		run(1000);
		assertEquals(home.getString(R.string.playback_playing), status(home));
		// one frame of 200 ms a second of recording
		run(Integer.parseInt(file.get(last).split(" ")[1]) * 200L + 1000);
		// Traced: for a 5-second recording, the wait is 5 × 200 + 1000 = 2000 ms before ended is
		// expected.
		assertEquals(home.getString(R.string.playback_ended), status(home));
	}

	@Test
	public void theTabFollowsAnEditAndADeleteOfACameraWithoutAnSDCard() throws Exception {
		NewMenuActivity2 home = playbackTab("10000002", "");
		// 10000002 needs password abc123, so with an empty password the tab shows the login
		// failure.
		assertEquals(home.getString(R.string.player_login_failed), status(home));
		DBHelpeModel db = new DBHelpeModel(home);
		db.updateDeviceVOByDeviceNo("10000002", "abc123", null, null, null, null, null);
		showPlayback(home);
		// After the edit, showPlayback runs again so the tab reloads; this camera has no
		// recordings, so the list stays empty.
		assertEquals(home.getString(R.string.playback_none), status(home));
		assertTrue(((ListView) home.findViewById(R.id.recordList)).getAdapter().isEmpty());

		db.deleteDeviceVOByDeviceNo("10000002");
		showPlayback(home);
		// With the camera deleted, the tab reports no device and clears the device label.
		assertEquals(home.getString(R.string.playback_no_device), status(home));
		assertEquals("", ((TextView) home.findViewById(R.id.textViewDevice)).getText().toString());
	}
}
