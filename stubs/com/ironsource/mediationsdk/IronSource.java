// Stand-in for the IronSource mediation SDK (not served here): every interstitial load answers
// "no fill" through the listener on the main looper (init is not needed first), and a show with
// nothing loaded fails the same way.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener listener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // Nothing to set up: no network is reached.
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No fill"));
            }
        });
    }

    public static void showInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ad loaded"));
            }
        });
    }
}
