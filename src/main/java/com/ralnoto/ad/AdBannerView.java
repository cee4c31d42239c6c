/*
 * Shows a single banner ad in an inflated container, loaded from Google Mobile Ads, Facebook
 * Audience Network, or each in turn. Callers set the activity, the network switches, the ad unit
 * IDs, the show type and the interval, then call loadAd. loadAd stops early when AdInfoManager has
 * no config, ads are off, or the remove-ads period is still running. showType picks the network: 1
 * and 4 start with Google, 2 and 5 start with Facebook, and 3 alternates; on a failed load, 4
 * falls back to Facebook, 5 to Google, and 3 calls loadAd again. pause stops the refresh timer,
 * and destroy stops it and frees both views.
 */
package com.ralnoto.ad;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.ralnoto.v380s.R;
import com.v380.comm.SharedPreferencesUtil;

public class AdBannerView extends FrameLayout {

    private Context mContext;
    private View mView;
    ViewGroup bannerContainer;
    private Activity currentActivity;
    private com.google.android.gms.ads.AdView googleView;
    private com.facebook.ads.AdView fbView;
    private Boolean isShowing = false;

    /**
     * These boxed flags have no default, and fetchGoogle and fetchFBAd unbox them, so each
     * network's setter must be called before that network is fetched.
     */
    private Boolean isGoogleAdOpen;
    private Boolean isFacebookAdOpen;

    private String googleID;
    private String facebookID;
    /**
     * Set by pause, destroy and an active remove-ads period, and cleared by loadAd; startNextFetch
     * and the timer's onFinish check it, so no refresh is scheduled or run while it is set.
     */
    private Boolean isStop = false;

    private CountDownTimer mCountDownTimer;
    /**
     * Refresh interval in seconds; startNextFetch multiplies it by 1000, so the default of 30
     * gives a 30000 ms timer.
     */
    private int showSeconds = 30;

    /**
     * The network for the next alternating load: false means Google. loadAd flips it after each
     * choice, so loads go Google, Facebook, Google, and so on.
     */
    private Boolean isGoogleShow = false;

    /**
     * 0, the default, or any value outside 1 to 5 makes loadAd fetch nothing.
     */
    private int showType;

    public AdBannerView(Context context) {
        super(context);
        init(context, null);
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setGoogleAdOpen(Boolean isGoogleAdOpen) {
        this.isGoogleAdOpen = isGoogleAdOpen;
    }

    public void setFacebookAdOpen(Boolean isFacebookAdOpen) {
        this.isFacebookAdOpen = isFacebookAdOpen;
    }

    public void setGoogleID(String googleID) {
        this.googleID = googleID;
    }

    public void setFacebookID(String fbID) {
        this.facebookID = fbID;
    }


    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mView = inflater.inflate(R.layout.ad_banner_view, this, true);
        // The cast requires bannerContainer in the layout to be a LinearLayout.
        bannerContainer = (LinearLayout) mView.findViewById(R.id.bannerContainer);
    }

    public void pause() {
        this.isStop = true;
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Unlike pause, this also releases both ad views, and the Google view is paused before it is
     * destroyed.
     */
    public void destroy() {
        isStop = true;
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (fbView != null) {
            fbView.destroy();
            fbView = null;
        }

        if (googleView != null) {
            googleView.pause();
            googleView.destroy();
            googleView = null;
        }
    }

    public void loadAd() {
        isStop = false;
        if (AdInfoManager.adInfo == null) {
            return;
        }

        if (!AdInfoManager.adInfo.isIsAdOpen()) {
            return;
        }

        {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext);
            long removeTime = sp.getAttributeLong(SharedPreferencesUtil.SP_REMOVE_AD_TIME);
            // The hours are converted to milliseconds, so 24 hours gives a window of 24*60*60*1000
            // = 86,400,000 ms after the stored removal time. Inside that window the banner is
            // hidden, refreshing stops and both views are freed.
            if ((System.currentTimeMillis() - removeTime) < (AdInfoManager.adInfo.getRemoveHours() * 60 * 60 * 1000)) {
                bannerContainer.setVisibility(View.GONE);
                isStop = true;
                if (googleView != null) {
                    googleView.pause();
                    googleView.destroy();
                    googleView = null;
                }

                if (fbView != null) {
                    fbView.destroy();
                    fbView = null;
                }
                return;
            }
        }

        if (isShowing) {
            return;
        }

        switch (showType) {
            case 1:
            case 4:
                // Google
                fetchGoogle();
                break;
            case 2:
            case 5:
                // Facebook
                fetchFBAd();
                break;
            case 3:
                // Alternate between Google and Facebook
                if (isGoogleShow) {
                    fetchFBAd();
                } else {
                    fetchGoogle();
                }
                isGoogleShow = !isGoogleShow;
                break;
            default:
                break;
        }


    }

