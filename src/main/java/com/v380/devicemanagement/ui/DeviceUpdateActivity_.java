/*
 * Wraps the device update screen so that its views and clicks are wired up and its work runs on
 * the right thread. onCreate installs this instance's view-change notifier around the parent
 * onCreate, then sets the layout; setting any content view triggers onViewChanged, which binds the
 * view fields, attaches the click handlers and finally calls initDate. The parent's login,
 * getVersion and updateDevice are pushed to a background executor, while showToast, getVersionUI
 * and updateDeviceUI are queued onto the main thread. A nested builder creates intents that start
 * this screen from a Context or a Fragment.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.setting.VersionInfoAndUpdateInfo;
import com.ralnoto.v380s.R;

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

public final class DeviceUpdateActivity_ extends DeviceUpdateActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; it reaches this activity's onViewChanged only because init_ registers
     * the activity while this notifier is the static current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class, one per class; putting a second bean of the same class replaces
     * the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registration in init_ attaches to this
        // instance's notifier, and it is restored right after super.onCreate so that components
        // created later don't register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set only after super.onCreate, the bound view fields are still
        // null while the parent's onCreate runs; this call fires onViewChanged and binds them.
        setContentView(R.layout.activity_device_update);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if a view's type doesn't match the cast used in onViewChanged, the
        // ClassCastException is thrown there, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the parent has installed the content, so onViewChanged
        // re-binds the fields every time a content view is replaced.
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

    public static DeviceUpdateActivity_.IntentBuilder_ intent(Context context) {
        return new DeviceUpdateActivity_.IntentBuilder_(context);
    }

    public static DeviceUpdateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeviceUpdateActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that exact class was put; no lookup by subclass is done.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        head_title = ((TextView) hasViews.internalFindViewById(R.id.head_title));
        strAppVersion = ((TextView) hasViews.internalFindViewById(R.id.strAppVersion));
        strKernalVersion = ((TextView) hasViews.internalFindViewById(R.id.strKernalVersion));
        strHardwareVersion = ((TextView) hasViews.internalFindViewById(R.id.strHardwareVersion));
        progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
        softwareUpdate = ((Button) hasViews.internalFindViewById(R.id.softwareUpdate));
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        // Each listener is attached only if the view exists, so a layout lacking the id leaves
        // that click unhandled instead of throwing.
        if (softwareUpdate!= null) {
            softwareUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the parent's method directly, skipping any override in this class.
                    DeviceUpdateActivity_.super.softwareUpdate();
                }
            });
        }
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceUpdateActivity_.super.head_left();
                }
            });
        }
        // Runs last, so initDate sees every bound field and listener.
        initDate();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeviceUpdateActivity_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; whether it is set decides how startForResult
         * launches.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeviceUpdateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity at the moment the builder is created.
            super(fragment.getActivity(), DeviceUpdateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With requestCode 7: built from a Fragment, the result goes to that fragment; built
            // from an Activity, it goes to that activity with lastOptions; from any other Context,
            // plain startActivity is used, so 7 is dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
    @Override
    void showToast(final int result) {
        // Queued to the main thread with no delay, so the parent's toast code runs on the UI
        // thread after this call returns, whichever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceUpdateActivity_.super.showToast(result);
            }
        }, 0L);
    }

    @Override
    void getVersionUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceUpdateActivity_.super.getVersionUI();
            }
        }, 0L);
    }

    @Override
    void updateDeviceUI(final VersionInfoAndUpdateInfo oMyUpdateInfo) {
        // The captured info object is handed unchanged to the parent when the queued task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceUpdateActivity_.super.updateDeviceUI(oMyUpdateInfo);
            }
        }, 0L);
    }

    @Override
    void login() {
        // Returns at once; the parent's login runs on a BackgroundExecutor worker thread, not on
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceUpdateActivity_.super.login();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getVersion() {
        // Same worker hand-off and error path as login.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceUpdateActivity_.super.getVersion();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateDevice() {
        // Same worker hand-off and error path as login.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceUpdateActivity_.super.updateDevice();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
