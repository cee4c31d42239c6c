// Stand-in for the UNAD ad SDK's banner view (not served here): an empty view placed in layouts;
// every load answers "no fill" through onAdFailed on the main looper.
package com.renrotor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renrotor.sdk.dto.AdError;

public class UNADBannerView extends FrameLayout {
    private String adUnitId;
    private AdViewListener listener;

    public interface AdViewListener {
        void onAdLoaded(UNADBannerView view);

        void onAdFailed(UNADBannerView view, AdError error);

        void onAdClicked(UNADBannerView view);

        void onAdOpen(UNADBannerView view);

        void onAdClose(UNADBannerView view);
    }

    public UNADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdFailed(UNADBannerView.this, new AdError("No fill for " + adUnitId));
            }
        });
    }

    public void pause() {
    }

    public void destroy() {
        listener = null;
    }
}
