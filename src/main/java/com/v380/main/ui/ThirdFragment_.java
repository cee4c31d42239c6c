/*
 * Fills in ThirdFragment's fields and click handlers once its view exists. onCreate registers the
 * fragment with its own notifier while super.onCreate runs. onCreateView keeps the parent's view
 * or inflates third_activity and stores it in contentView_. onViewCreated fires the notifier, and
 * onViewChanged looks each id up in contentView_, assigns three fields, attaches click listeners
 * and calls init last.
 */
package com.v380.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnoto.v380s.R;
import com.renrotor.sdk.UNADBannerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates third_activity for ThirdFragment, binds its views and clicks (ids = handler names) and
 * then runs init().
 */
public final class ThirdFragment_ extends ThirdFragment implements HasViews, OnViewChangedListener {
    /**
     * Per instance, so onViewCreated reaches only this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Lookups return null until onCreateView stores the root here.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration below land on onViewChangedNotifier_; the previous
        // notifier is current again afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView this gives null for every id, and onViewChanged's null checks skip
        // those views.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from ThirdFragment.onCreateView wins; third_activity is inflated only when it
        // returns null, unattached because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.third_activity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super.onViewCreated so the view is in place; a recreated view reruns the binding
        // and init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These three are assigned without checks and stay null when the layout lacks the id.
        removeAdLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.removeAdLayout));
        buttonGo = ((ImageView) hasViews.internalFindViewById(R.id.buttonGo));
        bannerContainer = ((UNADBannerView) hasViews.internalFindViewById(R.id.bannerContainer));
        View view_updatePwd = hasViews.internalFindViewById(R.id.updatePwd);
        View view_updatenNotification = hasViews.internalFindViewById(R.id.updatenNotification);
        View view_exit = hasViews.internalFindViewById(R.id.exit);
        View view_photoManage = hasViews.internalFindViewById(R.id.photoManage);
        View view_about = hasViews.internalFindViewById(R.id.about);
        View view_help = hasViews.internalFindViewById(R.id.help);
        // Each listener is attached only if the id exists and calls the ThirdFragment method of
        // the same name.
        if (view_updatePwd != null) {
            view_updatePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdFragment_.this.updatePwd();
                }
            });
        }
        if (view_updatenNotification != null) {
            view_updatenNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdFragment_.this.updatenNotification();
                }
            });
        }
        if (view_exit != null) {
            view_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdFragment_.this.exit();
                }
            });
        }
        if (view_photoManage != null) {
            view_photoManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdFragment_.this.photoManage();
                }
            });
        }
        if (view_about != null) {
            view_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdFragment_.this.about();
                }
            });
        }
        if (view_help != null) {
            view_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdFragment_.this.help();
                }
            });
        }
        // Last, so init sees the bound fields.
        init();
    }
}
