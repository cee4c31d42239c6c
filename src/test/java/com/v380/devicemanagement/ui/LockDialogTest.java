/*
 * Checks the launch lock. With the pattern "0125" stored under PWDEORD, StartActivity shows a
 * LockDialog. Drawing a wrong pattern shows the error text and starts nothing, and drawing the
 * stored one starts NewMenuActivity2.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.NewMenuActivity2;
import com.v380.StartActivity;
import com.v380.Waits;
import com.v380.comm.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LockDialogTest {

    @Test
    public void launchAsksForThePatternAndRefusesAWrongOne() throws Exception {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).addAttribute(SharedPreferencesUtil.PWDEORD, "0125");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The dialog is awaited by polling rather than read right after setup.
        Waits.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LockDialog;
            }
        });
        // Dots are numbered 0 to 8 row by row, so 0, 3, 6, 7 runs down the left column and then
        // one step right; the message must begin with inputPasswordError followed by "4".
        draw(0, 3, 6, 7);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mssage)).getText().toString()
                .startsWith(start.getString(R.string.inputPasswordError) + "4"));
        assertNull(shadowOf(start).getNextStartedActivity());
        // 0, 1, 2, 5 are the digits of the stored "0125".
        draw(0, 1, 2, 5);
        assertEquals(NewMenuActivity2.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
