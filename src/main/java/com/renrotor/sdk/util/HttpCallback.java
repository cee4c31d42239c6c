package com.renrotor.sdk.util;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/**
 * Context is accepted but not stored. HttpUtil calls both methods on OkHttp's background thread.
 */
public abstract class HttpCallback {
    public HttpCallback(Context context) {

    }

    /**
     * 访问成功回调方法
     *
     * @param call
     * @param result   回调的结果
     */
    public abstract void onSuccess(Call call, String result) throws IOException;

    /**
     * 访问失败回调方法
     * @param call
     * @param e    异常信息
     */
    public abstract void onFailure(Call call, Exception e);
}
