/*
 * Makes DeleteDeviceActivity usable by binding its widgets once activity_delete_device is set.
 * onCreate registers this instance with a private notifier around the base onCreate, then sets the
 * layout. Each of the three setContentView overloads fires the notifier. onViewChanged fills the
 * delete, derviceList and selectAll fields, and hooks head_left, selectAll and delete to the base
 * methods of the same names, then runs initDate.
 */
package com.v380.devicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380s.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets activity_delete_device and binds its views and clicks into DeleteDeviceActivity, then runs
 * initDate.
 */
public final class DeleteDeviceActivity_
    extends DeleteDeviceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. It is current only around the base onCreate and is fired by the
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong widget class fails at the explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped here and restored after super.onCreate, so this
        // activity's registration does not leak to an enclosing one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the base onCreate, so the base code runs with all three fields still null.
        setContentView(R.layout.activity_delete_device);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Every overload notifies, so any content change rebinds the fields and reruns initDate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        delete = ((TextView) hasViews.internalFindViewById(R.id.delete));
        derviceList = ((LinearLayout) hasViews.internalFindViewById(R.id.derviceList));
        // Fields stay null when the layout lacks the id; the click wiring below checks for that.
        selectAll = ((CheckBox) hasViews.internalFindViewById(R.id.selectAll));
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteDeviceActivity_.this.head_left();
                }
            }
            );
        }
        // selectAll is a CheckBox, so its click handler runs after the box has toggled and sees
        // the new state.
        if (selectAll!= null) {
            selectAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteDeviceActivity_.this.selectAll();
                }
            }
            );
        }
        // delete is both a field and a click target, so the base class and the handler share one
        // view.
        if (delete!= null) {
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteDeviceActivity_.this.delete();
                }
            }
            );
        }
        // Runs last, after all three fields and handlers are bound.
        initDate();
    }
}
