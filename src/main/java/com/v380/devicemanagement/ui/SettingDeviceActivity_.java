/*
 * Wraps SettingDeviceActivity so that its views are bound once the setting_device layout is set.
 * onCreate installs and registers with this instance's notifier around the parent onCreate, then
 * sets the layout, and each setContentView overload fires the notifier so that onViewChanged runs.
 * That method fills the head_title field, attaches click listeners for eight views that forward to
 * the parent's handlers, and then calls initDate, so initDate runs only after a lookup pass. A
 * class-keyed map acts as a bean store, and IntentBuilder_ launches this screen from a Context or
 * a Fragment.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class SettingDeviceActivity_ extends SettingDeviceActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered on this notifier get onViewChanged, and init_ registers this
     * activity while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One stored object per class; putBean with a class already present overwrites the earlier
     * entry.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * Registration has to happen between the two replaceNotifier calls. initDate is reached only
     * through setContentView, so the parent onCreate runs before head_title is assigned here.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.setting_device);
    }

    /**
     * Used by onViewChanged for lookups; returns null when the id is absent from the current
     * content view.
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
     * Each call re-runs onViewChanged after the parent swaps the content. head_title is
     * reassigned, listeners are re-attached, and initDate runs again once per call.
     */
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder aimed at SettingDeviceActivity_, so a screen started this way gets the
     * binding done here.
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
     * Returns null when nothing was stored for the class. The cast is unchecked.
     */
    public <T> T getBean(Class<T> cls)
    {
        return (T) beans_.get(cls);
    }

    /**
     * Replaces any object already stored under the same class.
     */
    public <T> void putBean(Class<T> cls, T t)
    {
        beans_.put(cls, t);
    }

    /**
     * head_title receives null if its id is missing, whereas missing clickable views are simply
     * skipped.
     */
    public void onViewChanged(HasViews hasviews)
    {
        head_title = (TextView)hasviews.internalFindViewById(R.id.head_title);
        View headLeft_ = hasviews.internalFindViewById(R.id.head_left);
        View timeSetting_ = hasviews.internalFindViewById(R.id.timeSetting);
        View deviceUpdate_ = hasviews.internalFindViewById(R.id.deviceUpdate);
        View diskSetting_ = hasviews.internalFindViewById(R.id.diskSetting);
        View updatenNotification_ = hasviews.internalFindViewById(R.id.updatenNotification);
        View wifiSetting_ = hasviews.internalFindViewById(R.id.wifiSetting);
        View IPSetting_ = hasviews.internalFindViewById(R.id.IPSetting);
        View deleteDevice_ = hasviews.internalFindViewById(R.id.deleteDevice);
        if (headLeft_ != null)
            headLeft_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    head_left();
                }
            });
        if (timeSetting_ != null)
            timeSetting_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    timeSetting();
                }
            });
        if (deviceUpdate_ != null)
            deviceUpdate_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    deviceUpdate();
                }
            });
        if (diskSetting_ != null)
            diskSetting_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    diskSetting();
                }
            });
        if (updatenNotification_ != null)
            updatenNotification_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    updatenNotification();
                }
            });
        if (wifiSetting_ != null)
            wifiSetting_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    wifiSetting();
                }
            });
        if (IPSetting_ != null)
            IPSetting_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    IPSetting();
                }
            });
        if (deleteDevice_ != null)
            deleteDevice_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    deleteDevice();
                }
            });
        // Runs last, so it sees head_title and the click wiring already in place for this content
        // view.
        initDate();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>{

        private Fragment fragmentSupport_;

        /**
         * Routes through the fragment when one was given, so its onActivityResult gets the result.
         * Otherwise it uses ActivityCompat with lastOptions for an Activity context. For any other
         * context it falls back to startActivity, where requestCode has no effect.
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
            super(context, SettingDeviceActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), SettingDeviceActivity_.class);
            fragmentSupport_ = fragment;
        }
    }
}
