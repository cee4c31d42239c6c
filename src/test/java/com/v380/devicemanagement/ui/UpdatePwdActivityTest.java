/*
 * Tests the app lock pattern screen through its toggle. Turning the lock on needs a pattern drawn
 * twice, changing it needs the old pattern and then the new one twice, and turning it off needs
 * the current pattern. The PWDEORD preference holds the dot numbers as a string, and is empty once
 * the lock is off.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ralnoto.v380s.R;
import com.v380.comm.SharedPreferencesUtil;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    /**
     * Reads the stored pattern from preferences again on each call.
     */
    private static String stored(Activity a) {
        return new SharedPreferencesUtil(a).getAttribute(SharedPreferencesUtil.PWDEORD);
    }

    @Test
    public void lockIsSetChangedAndTurnedOff() throws Exception {
        UpdatePwdActivity a = Robolectric.buildActivity(UpdatePwdActivity_.class).setup().get();
        ToggleButton toggle = (ToggleButton) a.findViewById(R.id.toggleButton);
        click(toggle);
        draw(0, 1, 2); // too short: refused
        // Drawn twice to confirm; 0, 1, 2, 5 is stored as "0125".
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 5);
        assertEquals("0125", stored(a));
        assertEquals(a.getString(R.string.passwrodOn), ShadowToast.getTextOfLatestToast());
        assertTrue(toggle.isToggleOn());

        // change: the old pattern, then the new one twice
        click(a.findViewById(R.id.updatenPasswordhand));
        draw(0, 1, 2, 5);
        draw(6, 7, 8, 5);
        draw(6, 7, 8, 5);
        assertEquals("6785", stored(a));

        // off: the current pattern turns it off
        click(toggle);
        draw(6, 7, 8, 5);
        assertEquals("", stored(a));
        assertFalse(toggle.isToggleOn());
        // With the lock off, the entry for changing the pattern is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.updatenPasswordhand).getVisibility());
    }
}
