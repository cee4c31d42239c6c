/*
 * Shows a page of text whose title and body come from getTitleRes and getTextRes, which subclasses
 * override to show other text; the header's left button closes it.
 */
package com.v380.v380;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.v380s.R;

/**
 * The terms of use, opened from About.
 */
public class TermsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_text);
		((TextView) findViewById(R.id.head_title)).setText(getTitleRes());
		((TextView) findViewById(R.id.policy_text)).setText(getTextRes());
		findViewById(R.id.head_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * onCreate calls these two during setup, so an override must return a valid string resource
	 * id.
	 */
	int getTitleRes() {
		return R.string.terms_title;
	}

	int getTextRes() {
		return R.string.terms_text;
	}
}
