/*
 * Checks that the about screen's terms and privacy links start TermsActivity and
 * PrivacyPolicyActivity, and that each page shows its own title and text.
 */
package com.v380.v380;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.devicemanagement.ui.AboutActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

	/**
	 * Clicks a link, asserts which activity class was started, builds that activity from the same
	 * intent and returns its head title and policy text joined by a colon and a space, so one
	 * string comparison checks both.
	 */
	private static String open(AboutActivity_ about, int link, Class<? extends Activity> screen) {
		about.findViewById(link).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The page is built from the captured intent, so it receives whatever extras the about
		// screen put on it.
		Activity page = Robolectric.buildActivity(screen, next).setup().get();
		return ((TextView) page.findViewById(R.id.head_title)).getText() + ": " + ((TextView) page.findViewById(R.id.policy_text)).getText();
	}

	@Test
	public void aboutOpensTheTermsAndThePrivacyPolicy() {
		AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
		assertEquals(about.getString(R.string.terms_title) + ": " + about.getString(R.string.terms_text), open(about, R.id.text_terms, TermsActivity.class));
		assertEquals(about.getString(R.string.privacy_title) + ": " + about.getString(R.string.privacy_text), open(about, R.id.text_privacy, PrivacyPolicyActivity.class));
	}
}
