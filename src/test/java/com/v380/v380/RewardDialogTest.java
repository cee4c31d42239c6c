/*
 * Checks the remove-ads entry on the home activity: buttonGo must show a RewardDialog, and both
 * its cancel and its watch buttons close it.
 */
package com.v380.v380;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ralnoto.v380s.R;
import com.v380.NewMenuActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

	private static Dialog open(NewMenuActivity2 home) {
		home.findViewById(R.id.buttonGo).performClick();
		// Idling the main looper lets any posted work that shows the dialog run before the latest
		// dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RewardDialog && dialog.isShowing());
		return dialog;
	}

	@Test
	public void theRemoveAdsEntryOffersTheRewardVideo() {
		NewMenuActivity2 home = Robolectric.buildActivity(NewMenuActivity2.class).setup().get();
		Dialog dialog = open(home);
		dialog.findViewById(R.id.reward_cancel).performClick();
		assertFalse(dialog.isShowing());
		// The dialog is opened again so that watch is tested on a showing dialog, because cancel
		// closed the first one.
		dialog = open(home);
		dialog.findViewById(R.id.reward_watch).performClick();
		assertFalse(dialog.isShowing());
	}
}
