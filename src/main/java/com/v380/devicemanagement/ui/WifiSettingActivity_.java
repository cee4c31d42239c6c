/*
 * Wraps WifiSettingActivity so its widgets are bound after the layout is set and its network calls
 * cross threads. onCreate registers this instance with a private notifier around the base
 * onCreate, then sets wifi_setting. The int setContentView override fires onViewChanged, which
 * fills fifteen fields, wires seven click targets and runs initDate. Four overrides (login,
 * getWifiList, getWifiInfo, saveBackground) run their base bodies on a background executor. Four
 * others (showToast, getWifiListUI, getWifiInfoUI, saveBackgroundUi) post theirs to the main
 * thread, so base code on a worker can report back through them.
 */
package com.v380.devicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.v380s.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds WifiSettingActivity's views and clicks and moves its device calls off the main thread.
 */
public final class WifiSettingActivity_ extends WifiSettingActivity implements HasViews, OnViewChangedListener {
    /**
     * One notifier per instance. It is current only during the base onCreate, and setContentView
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered while this instance's notifier is current, so the listener attaches to it and
        // not to the previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so no field is bound while the base onCreate
        // runs.
        setContentView(R.layout.wifi_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a widget of the wrong class fails at the explicit cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    /**
     * Only this overload notifies, so content set by passing a View would leave the fields
     * unbound.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned even when the id is missing, which leaves it null; only the click
        // wiring checks for null.
        apName = ((EditText) hasViews.internalFindViewById(R.id.apName));
        apPwd = ((EditText) hasViews.internalFindViewById(R.id.apPwd));
        apPwdH = ((ImageView) hasViews.internalFindViewById(R.id.apPwdH));
        wifiName = ((EditText) hasViews.internalFindViewById(R.id.wifiName));
        wifiPassword = ((EditText) hasViews.internalFindViewById(R.id.wifiPassword));
        wifiListBody = ((LinearLayout) hasViews.internalFindViewById(R.id.wifiListBody));
        refresh = ((ImageView) hasViews.internalFindViewById(R.id.refresh));
        ap_setting = ((CheckBox) hasViews.internalFindViewById(R.id.ap_setting));
        ap_setting_body = ((LinearLayout) hasViews.internalFindViewById(R.id.ap_setting_body));
        station_setting = ((CheckBox) hasViews.internalFindViewById(R.id.station_setting));
        station_setting_body = ((LinearLayout) hasViews.internalFindViewById(R.id.station_setting_body));
        wifiListprogressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.wifiListprogressBar));
        dickTitle = ((TextView) hasViews.internalFindViewById(R.id.dickTitle));
        progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
        wifiH = ((ImageView) hasViews.internalFindViewById(R.id.wifiH));
        View view_save = hasViews.internalFindViewById(R.id.save);
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        // refresh, ap_setting, station_setting, apPwdH and wifiH are both fields and click
        // targets, so the handlers attach to the same references the base class uses.
        if (refresh != null) {
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.refresh();
                }
            });
        }
        if (view_save != null) {
            view_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.save();
                }
            });
        }
        if (view_head_left != null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.head_left();
                }
            });
        }
        // ap_setting and station_setting are CheckBoxes, and a click listener runs after the box
        // toggles, so the base handlers see the new checked state.
        if (ap_setting != null) {
            ap_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.ap_setting();
                }
            });
        }
        if (station_setting != null) {
            station_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.station_setting();
                }
            });
        }
        if (apPwdH != null) {
            apPwdH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.apPwdH();
                }
            });
        }
        if (wifiH != null) {
            wifiH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiSettingActivity_.this.wifiH();
                }
            });
        }
        // Runs only after all fifteen fields and seven handlers are set.
        initDate();
    }

    @Override
    void showToast(final int nResult) {
        // Posts to the main thread's queue even when called there, so the toast appears after the
        // current message. nResult is captured as passed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WifiSettingActivity_.super.showToast(nResult);
            }
        }, 0L);
    }

    @Override
    void getWifiListUI(final List<WifiInfo> listWifi) {
        // The same list object is passed to the base method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WifiSettingActivity_.super.getWifiListUI(listWifi);
            }
        }, 0L);
    }

    @Override
    void getWifiInfoUI(final NetworkConfigInfo networdInfo_new) {
        // The same config object reaches the base method once the post runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WifiSettingActivity_.super.getWifiInfoUI(networdInfo_new);
            }
        }, 0L);
    }

    @Override
    void saveBackgroundUi(final NetworkConfigInfo networdInfo_new) {
        // Runs the base save follow-up on the main thread, after whatever the caller is doing
        // finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WifiSettingActivity_.super.saveBackgroundUi(networdInfo_new);
            }
        }, 0L);
    }

    @Override
    void login() {
        // Queues the base login on the background executor and returns at once, so the caller
        // cannot assume login has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WifiSettingActivity_.super.login();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getWifiList() {
        // Runs the base list fetch off the main thread and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WifiSettingActivity_.super.getWifiList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getWifiInfo() {
        // Runs the base info fetch off the main thread and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WifiSettingActivity_.super.getWifiInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveBackground() {
        // Runs the base save off the main thread and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WifiSettingActivity_.super.saveBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
