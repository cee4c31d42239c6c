package com.ralnoto.tool;

import android.content.Context;

import com.renrotor.sdk.util.DisplayUtil;

/**
 * The screen width in pixels, as DisplayUtil measures it.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return (int) DisplayUtil.getScreenWidth(context);
    }
}
