/*
 * Binds the password-settings screen. onCreate registers this activity on its own notifier around
 * super.onCreate, then sets update_pwd, and that setContentView call runs onViewChanged.
 * onViewChanged binds the ToggleButton and the updatenPasswordhand layout, routes their clicks and
 * the back view's click to base-class handlers, and ends with initDate. IntentBuilder_ launches it
 * from a Context or a support Fragment.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.v380s.R;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePwdActivity_
    extends UpdatePwdActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made current only during init_, so it notifies just this activity's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap, register, run the base onCreate, then restore. The layout is set afterwards, so
        // view binding follows the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.update_pwd);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The notification follows the super call so views can be found. Any later setContentView
     * rebinds the views and reruns initDate.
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

    public static UpdatePwdActivity_.IntentBuilder_ intent(Context context) {
        return new UpdatePwdActivity_.IntentBuilder_(context);
    }

    /**
     * Uses fragment.getActivity() as the context, so the fragment must be attached.
     */
    public static UpdatePwdActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UpdatePwdActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Returns null if no bean of that class was put.
     */
    public<T >
    T getBean(Class<T> clazz) {
        return((T)beans_ .get(clazz));
    }

    public<T >
    void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    /**
     * The ToggleButton and updatenPasswordhand stay null if their ids are absent. Only non-null
     * views receive click listeners.
     */
    public void onViewChanged(HasViews hasViews) {
        toggleButton = ((ToggleButton) hasViews.internalFindViewById(R.id.toggleButton));
        updatenPasswordhand = ((RelativeLayout) hasViews.internalFindViewById(R.id.updatenPasswordhand));
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdatePwdActivity_.this.head_left();
                }
            }
            );
        }
        // updatenPasswordhand serves both as a stored field and as a click target.
        if (updatenPasswordhand!= null) {
            updatenPasswordhand.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdatePwdActivity_.this.updatenPasswordhand();
                }
            }
            );
        }
        // Called last, after the fields and listeners exist.
        initDate();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdatePwdActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdatePwdActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdatePwdActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A set fragment wins; otherwise an Activity context is used with lastOptions. A
         * non-Activity context ignores requestCode and just starts the activity.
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
