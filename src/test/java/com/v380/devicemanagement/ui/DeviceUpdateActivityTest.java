/*
 * Checks a firmware update end to end: the screen shows V3.2.1, the user taps update and confirms
 * the dialog, and a newly opened screen then shows V3.2.2 with the update button disabled and
 * labelled NotNewVersion. CameraModel.load is called first, and the V3.2.1 check relies on the
 * state it sets up.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.answer;
import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.open;
import static com.v380.devicemanagement.ui.SettingsFlow.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateActivityTest {

    @Test
    public void firmwareUpdateMovesTheVersionOn() throws Exception {
        CameraModel.load();
        DeviceUpdateActivity a = open(DeviceUpdateActivity_.class);
        assertTrue(((TextView) a.findViewById(R.id.strAppVersion)).getText().toString().startsWith("V3.2.1"));
        click(a.findViewById(R.id.softwareUpdate));
        answer(true);
        // The update ends by finishing the screen, so waiting for that marks the point after which
        // a new screen must read V3.2.2.
        waitFinished(a);

        DeviceUpdateActivity again = open(DeviceUpdateActivity_.class);
        assertTrue(((TextView) again.findViewById(R.id.strAppVersion)).getText().toString().startsWith("V3.2.2"));
        assertFalse(again.findViewById(R.id.softwareUpdate).isEnabled());
        assertEquals(again.getString(R.string.NotNewVersion), ((TextView) again.findViewById(R.id.softwareUpdate)).getText().toString());
    }
}
