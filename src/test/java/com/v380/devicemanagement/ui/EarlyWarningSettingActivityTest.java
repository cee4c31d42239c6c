/*
 * Tests the alarm settings screen. The first test turns motion detection off, switches the voice
 * language from EN to CN, adds a time range through two time-picker dialogs, saves, and checks
 * both CameraModel and a reopened screen. The second checks that saving keeps the camera's stored
 * alarm area even when the shared LocalDefines.LocalAlarmAreaList holds a different pick.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.CAM;
import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.open;
import static com.v380.devicemanagement.ui.SettingsFlow.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.v380.v380.LocalDefines;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EarlyWarningSettingActivityTest {
    private final int id = Integer.parseInt(CAM);

    @Before
    public void setUp() {
        CameraModel.load();
    }

    /**
     * Sets the newest dialog's time picker and presses OK; the test calls it twice, first for the
     * start of the range and then for its end.
     */
    private static void pickTime(int hour, int minute) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TimePicker) d.findViewById(R.id.mSelectTimePicker)).setHour(hour);
        ((TimePicker) d.findViewById(R.id.mSelectTimePicker)).setMinute(minute);
        click(d.findViewById(R.id.btnDatetimeSelectOK));
    }

    @Test
    public void scheduleSwitchesAndLanguageAreSavedAndShownAgain() throws Exception {
        EarlyWarningSettingActivity a = open(EarlyWarningSettingActivity_.class);
        assertTrue(((ToggleButton) a.findViewById(R.id.lblAlarmMianSwitch)).isToggleOn());
        assertTrue(((CheckBox) a.findViewById(R.id.lblLanguageEN)).isChecked());
        click(a.findViewById(R.id.lblMotionDetect));
        click(a.findViewById(R.id.lblLanguageCN));
        click(a.findViewById(R.id.bDayTime));
        click(a.findViewById(R.id.addTime));
        // 8:30 and then 17:05 become the row text "08:30 - 17:05", each part padded to two digits.
        pickTime(8, 30);
        pickTime(17, 5);
        click(a.findViewById(R.id.save));
        waitFinished(a);

        // The model holds the switch as the string "false", not as a boolean.
        assertEquals("false", CameraModel.get(id, "alarm.motion"));
        EarlyWarningSettingActivity again = open(EarlyWarningSettingActivity_.class);
        assertFalse(((ToggleButton) again.findViewById(R.id.lblMotionDetect)).isToggleOn());
        assertTrue(((CheckBox) again.findViewById(R.id.lblLanguageCN)).isChecked());
        // The new range is the first child of tileList; its itemTime checkbox carries the text and
        // is checked.
        CheckBox row = (CheckBox) ((LinearLayout) again.findViewById(R.id.tileList)).getChildAt(0).findViewById(R.id.itemTime);
        assertEquals("08:30 - 17:05", row.getText().toString());
        assertTrue(row.isChecked());
    }

    @Test
    public void savingWithoutPickingAnAreaKeepsTheCamerasArea() throws Exception {
        CameraModel.put(id, "alarm.area", "5,6");
        // The static list is set before the screen opens, so the screen finds a non-empty pick;
        // the save must still leave alarm.area at "5,6".
        LocalDefines.LocalAlarmAreaList = new ArrayList<Integer>(Arrays.asList(1)); // another camera's pick
        EarlyWarningSettingActivity a = open(EarlyWarningSettingActivity_.class);
        click(a.findViewById(R.id.save));
        waitFinished(a);
        assertEquals("5,6", CameraModel.get(id, "alarm.area"));
    }
}
