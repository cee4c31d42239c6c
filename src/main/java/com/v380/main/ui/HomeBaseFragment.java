/*
 * Base for the home screen fragments. It holds a title and icon id for each fragment and requires
 * an onBack handler from subclasses. It also shows long toasts and drives a progress overlay that
 * lives in the host activity and is found by view id. openProgressBar and closeProgressBar show
 * and hide that overlay. They also store a closable flag in the view's tag, which
 * isProgressBarClose reads back. The progress helpers do nothing, or return false, once the
 * activity is null or finishing.
 */
package com.v380.main.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralnoto.v380s.R;

public abstract class HomeBaseFragment extends Fragment {
    private String title;
    private int iconId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public abstract boolean onBack() ;

    /**
     * Any exception is swallowed, for example when the fragment is no longer attached, so a failed
     * toast never interrupts the caller.
     */
    protected void showLongToast(String errorMessage) {
        try {
            Toast.makeText(getLifecycleActivity(), errorMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

    }

    protected void showLongToast(int resId) {
        try {
            Toast.makeText(getLifecycleActivity(), getString(resId), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing once the activity is null or finishing. The tag stores closable as the string
     * "true" or "false", which isProgressBarClose reads back. The view must contain progressBarTitle.
     */
    protected void openProgressBar(int id, int resId,
                                   boolean closable) {
        if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
            return;
        View view = getLifecycleActivity().findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setTag(closable + "");

        TextView title = (TextView) view
                .findViewById(R.id.progressBarTitle);
        title.setText(getString(resId));
    }

    protected void closeProgressBar(int id) {
        if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
            return;
        View view = getLifecycleActivity().findViewById(id);
        // Resetting the tag means isProgressBarClose returns false after the overlay is closed,
        // whatever closable was when it was opened.
        view.setTag("false");
        view.setVisibility(View.GONE);
        TextView title = (TextView) view
                .findViewById(R.id.progressBarTitle);
        title.setText("");
    }

    /**
     * Returns true only while the tag holds the string "true" that openProgressBar stores. A
     * Boolean tag would not match.
     */
    protected boolean isProgressBarClose(int id) {

        if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
            return false;

        View view = getLifecycleActivity().findViewById(id);
        Object tag = view.getTag();
        if ("true".equals(tag)) {
            return true;
        }
        return false;
    }

    protected boolean isProgressBarShow(int id) {
        if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
            return false;
        View view = getLifecycleActivity().findViewById(id);
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        if (view.getVisibility() == View.VISIBLE)
            return true;
        return false;
    }
}
