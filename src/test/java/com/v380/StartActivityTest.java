/*
 * Launches StartActivity and runs the main looper's clock for six seconds, then expects the move
 * to NewMenuActivity2 and checks that screen's four tabs.
 */
package com.v380;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launchOpensTheHomeScreenWithItsTabsWhenTheSplashAdHasNoFill() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Moves the looper's clock forward, so delayed work posted by the splash screen runs
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(NewMenuActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		NewMenuActivity2 home = Robolectric.buildActivity(NewMenuActivity2.class, next).setup().get();
		LinearLayout tabs = home.findViewById(R.id.mIndicator);
		assertEquals(4, tabs.getChildCount());
		// The fourth tab is a LinearLayout whose second child is the label TextView.
		assertEquals(home.getString(R.string.morefunction), ((TextView) ((LinearLayout) tabs.getChildAt(3)).getChildAt(1)).getText().toString());
		tabs.getChildAt(3).performClick();
		// A click on the fourth tab must change the header title to the same label.
		assertEquals(home.getString(R.string.morefunction), ((TextView) home.findViewById(R.id.head_title)).getText().toString());
	}
}
