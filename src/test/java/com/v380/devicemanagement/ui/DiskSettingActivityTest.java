/*
 * Tests the disk settings screen against values held in CameraModel for camera CAM. One test flips
 * two record toggles and the frame-size choice, saves, and reopens the screen to see them read
 * back. The other confirms an SD card format and checks the success dialog and that record.free
 * now equals record.disk. setUp calls CameraModel.load before each test, and the first assertions
 * (30.00G, auto record on) rely on the values it sets up.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.CAM;
import static com.v380.devicemanagement.ui.SettingsFlow.answer;
import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.open;
import static com.v380.devicemanagement.ui.SettingsFlow.waitFinished;
import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DiskSettingActivityTest {
    /**
     * CAM is "10000001", so id is 10000001, the numeric key CameraModel.get takes.
     */
    private final int id = Integer.parseInt(CAM);

    @Before
    public void setUp() {
        CameraModel.load();
    }

    @Test
    public void recordTogglesAndFrameSizeAreSavedAndShownAgain() throws Exception {
        DiskSettingActivity a = open(DiskSettingActivity_.class);
        assertTrue(((TextView) a.findViewById(R.id.dickSize1)).getText().toString().endsWith("30.00G"));
        assertTrue(((ToggleButton) a.findViewById(R.id.recordAutoRecord)).isToggleOn());
        // Each click changes one control: auto record goes from on to off, alarm record goes on,
        // and the small frame size is chosen over the large one, as the reopened screen checks.
        click(a.findViewById(R.id.recordAutoRecord));
        click(a.findViewById(R.id.recordAlarmRecord));
        click(a.findViewById(R.id.nFrameSizeMin));
        click(a.findViewById(R.id.save));
        waitFinished(a);

        DiskSettingActivity again = open(DiskSettingActivity_.class);
        assertFalse(((ToggleButton) again.findViewById(R.id.recordAutoRecord)).isToggleOn());
        assertTrue(((ToggleButton) again.findViewById(R.id.recordAlarmRecord)).isToggleOn());
        assertTrue(((CheckBox) again.findViewById(R.id.nFrameSizeMin)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.nFrameSizeMax)).isChecked());
    }

    @Test
    public void sdCardIsFormattedAfterConfirming() throws Exception {
        DiskSettingActivity a = open(DiskSettingActivity_.class);
        click(a.findViewById(R.id.sdCardFormat));
        answer(true);
        // The result dialog may not exist right after the confirm click, so the test polls until
        // ShadowAlertDialog has one instead of reading it at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals(a.getString(R.string.SDCardSucceed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After formatting, the free space must equal the whole disk size.
        assertEquals(CameraModel.get(id, "record.disk"), CameraModel.get(id, "record.free"));
    }
}
