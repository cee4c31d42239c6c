/*
 * Zooms the image with a two-finger pinch by scaling the whole view, keeping the factor between 1x
 * and 4x.
 */
package com.v380.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that two fingers zoom between 1x and 4x.
 */
public class PinchImageView extends ImageView {
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PinchImageView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch factors multiply into the kept scale, which is then clamped: at 3x a
                // factor of 1.5 gives 4.5 and stops at 4.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the view keeps receiving the moves that
        // follow the first finger.
        return true;
    }
}
