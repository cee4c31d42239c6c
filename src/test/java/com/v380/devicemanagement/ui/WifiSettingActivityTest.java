/*
 * Walks the camera Wi-Fi setting screen through three openings for the same camera, CAM from
 * SettingsFlow. First it switches the camera to hotspot mode with a password and declines the
 * follow-up dialog. Next, with the phone on the camera's hotspot, it checks that the mode and
 * password come back, picks the first listed network in station mode and waits until the model
 * marks the camera on the LAN. Finally, back on the home network, it checks that station mode and
 * the home SSID are shown. All three steps share the model's state, so their order matters.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.CAM;
import static com.v380.devicemanagement.ui.SettingsFlow.answer;
import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.open;
import static com.v380.devicemanagement.ui.SettingsFlow.waitFinished;
import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {
    /**
     * CAM is a string, while the model's get takes an int id, so it is parsed once here.
     */
    private final int id = Integer.parseInt(CAM);

    @Before
    public void setUp() {
        // The first open expects station mode to be checked, so the model is loaded fresh before
        // each test.
        CameraModel.load();
    }

    @Test
    public void hotspotModeThenListedNetworkAreSavedAndShownAgain() throws Exception {
        WifiSettingActivity a = open(WifiSettingActivity_.class);
        assertTrue(((CheckBox) a.findViewById(R.id.station_setting)).isChecked());
        click(a.findViewById(R.id.ap_setting));
        ((EditText) a.findViewById(R.id.apPwd)).setText("12345678");
        click(a.findViewById(R.id.save));
        // Saving raises a CommomDialog; answer(false) is called only once that dialog is the
        // latest one, so the answer reaches it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.v380.comm.CommomDialog;
            }
        });
        answer(false);
        waitFinished(a);

        CameraModel.setPhoneWifi("MV" + CAM); // the phone joins the camera's hotspot
        final WifiSettingActivity b = open(WifiSettingActivity_.class);
        assertTrue(((CheckBox) b.findViewById(R.id.ap_setting)).isChecked());
        assertEquals("12345678", ((EditText) b.findViewById(R.id.apPwd)).getText().toString());
        final LinearLayout list = (LinearLayout) b.findViewById(R.id.wifiListBody);
        // The network list fills in after the screen opens, so the test waits for at least one row
        // before clicking into it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        click(b.findViewById(R.id.station_setting));
        click(list.getChildAt(0)); // the home network
        ((EditText) b.findViewById(R.id.wifiPassword)).setText(CameraModel.homePassword());
        click(b.findViewById(R.id.save));
        // A station-mode save is confirmed through the model, when its lan key turns to the string
        // true.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "true".equals(CameraModel.get(id, "lan"));
            }
        });

        // Back on the home SSID, the third open must show station mode and the chosen network's
        // name.
        CameraModel.setPhoneWifi(CameraModel.homeSsid());
        WifiSettingActivity c = open(WifiSettingActivity_.class);
        assertTrue(((CheckBox) c.findViewById(R.id.station_setting)).isChecked());
        assertEquals(CameraModel.homeSsid(), ((EditText) c.findViewById(R.id.wifiName)).getText().toString());
    }
}
