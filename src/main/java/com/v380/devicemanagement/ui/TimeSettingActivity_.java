/*
 * Wraps TimeSettingActivity so that its views are bound after the time_setting layout is set, and
 * so that some parent methods run on a chosen thread. onCreate registers with this instance's
 * notifier around the parent onCreate and then sets the layout. onViewChanged then fills four
 * fields, attaches five click listeners and calls initDate. The overrides of showToast,
 * updateActivity, resultError, resultOK and closeActivity queue the parent method on the UI
 * thread, so they can be called from any thread. login, getTime and saveTime hand the parent
 * method to BackgroundExecutor and return at once.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.setting.DateTimeInfo;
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

public final class TimeSettingActivity_ extends TimeSettingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that init_ registers this activity with while replaceNotifier has made it current.
     * Its notifyViewChanged drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store; one entry per class, and later puts overwrite earlier ones.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * The registration must happen between the two replaceNotifier calls. The layout is set after
     * super.onCreate, so the four view fields are assigned only after the parent onCreate has
     * returned.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.time_setting);
    }

    /**
     * View lookup used by onViewChanged; yields null for an id not in the current content view.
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
     * Every setContentView call re-runs onViewChanged, which reassigns the fields, re-attaches
     * listeners and calls initDate again.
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

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder aimed at TimeSettingActivity_, so the thread-routing overrides here are what run.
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
     * Returns null for an unknown class. The unchecked cast defers any type mismatch to the
     * caller.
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
     * The four fields are cast directly: a missing id leaves the field null, and a view of another
     * type throws ClassCastException. Clickable views that are absent are skipped.
     */
    public void onViewChanged(HasViews hasviews)
    {
        progressbarll = (RelativeLayout)hasviews.internalFindViewById(R.id.progressbarll);
        timeStr = (TextView)hasviews.internalFindViewById(R.id.timeStr);
        showTime = (TextView)hasviews.internalFindViewById(R.id.showTime);
        timeZoneStr = (TextView)hasviews.internalFindViewById(R.id.timeZoneStr);
        View timeZone_ = hasviews.internalFindViewById(R.id.timeZone);
        View setMobileTime_ = hasviews.internalFindViewById(R.id.setMobileTime);
        View save_ = hasviews.internalFindViewById(R.id.save);
        View clickDate_ = hasviews.internalFindViewById(R.id.clickDate);
        View head_left_ = hasviews.internalFindViewById(R.id.head_left);
        if (timeZone_ != null)
            timeZone_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    timeZone();
                }
            });
        if (setMobileTime_ != null)
            setMobileTime_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    setMobileTime();
                }
            });
        if (save_ != null)
            save_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    save();
                }
            });
        if (clickDate_ != null)
            clickDate_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    clickDate();
                }
            });
        if (head_left_ != null)
            head_left_.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    head_left();
                }
            });
        // Called after all lookups, so it runs with the fields of the current content view
        // assigned.
        initDate();
    }

    /**
     * runTask schedules the runnable on the main thread with zero delay. The qualified super call
     * reaches the parent's method; a plain call would re-enter this override and keep
     * rescheduling.
     */
    void showToast(final int result)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TimeSettingActivity_.super.showToast(result);
            }
        }, 0L);
    }


    /**
     * The DateTimeInfo reference is captured, so changes made to that object before the task runs
     * are visible to the parent method.
     */
    void updateActivity(final DateTimeInfo dateTimeInfo)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TimeSettingActivity_.super.updateActivity(dateTimeInfo);
            }
        }, 0L);
    }

    /**
     * Same UI-thread routing; the caller returns before the parent's resultError runs.
     */
    void resultError()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TimeSettingActivity_.super.resultError();
            }
        }, 0L);
    }

    /**
     * Captures the argument reference and queues the parent's resultOK on the main thread.
     */
    void resultOK(final DateTimeInfo dateTimeInfotemp)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TimeSettingActivity_.super.resultOK(dateTimeInfotemp);
            }
        }, 0L);
    }

    /**
     * Queues the parent's closeActivity on the main thread.
     */
    void closeActivity()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TimeSettingActivity_.super.closeActivity();
            }
        }, 0L);
    }

    /**
     * Runs the parent's login on a BackgroundExecutor thread and returns before it finishes. Any
     * Throwable, errors included, is passed with the worker thread to the default
     * uncaught-exception handler instead of ending inside the executor.
     */
    void login()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    TimeSettingActivity_.super.login();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Each call submits a new task, so two calls run the parent's getTime twice. Failures go to
     * the default uncaught-exception handler.
     */
    void getTime()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    TimeSettingActivity_.super.getTime();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Submits the parent's saveTime as a new background task per call; the caller does not wait
     * for it.
     */
    void saveTime()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    TimeSettingActivity_.super.saveTime();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>{

        private Fragment fragmentSupport_;

        /**
         * With a fragment, launches through it so the result returns to that fragment. With an
         * Activity context, uses ActivityCompat and lastOptions. Otherwise it uses plain
         * startActivity, which ignores requestCode.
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
            super(context, TimeSettingActivity_.class);
        }

        /**
         * Takes the fragment's host activity as the context and remembers the fragment for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), TimeSettingActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
