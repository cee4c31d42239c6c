/*
 * Wraps the disk and recording settings screen: it binds the size labels, toggles, check boxes and
 * format button to fields, wires five click actions and routes the parent's work between threads.
 * onCreate installs this instance's view-change notifier around the parent onCreate and then sets
 * the dick_setting layout, which triggers onViewChanged and, as its last step, initDate. login,
 * getDickInfo, saveBackground and sdCardFormatBackground run on a background executor. showToast,
 * getDickInfoUI, closeActivity, saveBackgroundUI and sdCardFormatBackgroundUI are queued onto the
 * main thread, so work done off the UI thread can pass a RecordInfo or an int result to the views.
 * A nested builder launches the screen from a Context or a Fragment.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.setting.RecordInfo;
import com.ralnoto.v380s.R;
import com.zcw.togglebutton.ToggleButton;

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

public final class DiskSettingActivity_ extends DiskSettingActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Only this activity registers on this notifier, because init_ runs while it is the static
     * current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class key; a later putBean for the same class overwrites the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen between this swap and the restore; if init_ ran after the
        // restore, the listener would attach to whatever notifier was current before, and the view
        // fields would never be bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only from here on, so the parent's onCreate sees null view fields.
        setContentView(R.layout.dick_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is cast unchecked; a wrong type in the layout shows up as a
        // ClassCastException in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the parent has set the content, so the lookups in
        // onViewChanged find the new views.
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

    public static DiskSettingActivity_.IntentBuilder_ intent(Context context) {
        return new DiskSettingActivity_.IntentBuilder_(context);
    }

    public static DiskSettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DiskSettingActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Gives null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the layout has no view with that id; the null checks below
        // keep that from throwing.
        progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
        dickSize1 = ((TextView) hasViews.internalFindViewById(R.id.dickSize1));
        dickSize2 = ((TextView) hasViews.internalFindViewById(R.id.dickSize2));
        recordAutoRecord = ((ToggleButton) hasViews.internalFindViewById(R.id.recordAutoRecord));
        recordAlarmRecord = ((ToggleButton) hasViews.internalFindViewById(R.id.recordAlarmRecord));
        lblRecordAudio = ((ToggleButton) hasViews.internalFindViewById(R.id.lblRecordAudio));
        nFrameSizeMax = ((CheckBox) hasViews.internalFindViewById(R.id.nFrameSizeMax));
        nFrameSizeMin = ((CheckBox) hasViews.internalFindViewById(R.id.nFrameSizeMin));
        sdCardFormat = ((Button) hasViews.internalFindViewById(R.id.sdCardFormat));
        // The back and save views are used only for their clicks, so they are held as locals
        // rather than fields.
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        View view_save = hasViews.internalFindViewById(R.id.save);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiskSettingActivity_.super.head_left();
                }
            });
        }
        if (view_save!= null) {
            view_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiskSettingActivity_.super.save();
                }
            });
        }
        // The check boxes get plain click listeners, so their handlers run on every tap, whether
        // the box ends up checked or unchecked.
        if (nFrameSizeMax!= null) {
            nFrameSizeMax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiskSettingActivity_.super.nFrameSizeMax();
                }
            });
        }
        if (nFrameSizeMin!= null) {
            nFrameSizeMin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiskSettingActivity_.super.nFrameSizeMin();
                }
            });
        }
        // The format button's handler runs on the main thread; heavy work belongs in the
        // background methods below.
        if (sdCardFormat!= null) {
            sdCardFormat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiskSettingActivity_.super.sdCardFormat();
                }
            });
        }
        // Called after every binding and listener, so initDate can rely on all fields that the
        // layout provides.
        initDate();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DiskSettingActivity_.IntentBuilder_> {

        /**
         * Non-null only for a builder made from a Fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DiskSettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity is taken once, when the builder is created, and is kept as the
            // launch context.
            super(fragment.getActivity(), DiskSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment launches send the result back to the fragment rather than to its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // lastOptions, any options set earlier on the builder, are passed only on this
                    // route.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context can't receive a result, so the request code is
                    // ignored here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }
    @Override
    void showToast(final int result) {
        // The int result is captured and handed to the parent on the main thread, after this
        // method has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DiskSettingActivity_.super.showToast(result);
            }
        }, 0L);
    }

    @Override
    void getDickInfoUI(final RecordInfo recordInfo) {
        // Lets worker code hand a RecordInfo to the parent's view update on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DiskSettingActivity_.super.getDickInfoUI(recordInfo);
            }
        }, 0L);
    }

    @Override
    void closeActivity() {
        // Closing is also queued, so it runs after any UI tasks posted before it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DiskSettingActivity_.super.closeActivity();
            }
        }, 0L);
    }

    @Override
    void saveBackgroundUI(final RecordInfo recordInfo) {
        // Same main-thread hand-off as getDickInfoUI, carrying the RecordInfo given to it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DiskSettingActivity_.super.saveBackgroundUI(recordInfo);
            }
        }, 0L);
    }

    @Override
    void sdCardFormatBackgroundUI(final int result) {
        // Same main-thread hand-off as showToast, carrying its int result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DiskSettingActivity_.super.sdCardFormatBackgroundUI(result);
            }
        }, 0L);
    }

    @Override
    void login() {
        // Returns immediately; the parent's login runs later on a BackgroundExecutor worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DiskSettingActivity_.super.login();
                } catch (Throwable e) {
                    // Errors in the task reach the default uncaught-exception handler instead of
                    // vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getDickInfo() {
        // Same worker hand-off and error path as login.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DiskSettingActivity_.super.getDickInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveBackground() {
        // Same worker hand-off and error path as login.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DiskSettingActivity_.super.saveBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void sdCardFormatBackground() {
        // Same worker hand-off and error path as login.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DiskSettingActivity_.super.sdCardFormatBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
