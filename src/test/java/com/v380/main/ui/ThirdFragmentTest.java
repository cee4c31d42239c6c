/*
 * Hosts ThirdFragment_ alone in a bare FragmentActivity and checks its entries. The password and
 * about entries start UpdatePwdActivity_ and AboutActivity_, and exit shows a dialog whose submit
 * button finishes the host. Each click idles the main looper so posted work runs before the check.
 */
package com.v380.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralnoto.v380s.R;
import com.v380.devicemanagement.ui.AboutActivity_;
import com.v380.devicemanagement.ui.UpdatePwdActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdFragmentTest {
    private FragmentActivity host;
    private View tab;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThirdFragment_ fragment = new ThirdFragment_();
        // The platform getFragmentManager is used with commitNow, so the fragment's view already
        // exists when getView is read on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.getView();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next(android.app.Activity a) {
        // Takes the next started intent off the queue; when nothing was started it is null and
        // this call throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheLockAndAbout() {
        click(tab.findViewById(R.id.updatePwd));
        assertEquals(UpdatePwdActivity_.class.getName(), next(host));
        click(tab.findViewById(R.id.about));
        assertEquals(AboutActivity_.class.getName(), next(host));
    }

    @Test
    public void exitAsksThenClosesTheApp() {
        click(tab.findViewById(R.id.exit));
        // The dialog's submit button confirms the exit.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        assertTrue(host.isFinishing());
    }
}
