/*
 * Shows an about screen whose handlers open the terms or privacy policy screens or close it.
 */
package com.v380.devicemanagement.ui;

import android.content.Intent;

import com.v380.comm.BaseActivity;
import com.v380.v380.PrivacyPolicyActivity;
import com.v380.v380.TermsActivity;

public class AboutActivity extends BaseActivity {

    void text_terms() {
        Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
        startActivity(intent);
    }

    void text_privacy() {
        Intent intent = new Intent(AboutActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    void head_left() {
        finish();
    }

    /**
     * Nothing needs loading for this screen.
     */
    @Override
    public void initDate() {

    }
}
