/*
 * Walks through adding a camera over its hotspot, with PhoneWifi in place of WifiManager. The
 * first test taps a hotspot in the Wi-Fi list and expects the next screen with that SSID. The
 * second starts on the hotspot, enters the home password, and expects the camera stored and on the
 * LAN. setUp readies the database, reloads the cameras, clears the scanner, and puts the phone on
 * the home network.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.row;
import static com.v380.devicemanagement.ui.SettingsFlow.type;
import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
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
public class APInsertDeviceActivityTest {

    @Before
    public void setUp() {
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication()); // as the home screen does
        CameraModel.load();
        DeviceScanner.reset();
        PhoneWifi.join(CameraModel.homeSsid());
    }

    @Test
    public void joinsTheTappedCameraHotspot() throws Exception {
        final APInsertDeviceFristActivity_ screen = Robolectric.buildActivity(APInsertDeviceFristActivity_.class).setup().get();
        final LinearLayout rows = (LinearLayout) screen.findViewById(R.id.wifiListBody);
        // The rows are filled after the scan broadcast, so the list is polled until it has any
        // rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        // There is one row per hotspot, so the home network does not appear in the list.
        assertEquals(CameraModel.hotspots().size(), rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.list_wifiName);
            if (name.getText().toString().equals("MV10000003")) {
                rows.getChildAt(i).performClick();
            }
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(APInsertDeviceActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("MV10000003", next.getStringExtra("ssid"));
    }

    @Test
    public void givesTheCameraTheHomeWifiThroughItsHotspot() throws Exception {
        // The phone is on the camera's own hotspot before the screen opens.
        PhoneWifi.join("MV10000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APInsertDeviceActivity_.class);
        intent.putExtra("ssid", "MV10000003");
        final APInsertDeviceActivity_ screen = Robolectric.buildActivity(APInsertDeviceActivity_.class, intent).setup().get();
        // The field shows the home SSID even though the phone is now on the hotspot.
        assertEquals(CameraModel.homeSsid(), ((TextView) screen.findViewById(R.id.wifiName)).getText().toString());
        type(screen, R.id.wifiPassword2, CameraModel.homePassword());
        click(screen, R.id.apWifi);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Clears the scanner's state before the checks below.
        DeviceScanner.reset();
        assertEquals(100, shadowOf(screen).getResultCode());
        assertNotNull(row("10000003"));
        // The stored row must mark the camera as on the LAN.
        assertEquals("true", row("10000003").getbInLan());
        // Only the camera whose hotspot was used gets added.
        assertNull(row("10000004"));
        assertTrue(CameraModel.isOnLan(10000003));
    }
}
