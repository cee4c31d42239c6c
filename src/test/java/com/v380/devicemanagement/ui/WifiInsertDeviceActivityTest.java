/*
 * Drives the Wi-Fi add-device screen under Robolectric with the PhoneWifi shadow. The phone is
 * joined to the camera model's home network, the test types that network's password and submits
 * it, waits for the screen to finish, then checks the result code and the device rows the flow
 * stored. setUp initialises the database, loads the model and resets the scanner before each test,
 * so the screen starts from the same state every time.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.row;
import static com.v380.devicemanagement.ui.SettingsFlow.type;
import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380s.R;
import com.v380.start.PhoneWifi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class WifiInsertDeviceActivityTest {

    @Before
    public void setUp() {
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication()); // as the home screen does
        CameraModel.load();
        DeviceScanner.reset();
        // The home SSID is joined before the screen is built; the first assertion expects the
        // wifiName field to show it.
        PhoneWifi.join(CameraModel.homeSsid());
    }

    @Test
    public void addsTheWaitingCamerasBySmartLink() throws Exception {
        final WifiInsertDeviceActivity_ screen = Robolectric.buildActivity(WifiInsertDeviceActivity_.class).setup().get();
        assertEquals(CameraModel.homeSsid(), ((TextView) screen.findViewById(R.id.wifiName)).getText().toString());
        type(screen, R.id.wifiPassword, CameraModel.homePassword());
        click(screen, R.id.nextWifi);
        // The flow ends asynchronously, so the test polls until the screen is finishing before it
        // reads anything.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // The scanner is reset once the screen has finished and before the stored rows are read.
        DeviceScanner.reset();
        // The screen must close with result code 100.
        assertEquals(100, shadowOf(screen).getResultCode());
        // Only the cameras this flow added, 10000003 and 10000004, get rows named admin; 10000001
        // must get no row.
        assertEquals("admin", row("10000003").getDevName());
        assertEquals("admin", row("10000004").getDevName());
        assertNull(row("10000001"));
        // After the flow, camera 10000003 counts as on the LAN, unlike in LoginDeviceTest, where
        // it cannot be reached.
        assertTrue(CameraModel.isOnLan(10000003));
    }
}
