/*
 * Wires AboutActivity's three click targets after its layout is set. onCreate registers this
 * instance with a private notifier around the base onCreate, then sets activity_about. The
 * setContentView override fires the notifier, and onViewChanged looks up the views, attaches
 * handlers that forward to the base methods and finally calls initDate.
 */
package com.v380.devicemanagement.ui;

import android.os.Bundle;
import android.view.View;

import com.ralnoto.v380s.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds AboutActivity's clicks; the ids are its handler names.
 */
public final class AboutActivity_ extends AboutActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered inside the replaced span, so the listener lands on this instance's notifier
        // and not on the one that was current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so no view lookup happens before this line.
        setContentView(R.layout.activity_about);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the type a caller expects is not verified here.
        return (T) findViewById(id);
    }

    /**
     * Only this overload fires the notifier, so content set by passing a View would skip binding
     * and initDate.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_text_terms = hasViews.internalFindViewById(R.id.text_terms);
        View view_text_privacy = hasViews.internalFindViewById(R.id.text_privacy);
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        // Each view is wired only if the layout has it; a missing one is skipped and the others
        // still bind.
        if (view_text_terms != null) {
            view_text_terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.text_terms();
                }
            });
        }
        if (view_text_privacy != null) {
            view_text_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.text_privacy();
                }
            });
        }
        if (view_head_left != null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.head_left();
                }
            });
        }
        // Runs after the three handlers are attached, and again on every later notification.
        initDate();
    }
}
