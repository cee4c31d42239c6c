/*
 * Runs the Wi-Fi add-device screen. onCreate registers this activity on its own notifier around
 * super.onCreate and then sets wifi_insert_device, which runs onViewChanged. onViewChanged binds
 * the Wi-Fi name and password fields, the timer text, two buttons, the layouts and two images,
 * then wires five click targets to base-class handlers and calls initDate. insertDrvice, stopWifi
 * and showTime are queued onto the main thread. getWifiDeviceInfo, startTime and apWifiBackground
 * run on BackgroundExecutor, so base-class code can move between threads just by calling these
 * overrides.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380s.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WifiInsertDeviceActivity_
    extends WifiInsertDeviceActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier is current only while init_ registers the activity, so it is tied to this
     * instance's setContentView calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store for BeanHolder, holding one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Returns null for ids absent from the layout. A wrong target type fails at the assigning cast
     * in onViewChanged.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier first makes init_ register on it rather than on
        // whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set, so later registrations go to
        // it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // onViewChanged and initDate run here, after the base onCreate.
        setContentView(R.layout.wifi_insert_device);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the super call. Setting content again rebinds all views and
     * calls initDate again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WifiInsertDeviceActivity_.IntentBuilder_ intent(Context context) {
        return new WifiInsertDeviceActivity_.IntentBuilder_(context);
    }

    /**
     * Uses the fragment's getActivity() as context, which requires an attached fragment.
     */
    public static WifiInsertDeviceActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WifiInsertDeviceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Gives null when no bean is stored for clazz.
     */
    public<T >
    T getBean(Class<T> clazz) {
        return((T)beans_ .get(clazz));
    }

    /**
     * Overwrites any bean already stored for the same class.
     */
    public<T >
    void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    /**
     * Fields whose ids are missing stay null. Each of the five click targets gets a listener only
     * when it is non-null.
     */
    public void onViewChanged(HasViews hasViews) {
        wifiPassword = ((EditText) hasViews.internalFindViewById(R.id.wifiPassword));
        wifiName = ((EditText) hasViews.internalFindViewById(R.id.wifiName));
        inserticon1 = ((ImageView) hasViews.internalFindViewById(R.id.inserticon1));
        times = ((TextView) hasViews.internalFindViewById(R.id.times));
        apWifi = ((Button) hasViews.internalFindViewById(R.id.apWifi));
        nextWifi = ((Button) hasViews.internalFindViewById(R.id.nextWifi));
        ll01 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll01));
        // ll02 is cast to FrameLayout, so the layout must declare it as one or this cast throws.
        ll02 = ((FrameLayout) hasViews.internalFindViewById(R.id.ll02));
        head_head_ll = ((RelativeLayout) hasViews.internalFindViewById(R.id.head_head_ll));
        radar_fan = ((ImageView) hasViews.internalFindViewById(R.id.radar_fan));
        // head_left and back are needed only for their click listeners, so they are not stored.
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WifiInsertDeviceActivity_.this.head_left();
                }
            }
            );
        }
        // inserticon1, apWifi and nextWifi are stored fields and click targets at once, so the
        // null checks test the fields just assigned.
        if (inserticon1 != null) {
            inserticon1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WifiInsertDeviceActivity_.this.inserticon1();
                }
            });
        }
        if (apWifi!= null) {
            apWifi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WifiInsertDeviceActivity_.this.apWifi();
                }
            });
        }
        if (nextWifi!= null) {
            nextWifi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WifiInsertDeviceActivity_.this.nextWifi();
                }
            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WifiInsertDeviceActivity_.this.back();
                }
            }
            );
        }
        // Runs only after every view and listener is in place.
        initDate();
    }

    /**
     * The list reference is captured and given to the base insertDrvice on the main thread. The
     * task runs after this method returns.
     */
    void insertDrvice(final ArrayList<DeviceInfo> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiInsertDeviceActivity_.super.insertDrvice(list);
            }
        }
        , 0);
    }

    void stopWifi(final boolean failToConnect) {
        // failToConnect is captured as final, so the main-thread task uses the value passed in, not a
        // later one.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiInsertDeviceActivity_.super.stopWifi(failToConnect);
            }
        }
        , 0);
    }

    /**
     * Posts the base showTime to the main thread with zero delay. It is never run inline, even
     * when called from the main thread.
     */
    void showTime() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiInsertDeviceActivity_.super.showTime();
            }
        }
        , 0);
    }

    /**
     * Runs the base getWifiDeviceInfo on a background thread and returns at once. Any Throwable
     * goes to the default uncaught exception handler instead of being dropped.
     */
    void getWifiDeviceInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiInsertDeviceActivity_.super.getWifiDeviceInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * The base startTime runs off the main thread, while showTime is queued onto it, so the base
     * code can do its waiting here and update the text through showTime.
     */
    void startTime() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiInsertDeviceActivity_.super.startTime();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same background wrapper for apWifiBackground, with failures handed to the default uncaught
     * exception handler.
     */
    void apWifiBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiInsertDeviceActivity_.super.apWifiBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * The Fragment constructor records the fragment, and startForResult then prefers it over the
     * context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WifiInsertDeviceActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WifiInsertDeviceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WifiInsertDeviceActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order: fragment, then an Activity context with lastOptions, then plain startActivity.
         * That last path ignores requestCode, so no result is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
