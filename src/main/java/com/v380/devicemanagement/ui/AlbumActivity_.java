/*
 * Turns AlbumActivity into a screen whose widgets and handlers are bound once its layout is set.
 * onCreate registers this instance with a private notifier around the base onCreate, then sets
 * activity_album. Any of the three setContentView overloads fires the notifier. onViewChanged then
 * fills eight fields, wires six click targets, and runs initDate and initView in that order.
 * deleteFile runs its base body on a worker, and deletePhotoUI posts its base body to the main
 * thread, so the worker can hand back without touching views off the main thread.
 */
package com.v380.devicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380s.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the activity_album views and clicks into AlbumActivity, runs initView (which builds the
 * adapters) after binding, deletes files on a worker thread and refreshes on the main thread.
 */
public final class AlbumActivity_
    extends AlbumActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. It is current only during the base onCreate and is fired by each
     * setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a widget of the wrong class fails at the explicit cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and restored after super.onCreate, so nested
        // creations each keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base onCreate, so the fields are still null while the base onCreate runs.
        // This call starts the binding.
        setContentView(R.layout.activity_album);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any later content change reruns onViewChanged and calls
        // initDate and initView again.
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
        selectAll = ((CheckBox) hasViews.internalFindViewById(R.id.selectAll));
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        // videoView is bound as a GridView, so the layout element with this id must be a GridView
        // or this cast throws.
        videoView = ((GridView) hasViews.internalFindViewById(R.id.videoView));
        selectBody = ((RelativeLayout) hasViews.internalFindViewById(R.id.selectBody));
        progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
        selected = ((TextView) hasViews.internalFindViewById(R.id.selected));
        View view_head_left = hasViews.internalFindViewById(R.id.head_left);
        View view_delete = hasViews.internalFindViewById(R.id.delete);
        if (view_head_left!= null) {
            view_head_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlbumActivity_.this.head_left();
                }
            }
            );
        }
        // selected, selectAll, title1 and title2 are both stored fields and click targets, so the
        // handlers hang off the same references the base class holds.
        if (selected!= null) {
            selected.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlbumActivity_.this.selected();
                }
            }
            );
        }
        // selectAll is a CheckBox, and its click listener runs after the box has toggled, so the
        // base handler sees the new checked state.
        if (selectAll!= null) {
            selectAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlbumActivity_.this.selectAll();
                }
            }
            );
        }
        // delete has no field, so only its handler depends on the lookup.
        if (view_delete!= null) {
            view_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlbumActivity_.this.delete();
                }
            }
            );
        }
        if (title1 != null) {
            title1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlbumActivity_.this.title1();
                }
            }
            );
        }
        if (title2 != null) {
            title2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlbumActivity_.this.title2();
                }
            }
            );
        }
        // initDate runs only after every field and listener is set, and before initView.
        initDate();
        // initView is the screen's @AfterViews step: it builds the adapters that onResume refills.
        initView();
    }

    void deleteFile(final int number) {
        // Queues the base deletion on the background executor and returns at once; number is
        // captured as passed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AlbumActivity_.super.deleteFile(number);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of being lost
                    // in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    void deletePhotoUI(final int number) {
        // Posted to the main thread's queue even when the caller is already there, so the refresh
        // runs after the current message finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call runs the base body; a plain call would reenter this
                // override and post again without end.
                AlbumActivity_.super.deletePhotoUI(number);
            }
        }
        , 0);
    }

}
