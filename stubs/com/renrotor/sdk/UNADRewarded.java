// Stand-in for the UNAD ad SDK's rewarded ad (not served here): every load answers "no fill"
// through onAdFailed on the main looper; a show with nothing loaded fails the same way and
// rewards nothing.
package com.renrotor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renrotor.sdk.dto.AdError;

public class UNADRewarded {
    private String adUnitId;
    private AdViewListener listener;

    public interface AdViewListener {
        void onAdLoaded();

        void onAdFailed(AdError error);

        void onAdOpen();

        void onAdClose();

        void onUserEarnedReward();

        void onAdClicked();
    }

    public UNADRewarded(Activity activity) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        fail("No fill for " + adUnitId);
    }

    public void show(Activity activity) {
        fail("No ad loaded for " + adUnitId);
    }

    private void fail(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdFailed(new AdError(message));
            }
        });
    }
}
