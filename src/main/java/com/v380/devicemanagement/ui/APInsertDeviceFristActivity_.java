/*
 * Turns APInsertDeviceFristActivity into a screen whose views are looked up and wired after its
 * layout is set, and whose scan work moves between threads. onCreate registers this instance with
 * its own notifier around the base onCreate, then sets the layout. The notification that follows
 * runs onViewChanged, which fills the base fields, attaches click handlers and calls initDate.
 * initApWifiBackground runs its base body on a worker. apWifiBackgroundUI,
 * startAPInsertDeviceActivity and showmsg post their base bodies to the main thread, so base code
 * running on the worker may call them.
 */
package com.v380.devicemanagement.ui;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnoto.v380s.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the ap_insert_device_frist views and handlers into APInsertDeviceFristActivity, runs the
 * scan polling on a worker thread and hands the list and the next screen back to the main thread.
 */
public final class APInsertDeviceFristActivity_
    extends APInsertDeviceFristActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. onCreate makes it the current notifier just long enough for
     * registrations to land on it, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a layout id bound to the wrong widget class fails with
        // ClassCastException at the explicit cast in onViewChanged, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. It is put back after
        // super.onCreate, so an enclosing creation keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the base onCreate runs while the bound fields are still
        // unset. This call is what triggers onViewChanged.
        setContentView(R.layout.ap_insert_device_frist);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds: the fields are reassigned, the listeners are reattached
        // and initDate runs again.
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

    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the id is absent from the layout, which leaves them null;
        // only the click wiring below is guarded.
        wifiListBody = ((LinearLayout) hasViews.internalFindViewById(R.id.wifiListBody));
        wifiListprogressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.wifiListprogressBar));
        progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        View view_refresh = hasViews.internalFindViewById(R.id.refresh);
        View view_toWifiSet = hasViews.internalFindViewById(R.id.toWifiSet);
        // A view missing from the layout just gets no handler, and no error is raised.
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceFristActivity_.this.head_left();
                }
            }
            );
        }
        if (view_refresh!= null) {
            view_refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceFristActivity_.this.refresh();
                }
            }
            );
        }
        if (view_toWifiSet!= null) {
            view_toWifiSet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    APInsertDeviceFristActivity_.this.toWifiSet();
                }
            }
            );
        }
        // Runs only after every field and listener is in place, so initDate can rely on them.
        initDate();
    }

    void apWifiBackgroundUI(final List<ScanResult> wifiList) {
        // Posts the base body to the main thread's queue, so it runs later even when called on the
        // main thread. The same list object is handed over.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call reaches the base implementation; a plain call to
                // apWifiBackgroundUI would reenter this override and repost without end.
                APInsertDeviceFristActivity_.super.apWifiBackgroundUI(wifiList);
            }
        }
        , 0);
    }

    void startAPInsertDeviceActivity(final ScanResult scanResult) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The base body, which opens the next screen for this scan result, runs only on
                // the main thread.
                APInsertDeviceFristActivity_.super.startAPInsertDeviceActivity(scanResult);
            }
        }
        , 0);
    }

    void showmsg() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                APInsertDeviceFristActivity_.super.showmsg();
            }
        }
        , 0);
    }

    void initApWifiBackground() {
        // Runs the base body on the AndroidAnnotations background executor and returns at once, so
        // the caller never waits for the scan polling.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    APInsertDeviceFristActivity_.super.initApWifiBackground();
                } catch (Throwable e) {
                    // Any failure, errors included, goes to the default uncaught-exception
                    // handler. It therefore surfaces as it would on an ordinary thread instead of
                    // vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }
}
