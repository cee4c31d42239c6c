/*
 * Binds the device-info editing screen through AndroidAnnotations. onCreate makes this activity's
 * own notifier current, lets the base class run its onCreate, then sets the update_device layout,
 * and that triggers onViewChanged. onViewChanged stores the text fields, edit fields and layouts
 * in base-class fields, hooks four click targets to base-class handlers and then calls initDate.
 * The UI overrides queue the base method onto the main thread, and the background overrides run it
 * on BackgroundExecutor, so either kind can be called from any thread. IntentBuilder_ starts this
 * activity from a Context or a support Fragment.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.setting.AccountInfo;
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

public final class UpdateDeviceInfoActivity_
    extends UpdateDeviceInfoActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It is made the static current notifier only while init_ runs, so the
     * listener init_ registers is the one a setContentView call on this activity notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs BeanHolder. Because it is keyed by class, it holds at most one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Lookup used by onViewChanged. An id absent from the layout gives null. The unchecked cast
     * means a wrong target type throws ClassCastException at the assignment in onViewChanged, not
     * inside this method.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier sets the static current notifier and returns the one it replaced.
        // Swapping first makes init_ register this activity on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier after super.onCreate sends any later registrations back
        // to that notifier instead of this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and initDate with it, runs only after
        // super.onCreate has returned.
        setContentView(R.layout.update_device);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the super call, so the views exist when
     * onViewChanged looks them up. Calling any overload again rebinds every field and listener and
     * runs initDate again.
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

    public static UpdateDeviceInfoActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateDeviceInfoActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment's getActivity() becomes the context, so the fragment must be attached when this
     * is called.
     */
    public static UpdateDeviceInfoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UpdateDeviceInfoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when nothing was put for clazz.
     */
    public<T >
    T getBean(Class<T> clazz) {
        return((T)beans_ .get(clazz));
    }

    /**
     * A second bean for the same class replaces the first.
     */
    public<T >
    void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    /**
     * Binds views by id. Any id missing from the layout leaves its field null, and each click
     * target gets a listener only when it is found.
     */
    public void onViewChanged(HasViews hasViews) {
        head_title = ((TextView) hasViews.internalFindViewById(R.id.head_title));
        deviceNo = ((TextView) hasViews.internalFindViewById(R.id.deviceNo));
        nickname = ((EditText) hasViews.internalFindViewById(R.id.nickname));
        userName = ((EditText) hasViews.internalFindViewById(R.id.userName));
        devicePwd = ((EditText) hasViews.internalFindViewById(R.id.devicePwd));
        upUserName = ((EditText) hasViews.internalFindViewById(R.id.upUserName));
        password_old = ((EditText) hasViews.internalFindViewById(R.id.password_old));
        newpwd = ((EditText) hasViews.internalFindViewById(R.id.newpwd));
        newpwd_password = ((EditText) hasViews.internalFindViewById(R.id.newpwd_password));
        progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
        ll01 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll01));
        ll02 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll02));
        // No cast is written here; the type comes from oldpwdLL's declared type.
        oldpwdLL = hasViews.internalFindViewById(R.id.oldpwdLL);
        // These four views are kept only as locals, since they are needed just to attach click
        // listeners.
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        View view_updateDeviceInfoByNetWork = hasViews.internalFindViewById(R.id.updateDeviceInfoByNetWork);
        View view_submitPwd = hasViews.internalFindViewById(R.id.submitPwd);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateDeviceInfoActivity_.this.head_left();
                }
            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateDeviceInfoActivity_.this.submit();
                }
            }
            );
        }
        if (view_updateDeviceInfoByNetWork!= null) {
            view_updateDeviceInfoByNetWork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateDeviceInfoActivity_.this.updateDeviceInfoByNetWork();
                }
            }
            );
        }
        if (view_submitPwd!= null) {
            view_submitPwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateDeviceInfoActivity_.this.submitPwd();
                }
            }
            );
        }
        // Runs after every field and listener is set, so initDate can use any bound view.
        initDate();
    }

    /**
     * Queues the base showToast onto the main thread with no delay, so the toast appears after
     * this call returns, not during it.
     */
    void showToast(final int result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateDeviceInfoActivity_.super.showToast(result);
            }
        }
        , 0);
    }

    /**
     * Same main-thread hand-off. The base closeProgressbarll runs later, when the main thread
     * processes the task.
     */
    void closeProgressbarll() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateDeviceInfoActivity_.super.closeProgressbarll();
            }
        }
        , 0);
    }

    /**
     * tempAccountInfo is captured at call time and passed unchanged to the base method on the main
     * thread. This wrapper never reads it.
     */
    void setAccountInfoResult(final AccountInfo tempAccountInfo) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateDeviceInfoActivity_.super.setAccountInfoResult(tempAccountInfo);
            }
        }
        , 0);
    }

    void initDeviveInfoByAccountInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateDeviceInfoActivity_.super.initDeviveInfoByAccountInfo();
            }
        }
        , 0);
    }

    /**
     * Runs the base getAccountInfo on a BackgroundExecutor thread and returns at once. A Throwable
     * is not swallowed; it is handed to the default uncaught exception handler.
     */
    void getAccountInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UpdateDeviceInfoActivity_.super.getAccountInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same background pattern. The new username, password and user id are captured when called and
     * passed through unchanged.
     */
    void setAccountMessage(final String strNewUsername, final String strNewPassword, final int nUserID) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UpdateDeviceInfoActivity_.super.setAccountMessage(strNewUsername, strNewPassword, nUserID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * The Context constructor leaves fragmentSupport_ null. The Fragment constructor keeps the
     * fragment so that startForResult can launch through it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateDeviceInfoActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateDeviceInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateDeviceInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: the fragment, so the result returns to it; then an Activity
         * context with lastOptions. With any other Context it falls back to startActivity, so
         * requestCode is dropped and no result comes back.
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
