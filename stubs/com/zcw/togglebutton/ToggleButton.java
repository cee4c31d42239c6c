// Stand-in for com.zcw.togglebutton.ToggleButton (not served here): an on/off switch drawn as a
// track and knob (green when on, grey when off). A tap and toggleOn()/toggleOff() change the state
// and tell the listener; setToggleOn()/setToggleOff() change it silently. The view is selected
// while on.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean toggleOn;
    private OnToggleChanged listener;

    /**
     * Unlike the library, which reads its on, off and knob colours, border width and animation
     * from the layout attributes, this stub passes attrs only to View, so the fixed colours in
     * onDraw always apply and the knob jumps without animating.
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleOn)
                    toggleOff();
                else
                    toggleOn();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggleOn() {
        toggleOn = true;
        setSelected(true);
    }

    public void setToggleOff() {
        toggleOn = false;
        setSelected(false);
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null)
            listener.onToggle(true);
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null)
            listener.onToggle(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(toggleOn ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 3, paint);
    }
}
