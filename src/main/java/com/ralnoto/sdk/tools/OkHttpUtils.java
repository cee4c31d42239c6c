/*
 * Holds one shared OkHttpClient, built on first use with a 5 s connect timeout and 10 s read and
 * write timeouts, and cancels its calls by tag or all at once.
 */
package com.ralnoto.sdk.tools;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * OkHttp网络处理的单例类
 *
 */
public class OkHttpUtils
{

    /**
     * Volatile so the double-checked lock in initOkHttp3 publishes the fully built client to other
     * threads.
     */
    private static volatile OkHttpClient sOkHttpClient;

    /**
     * 初始化请求设置
     */
    public static void initOkHttp3() {
        if (sOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                // Checked again under the lock so two threads that both pass the first check build
                // only one client.
                if (sOkHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.readTimeout(10, TimeUnit.SECONDS);//读取超时
                    builder.writeTimeout(10, TimeUnit.SECONDS);//写入超时
                    builder.connectTimeout(5, TimeUnit.SECONDS);//连接超时
                    sOkHttpClient = builder.build();
                }
            }
        }
    }


    public static OkHttpClient getInstance(){
        if (sOkHttpClient == null) {
            initOkHttp3();
        }
        return sOkHttpClient;
    }

    /**
     * Cancels queued and running calls whose request tag equals tag; it does nothing for a null
     * tag or before the client exists.
     */
    public static synchronized void cancel(Object tag) {
        if (tag == null) return;
        if (sOkHttpClient == null) return;
        Dispatcher dispatcher = sOkHttpClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    public static synchronized void cancelAll() {
        if (sOkHttpClient == null) return;
        sOkHttpClient.dispatcher().cancelAll();
    }

}
