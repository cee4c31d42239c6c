/*
 * Dialog whose layout and view references are set up entirely in the constructor. The fluent
 * setters change those views at any time. Both buttons route through one click handler, which
 * reports to the listener and then dismisses.
 */
package com.v380.comm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.v380s.R;

/**
 * Confirm dialog: a title, a message and cancel/confirm buttons. The views exist from the
 * constructor on, so the texts may be changed before or after show(). Either button reports to
 * the listener and closes the dialog.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * Bound once in the constructor; the title keeps the layout's own visibility until setTitle
     * shows it.
     */
    private TextView titleTxt, contentTxt, submitTxt, cancelTxt;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close the dialog. Closing by the back key bypasses onClick, so
        // the listener is not told.
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.dialog_title);
        contentTxt = (TextView) findViewById(R.id.dialog_content);
        submitTxt = (TextView) findViewById(R.id.dialog_submit);
        cancelTxt = (TextView) findViewById(R.id.dialog_cancel);
        contentTxt.setText(content);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public CommomDialog setTitle(String title) {
        titleTxt.setText(title);
        titleTxt.setVisibility(View.VISIBLE);
        return this;
    }

    public CommomDialog setSubmitTxt(String text) {
        submitTxt.setText(text);
        return this;
    }

    public CommomDialog setCancelTxt(String text) {
        cancelTxt.setText(text);
        return this;
    }

    public CommomDialog setCancelVisibility(int visibility) {
        cancelTxt.setVisibility(visibility);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // confirm is true only for the submit view; a click on cancel, or on any other view
            // using this handler, reports false.
            listener.onClick(this, v.getId() == R.id.dialog_submit);
        }
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
