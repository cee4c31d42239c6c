/*
 * Sends asynchronous GET requests through one shared OkHttp client, built once in the static block
 * with 20-second connect and 30-second read timeouts and an in-memory cookie store keyed by host.
 * Callers pass a URL, optional query parameters and an HttpCallback. The response body comes back
 * as a string through onSuccess, and transport errors or failures while reading the body go to
 * onFailure, with both called on OkHttp's background thread.
 */
package com.renrotor.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：OkHttp的帮助类
 *   注：要在AndroidManifest.xml添加上网的权限
 */

public class HttpUtil {

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    // OKHTTP客户端
    private static OkHttpClient client;
    static {
        OkHttpClient.Builder okHttpBuilder =  new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.cookieJar(new CookieJar() {
            private final ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<String, List<Cookie>>();

            @Override
            public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
                // Each response replaces all cookies stored for that host, so cookies from an
                // earlier response to the same host are dropped.
                cookieStore.put(httpUrl.host(), cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                List<Cookie> cookies = cookieStore.get(httpUrl.host());
                // An unknown host gets an empty list, since OkHttp expects a non-null list.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        });
        client = okHttpBuilder.build();
    }

    /**
     * 发送get请求
     * @param url   地址
     * @param params   参数
     * @param callback 返回的回调
     */

    public static void get2(String url, Map<String, String> params, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, before any request is
        // queued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    final String responsestr = response.body().string();
                    callback.onSuccess(call, responsestr);
                } catch (Exception e) {
                    callback.onFailure(call, e);
                }
            }
        });
    }

}
