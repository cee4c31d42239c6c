/*
 * Tests the network address screen. Choosing a static address and saving stores it, so a reopened
 * screen shows it. An address with an octet above 255 is refused with a toast, the screen stays
 * open, and CameraModel's ip.static stays "false".
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.CAM;
import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.open;
import static com.v380.devicemanagement.ui.SettingsFlow.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IPSettingActivityTest {
    private final int id = Integer.parseInt(CAM);

    @Before
    public void setUp() {
        CameraModel.load();
    }

    @Test
    public void staticAddressIsSavedAndShownAgain() throws Exception {
        IPSettingActivity a = open(IPSettingActivity_.class);
        // Automatic addressing is the starting choice; clicking staticIPCB switches to a static
        // address before the field is typed in.
        assertTrue(((CheckBox) a.findViewById(R.id.autoIPCB)).isChecked());
        click(a.findViewById(R.id.staticIPCB));
        ((EditText) a.findViewById(R.id.ip)).setText("127.0.0.2");
        click(a.findViewById(R.id.save));
        waitFinished(a);

        IPSettingActivity again = open(IPSettingActivity_.class);
        assertTrue(((CheckBox) again.findViewById(R.id.staticIPCB)).isChecked());
        assertEquals("127.0.0.2", ((EditText) again.findViewById(R.id.ip)).getText().toString());
    }

    @Test
    public void malformedAddressIsRefused() throws Exception {
        IPSettingActivity a = open(IPSettingActivity_.class);
        click(a.findViewById(R.id.staticIPCB));
        ((EditText) a.findViewById(R.id.ip)).setText("300.1.1.1");
        click(a.findViewById(R.id.save));
        // No wait is used here: the refusal toast is expected as soon as the click and the
        // main-looper idle return.
        assertEquals(a.getString(R.string.str_error_ip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // ip.static still being "false" shows that the refused save wrote nothing to the camera
        // model.
        assertEquals("false", CameraModel.get(id, "ip.static"));
    }
}
