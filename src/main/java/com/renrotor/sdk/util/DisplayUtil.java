/*
 * Derives screen sizes in pixels from a context's display metrics.
 */
package com.renrotor.sdk.util;

import android.content.Context;

public class DisplayUtil {

    public static float getScreenWidth(Context context) {
        if (context == null) {
            // A null context yields -1 instead of a width.
            return -1f;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes a caller's int cast round to nearest: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0.
        return (dpValue * scale + 0.5f);
    }

}
