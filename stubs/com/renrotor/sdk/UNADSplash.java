// Stand-in for the UNAD ad SDK's splash ad (not served here): every load answers "no fill"
// through onAdFailed on the main looper, so the launch goes on.
package com.renrotor.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.renrotor.sdk.dto.AdError;

public class UNADSplash {
    private String adUnitId;
    private AdViewListener listener;

    public enum SKIPTYPE {
        CLICK
    }

    public interface AdViewListener {
        void onAdLoaded();

        void onAdClicked();

        void onAdOpen();

        void onAdClose();

        void onAdFailed(AdError error);
    }

    public UNADSplash(Application application) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    // The look and timing settings matter only for an ad that shows.
    public void setSkipButtonType(SKIPTYPE type) {
    }

    public void setAppName(String appName) {
    }

    public void setDurationTime(int seconds) {
    }

    public void setIntervals(int seconds) {
    }

    public void setTimeoutTime(int seconds) {
    }

    public void loadAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdFailed(new AdError("No fill for " + adUnitId));
            }
        });
    }
}
