/*
 * Tests the time settings screen. One test picks a time zone from a list dialog and a date and
 * time from a picker, saves, and checks both CameraModel and a reopened screen. The other presses
 * the phone-time button and checks that the camera's time.offset ends within one minute of zero.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.CAM;
import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.open;
import static com.v380.devicemanagement.ui.SettingsFlow.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingActivityTest {
    private final int id = Integer.parseInt(CAM);

    @Before
    public void setUp() {
        CameraModel.load();
    }

    /**
     * Reads the text of a TextView by id on the given screen.
     */
    private static String text(TimeSettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void zoneAndPickedTimeAreSavedAndShownAgain() throws Exception {
        // GMT-1 must find its own label, not the earlier "(GMT -12)" that also holds "-1".
        CameraModel.put(id, "time.zone", "-1");
        TimeSettingActivity a = open(TimeSettingActivity_.class);
        assertTrue(text(a, R.id.timeZoneStr).startsWith("(GMT -1)"));

        click(a.findViewById(R.id.timeZone));
        AlertDialog zones = ShadowAlertDialog.getLatestAlertDialog();
        // Position 20 in the zone list is expected to be GMT +8; it shows as "(GMT +8)" and is
        // stored as "8" after saving.
        zones.getListView().performItemClick(null, 20, 20);
        click(zones.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(text(a, R.id.timeZoneStr).startsWith("(GMT +8)"));

        click(a.findViewById(R.id.clickDate));
        // updateDate takes a zero-based month, so 0 means January and the label reads 2030-01-02;
        // the picked 3:04 shows with seconds as 03:04:00.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2030, 0, 2);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(3);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(4);
        click(picker.findViewById(R.id.dateChooseSure));
        assertEquals("2030-01-02 03:04:00", text(a, R.id.showTime));

        click(a.findViewById(R.id.save));
        waitFinished(a);
        assertEquals("8", CameraModel.get(id, "time.zone"));
        TimeSettingActivity again = open(TimeSettingActivity_.class);
        // Only the part up to the minute is checked on the reopened screen.
        assertTrue(text(again, R.id.timeStr).startsWith("2030-01-02 03:04"));
        assertTrue(text(again, R.id.timeZoneStr).startsWith("(GMT +8)"));
    }

    @Test
    public void phoneTimeIsSentToTheCamera() throws Exception {
        // 400 days in milliseconds is 34,560,000,000, past the int limit of 2,147,483,647; the
        // 400L keeps the product long so it does not overflow.
        CameraModel.put(id, "time.offset", "" + 400L * 24 * 3600 * 1000);
        TimeSettingActivity a = open(TimeSettingActivity_.class);
        click(a.findViewById(R.id.setMobileTime));
        waitFinished(a);
        // A result under 60000 ms in either direction means the camera clock now matches the phone
        // to within a minute.
        assertTrue(Math.abs(Long.parseLong(CameraModel.get(id, "time.offset"))) < 60000);
    }
}
