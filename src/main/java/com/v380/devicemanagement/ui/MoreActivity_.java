/*
 * Wraps the screen class MoreActivity so that its clickable views are bound to its own handler
 * methods once the third_main layout is in place. onCreate installs this instance's
 * OnViewChangedNotifier and registers the activity with it, runs the parent onCreate, restores the
 * previous notifier, and then sets the layout. Every setContentView overload fires the notifier,
 * which calls onViewChanged to look up views and attach click listeners. A class-keyed map serves
 * as a bean store, and the nested IntentBuilder_ starts this screen from a Context or a Fragment.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.v380s.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreActivity_ extends MoreActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onViewChanged only runs for listeners registered on it, and init_
     * registers this activity on it only while replaceNotifier has made it the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store that holds one object per class; a second putBean for the same class replaces the
     * first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * The order matters. Registration in init_ must happen while this instance's notifier is
     * current, and the previous notifier is restored before setContentView so that it is left as
     * it was. The layout is set only after super.onCreate returns, so no views are bound while the
     * parent onCreate runs.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.third_main);
    }

    /**
     * Lets the notifier look up views through the HasViews interface; returns null when the id is
     * not in the current content view.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    private void init_(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload calls the parent first so that the views exist, then notifies. Every call
     * therefore re-runs onViewChanged and attaches fresh listeners to the new views.
     */
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(android.view.View view, ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(android.view.View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starts this screen through MoreActivity_ rather than the parent class, so the binding code
     * here runs.
     */
    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class that was never stored. The cast is unchecked, so a mismatched
     * object only fails where the caller uses it.
     */
    public <T> T getBean(Class<T> cls)
    {
        return (T) beans_.get(cls);
    }

    public <T> void putBean(Class<T> cls, T t)
    {
        beans_.put(cls, t);
    }

    /**
     * Looks up each of the seven clickable ids and attaches a listener that forwards the click to
     * the matching parent method. A view missing from the layout is skipped rather than causing a
     * failure.
     */
    public void onViewChanged(HasViews hasviews)
    {
        View updatePwd_ = hasviews.internalFindViewById(R.id.updatePwd);
        View updatenNotification_ = hasviews.internalFindViewById(R.id.updatenNotification);
        View headLeft_ = hasviews.internalFindViewById(R.id.head_left);
        View exit_ = hasviews.internalFindViewById(R.id.exit);
        View help_ = hasviews.internalFindViewById(R.id.help);
        View photoManage_ = hasviews.internalFindViewById(R.id.photoManage);
        View about_ = hasviews.internalFindViewById(R.id.about);
        if (updatePwd_ != null)
            updatePwd_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    updatePwd();
                }
            });
        if (updatenNotification_ != null)
            updatenNotification_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    updatenNotification();
                }
            });
        if (headLeft_ != null)
            headLeft_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    head_left();
                }
            });
        if (exit_ != null)
            exit_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    exit();
                }
            });
        if (help_ != null)
            help_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    help();
                }
            });
        if (photoManage_ != null)
            photoManage_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    photoManage();
                }
            });
        if (about_ != null)
            about_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    about();
                }
            });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>{

        private Fragment fragmentSupport_;

        /**
         * Chooses how to launch. When built from a fragment, it launches through that fragment so
         * the result returns there. When the context is an Activity, it uses ActivityCompat with
         * the stored options. Otherwise it calls plain startActivity, where requestCode is not
         * used and no result comes back.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(fragmentSupport_!=null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, MoreActivity_.class);
        }

        /**
         * The fragment's host activity becomes the builder's context, and the fragment is kept so
         * that startForResult can route through it.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), MoreActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
