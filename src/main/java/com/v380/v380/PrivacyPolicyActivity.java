package com.v380.v380;

import com.ralnoto.v380s.R;

/**
 * The privacy policy, opened from About; shown like the terms.
 */
public class PrivacyPolicyActivity extends TermsActivity {

	@Override
	int getTitleRes() {
		return R.string.privacy_title;
	}

	@Override
	int getTextRes() {
		return R.string.privacy_text;
	}
}
