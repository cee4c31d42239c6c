/*
 * Subclass that wires the add-by-hotspot screen at runtime. onCreate registers this object with
 * its own view-change notifier and then sets the layout. The resulting callback looks up the views
 * into the parent's fields, attaches clicks to parent methods and finally calls initDate. The
 * remaining overrides move the parent's bodies onto the main thread or a background executor, so
 * parent code may call them from any thread.
 */
package com.v380.devicemanagement.ui;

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

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380s.R;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the ap_insert_device views and handlers into APInsertDeviceActivity. The countdown and the
 * LAN polling run on worker threads; their results come back to the main thread.
 */
public final class APInsertDeviceActivity_
    extends APInsertDeviceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; each setContentView overload fires it, which in turn calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, so that the registration inside it lands on this
        // instance's notifier; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. The notification it triggers binds views and runs
        // initDate, so initDate always sees bound fields.
        setContentView(R.layout.ap_insert_device);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify, so setting a layout again rebinds the fields, reattaches the
     * listeners and calls initDate once more.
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

    /**
     * A missing id leaves the field null, and its click handler is skipped by the null checks
     * below.
     */
    public void onViewChanged(HasViews hasViews) {
        wifiList = ((LinearLayout) hasViews.internalFindViewById(R.id.wifiList));
        head_head_ll = ((RelativeLayout) hasViews.internalFindViewById(R.id.head_head_ll));
        nextWifi = ((Button) hasViews.internalFindViewById(R.id.nextWifi));
        times = ((TextView) hasViews.internalFindViewById(R.id.times));
        ll01 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll01));
        ll02 = ((FrameLayout) hasViews.internalFindViewById(R.id.ll02));
        radar_fan = ((ImageView) hasViews.internalFindViewById(R.id.radar_fan));
        inserticon1 = ((ImageView) hasViews.internalFindViewById(R.id.inserticon1));
        wifiName = ((TextView) hasViews.internalFindViewById(R.id.wifiName));
        wifiPassword2 = ((EditText) hasViews.internalFindViewById(R.id.wifiPassword2));
        apWifi = ((Button) hasViews.internalFindViewById(R.id.apWifi));
        // head_left and back are not kept as fields; they only receive click handlers.
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceActivity_.this.head_left();
                }
            }
            );
        }
        if (inserticon1 != null) {
            inserticon1 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceActivity_.this.inserticon1();
                }
            }
            );
        }
        if (nextWifi!= null) {
            nextWifi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceActivity_.this.nextWifi();
                }
            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceActivity_.this.back();
                }
            }
            );
        }
        if (apWifi!= null) {
            apWifi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceActivity_.this.apWifi();
                }
            }
            );
        }
        // Runs last, after every field and listener is in place.
        initDate();
    }

    void showTime() {
        // Posted with zero delay, so a call from a worker thread returns at once and the parent
        // body runs later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                APInsertDeviceActivity_.super.showTime();
            }
        }
        , 0);
    }

    void showToast(final int result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                APInsertDeviceActivity_.super.showToast(result);
            }
        }
        , 0);
    }

    /**
     * Both arguments are captured by the queued task and stay referenced until it runs.
     */
    void insertDrvice(final ArrayList<DeviceInfo> deviceInfolist, final LoginHandle loginHandle) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                APInsertDeviceActivity_.super.insertDrvice(deviceInfolist, loginHandle);
            }
        }
        , 0);
    }

    void stopWifi() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                APInsertDeviceActivity_.super.stopWifi();
            }
        }
        , 0);
    }

    /**
     * Runs the parent body on a background thread. Any throwable goes to the default uncaught
     * handler, the same place an uncaught throw on an ordinary thread would reach.
     */
    void startTime() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    APInsertDeviceActivity_.super.startTime();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same background pattern as startTime. The parent body may block, since it is off the main
     * thread.
     */
    void getWifiDeviceInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    APInsertDeviceActivity_.super.getWifiDeviceInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }
}
