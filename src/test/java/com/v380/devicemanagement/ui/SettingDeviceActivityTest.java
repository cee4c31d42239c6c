/*
 * Checks the device settings hub. Opened with a DeviceInfoVO for CAM, it shows the id in its
 * title, and each of its six entries starts the matching settings screen with a deviceInfo extra
 * for the same camera.
 */
package com.v380.devicemanagement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.main.model.DeviceInfoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingDeviceActivityTest {

    @Test
    public void eachEntryOpensItsScreenForTheSameCamera() {
        DeviceInfoVO vo = new DeviceInfoVO();
        vo.setDevID(SettingsFlow.CAM);
        SettingDeviceActivity hub = Robolectric.buildActivity(SettingDeviceActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingDeviceActivity_.class).putExtra("deviceInfo", vo)).setup().get();
        assertTrue(((TextView) hub.findViewById(R.id.head_title)).getText().toString().contains(SettingsFlow.CAM));
        // ids and screens are parallel arrays: entry i must open screens[i], so the two arrays
        // must change together.
        int[] ids = {R.id.timeSetting, R.id.diskSetting, R.id.updatenNotification, R.id.wifiSetting, R.id.IPSetting, R.id.deviceUpdate};
        Class<?>[] screens = {TimeSettingActivity_.class, DiskSettingActivity_.class, EarlyWarningSettingActivity_.class,
                WifiSettingActivity_.class, IPSettingActivity_.class, DeviceUpdateActivity_.class};
        for (int i = 0; i < ids.length; i++) {
            SettingsFlow.click(hub.findViewById(ids[i]));
            // getNextStartedActivity takes one started intent off the queue, so each pass of the
            // loop reads only the intent its own click started.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The extra is read back as a Serializable DeviceInfoVO and compared by devID only.
            assertEquals(SettingsFlow.CAM, ((DeviceInfoVO) next.getSerializableExtra("deviceInfo")).getDevID());
        }
    }
}