    private void fetchGoogle() {
        if (!isGoogleAdOpen) { // 未开启
            return;
        }
        // A non-null view means a request is in flight or an ad is showing, so no second request
        // starts; a failed load or a Facebook load clears the view.
        if (googleView != null) {
            return;
        }

        googleView = new com.google.android.gms.ads.AdView(mContext);
        googleView.setAdUnitId(googleID);

        AdRequest adRequest = new AdRequest.Builder().build();

        // getAdSize reads the display from currentActivity, so setCurrentActivity must be called
        // before any Google fetch.
        AdSize adSize = getAdSize();
        googleView.setAdSize(adSize);
        googleView.loadAd(adRequest);

        googleView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The failed view is dropped, so a later load can request a new one.
                googleView.destroy();
                googleView = null;
                // In alternating mode, loadAd now picks Facebook, because isGoogleShow was flipped
                // when this request started.
                if (showType == 3) {
                    loadAd();
                }

                if (showType == 4) {
                    fetchFBAd();
                }
            }

            @Override
            public void onAdLoaded() {

                // Replaces whatever banner was showing before. Dropping the Facebook view
                // afterwards lets a later Facebook fetch create a new view, because fetchFBAd
                // returns early while fbView is non-null.
                bannerContainer.removeAllViews();
                bannerContainer.addView(googleView);
                bannerContainer.setVisibility(View.VISIBLE);

                if (fbView != null) {
                    fbView.destroy();
                    fbView = null;
                }

            }

            @Override
            public void onAdOpened() {
            }
        });
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = currentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Turns pixels into a density-independent width, which the adaptive size call expects. For
        // example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getContext(), adWidth);
    }

    private void startNextFetch() {
        if (isStop) {
            return;
        }
        // Counts down showSeconds seconds in one-second ticks; the ticks do nothing and only
        // onFinish acts.
        mCountDownTimer = new CountDownTimer((showSeconds * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isStop) {
                    return;
                }

                // Clearing the field before loadAd means pause and destroy find no pending timer
                // to cancel.
                mCountDownTimer.cancel();
                mCountDownTimer = null;
                loadAd();
            }
        }.start();
    }

    private void fetchFBAd() {
        if (!isFacebookAdOpen) {
            return;
        }
        if (fbView != null) {
            return;
        }
        // The Facebook view is built from the activity and has a fixed 50-high banner size, unlike
        // the adaptive width used for Google.
        fbView = new com.facebook.ads.AdView(currentActivity, facebookID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        AdView.AdViewLoadConfig loadAdConfig = fbView.buildLoadAdConfig()
                .withAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("Facebook", "load fail");
                        fbView.destroy();
                        fbView = null;
                        // Mirrors the Google failure path: alternating mode retries with the other
                        // network, and mode 5 falls back to Google.
                        if (showType == 3) {
                            loadAd();
                        }

                        if (showType == 5) {
                            fetchGoogle();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(fbView);
                        bannerContainer.setVisibility(View.VISIBLE);

                        // Drops the Google view so that a later Google fetch can create a new one,
                        // because fetchGoogle returns early while googleView is non-null.
                        if (googleView != null) {
                            googleView.pause();
                            googleView.destroy();
                            googleView = null;
                        }

                        // Only a Facebook load in alternating mode schedules the next refresh,
                        // after showSeconds.
                        if (showType == 3) {
                            startNextFetch();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                }).build();
        fbView.loadAd(loadAdConfig);
    }
}
