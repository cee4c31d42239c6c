/*
 * Fills in PhotoBrowseActivity's view fields and click handlers whenever a content view is set.
 * onCreate makes this instance's notifier current while init_ registers the activity and
 * super.onCreate runs, then restores the old notifier and sets the layout. Each setContentView
 * override calls notifyViewChanged, which runs onViewChanged.
 */
package com.v380.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380s.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the act_photo_browse views into PhotoBrowseActivity, wires head_left to head_left() and
 * head_right to delete(), then runs initDate.
 */
public final class PhotoBrowseActivity_
    extends PhotoBrowseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The cast is unchecked; a wrong view type fails with ClassCastException where the result is
     * used.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ and super.onCreate so registerOnViewChangedListener
        // attaches this activity to onViewChangedNotifier_ and not to the notifier that was
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the old notifier is restored; the override still notifies
        // onViewChangedNotifier_ directly.
        setContentView(R.layout.act_photo_browse);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call means the views exist when onViewChanged looks them up;
        // each content change reruns the binding and initDate.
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
        mPhotoPager = ((ViewPager) hasViews.internalFindViewById(R.id.mPhotoPager));
        head_title = ((TextView) hasViews.internalFindViewById(R.id.head_title));
        // A click listener is attached only when the layout has that id.
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoBrowseActivity_.this.head_left();
                }
            }
            );
        }
        View view_head_right = hasViews.internalFindViewById(R.id.head_right);
        if (view_head_right!= null) {
            view_head_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoBrowseActivity_.this.delete();
                }
            }
            );
        }
        // Last, so initDate sees mPhotoPager and head_title already assigned, or null when the
        // layout lacks them.
        initDate();
    }

}
