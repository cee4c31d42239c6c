// Stand-in for the UNAD ad SDK's entry point (not served here): there is nothing to set up, so
// initialising reports success on the main looper.
package com.renrotor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renrotor.sdk.dto.AdError;

public class UNAD {

    public interface InitCallback {
        void onSuccess();

        void onError(AdError error);
    }

    public static void initialize(String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
