/*
 * Tests the screen that edits a stored camera record and its account password. Each test stores a
 * row, then opens the screen with that row and a setNewPwd flag. Local edits save and finish at
 * once. A password change waits for the account panel to show and is checked through CameraModel's
 * password and the stored row.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.row;
import static com.v380.devicemanagement.ui.SettingsFlow.store;
import static com.v380.devicemanagement.ui.SettingsFlow.text;
import static com.v380.devicemanagement.ui.SettingsFlow.toast;
import static com.v380.devicemanagement.ui.SettingsFlow.type;
import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateDeviceInfoActivityTest {
    /**
     * Set by open; every helper reads this field, so open must run first in each test.
     */
    private UpdateDeviceInfoActivity_ screen;

    @Before
    public void setUp() {
        CameraModel.load();
    }

    /**
     * The row is read back from the database after store, so the extra carries the stored values.
     */
    private void open(String id, String pwd, boolean setNewPwd) {
        store(id, "admin", pwd);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDeviceInfoActivity_.class);
        intent.putExtra("deviceInfo", row(id));
        intent.putExtra("setNewPwd", setNewPwd);
        screen = Robolectric.buildActivity(UpdateDeviceInfoActivity_.class, intent).setup().get();
    }

    /**
     * Polls until the account panel ll02 is visible and the progress bar is gone.
     */
    private void accountShown() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.ll02).getVisibility() == View.VISIBLE
                        && screen.findViewById(R.id.progressbarll).getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Fills the old, new and confirm fields and submits; old may be empty when its row is hidden.
     */
    private void newPassword(String old, String pwd, String confirm) {
        type(screen, R.id.password_old, old);
        type(screen, R.id.newpwd, pwd);
        type(screen, R.id.newpwd_password, confirm);
        click(screen, R.id.submitPwd);
    }

    @Test
    public void editsTheRecord() {
        open("10000001", "", false);
        type(screen, R.id.nickname, "Door");
        type(screen, R.id.devicePwd, "pw9");
        click(screen, R.id.submit);
        // The save happens on the click itself, so no wait is needed before reading the row.
        assertEquals("Door", row("10000001").getNickname());
        assertEquals("pw9", row("10000001").getDevpwd());
        assertEquals(text(R.string.areaSave), toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changesTheCameraAccountPassword() throws Exception {
        open("10000001", "", false);
        click(screen, R.id.updateDeviceInfoByNetWork);
        accountShown();
        // With an empty stored password the old-password row is hidden, so the change is sent with
        // an empty old value.
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.password_old).getParent()).getVisibility());
        newPassword("", "abc123", "abc123");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // The new password must reach both the camera model and the app's row.
        assertEquals("abc123", CameraModel.get(10000001, "password"));
        assertEquals("abc123", row("10000001").getDevpwd());
        assertEquals(text(R.string.setPasswordSucceed), toast());
    }

    @Test
    public void refusesNewPasswordsAgainstTheRules() throws Exception {
        // Opening with setNewPwd true shows the account panel without tapping
        // updateDeviceInfoByNetWork, and the stored abc123 serves as the old password.
        open("10000002", "abc123", true);
        accountShown();
        assertEquals("admin", ((android.widget.TextView) screen.findViewById(R.id.upUserName)).getText().toString());
        // The cases run in order: abc12 is a wrong old password, ab1 gets
        // confirm_correct_password, abcdefg (letters only) gets Set_Pwd_tip, and then the new and
        // confirm values differ. Each toast replaces the last one, so each assert reads its own
        // case.
        newPassword("abc12", "abc1234", "abc1234");
        assertEquals(text(R.string.alert_password_err), toast());
        newPassword("abc123", "ab1", "ab1");
        assertEquals(text(R.string.confirm_correct_password), toast());
        newPassword("abc123", "abcdefg", "abcdefg");
        assertEquals(text(R.string.Set_Pwd_tip), toast());
        newPassword("abc123", "abc1234", "abc1235");
        assertEquals(text(R.string.password_do_not_match), toast());
        // After CameraModel.setPhoneWifi(null), even a valid change leaves the camera password at
        // abc123 and the screen open once the panel is back.
        CameraModel.setPhoneWifi(null);
        newPassword("abc123", "abc1234", "abc1234");
        accountShown();
        assertEquals("abc123", CameraModel.get(10000002, "password"));
        assertFalse(screen.isFinishing());
    }
}
