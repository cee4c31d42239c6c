/*
 * Loads and shows a full-screen app-open ad from the GDT block of AdInfoManager.adInfo when the
 * process comes to the foreground. The constructor registers for activity callbacks, which keep
 * currentActivity on the last started or resumed activity, and for process lifecycle events, whose
 * ON_START reaches onStart. fetchAd checks the config switches and then requests an ad. A loaded
 * ad is shown at once unless one was dismissed since the last onStart. Failures retry after a
 * second within a three-attempt budget, which is reset whenever showing succeeds, fails or is
 * skipped.
 */
package com.ralnoto.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.v380.BaseApplication;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = AdInfo.TEST_AD_ID_SPLASH;
    /**
     * Static, so shared by every instance. It is set once the ad is on screen and cleared on
     * dismissal, which keeps showAdIfAvailable from showing a second ad over the first.
     */
    private static boolean isShowingAd = false;

    private final BaseApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private long startLoadTime;
    /**
     * True after the user closes an ad; a replacement that loads meanwhile is kept but not shown
     * until onStart clears the flag on the next foregrounding.
     */
    private static boolean isDismissAd = false;
    private int retryTimes = 1;

    /**
     * Constructor.
     */
    public AppOpenManager(BaseApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    // 请求广告
    public void fetchAd() {
        //只请求 3 次
        if (retryTimes > 3) return;
        // The count rises before the config checks, so calls stopped by them still use up an
        // attempt. Tracing from 1: calls at 1, 2 and 3 proceed and leave 4, so the fourth call
        // returns, giving three requests until the count is reset to 1.
        retryTimes++;
        if (AdInfoManager.adInfo == null) return;

        //总开关
        if (!AdInfoManager.adInfo.isIsAdOpen()) return;

        // 是否展示开屏
        if (!AdInfoManager.adInfo.getGDT().getIsSplashOn().equals("YES")) return;

        // 已有加载好的广告则不再请求
        if (isAdAvailable()) {
            return;
        }
        startLoadTime = System.currentTimeMillis();
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Stored even when not shown, so isAdAvailable turns true and the next
                        // showAdIfAvailable uses it without a new request.
                        appOpenAd = ad;
                        // 可能广告不需要了，已经进主界面了，就判断一下还需不需要
                        if (!isDismissAd) {
                            showAdIfAvailable();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // 用于打印总共请求了几次广告。
                        Log.d("OPEN_AD", "FAIL");
                        // Retries after 1000 ms on a Handler bound to the calling thread's Looper;
                        // each retry passes the attempt limit again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchAd();
                            }
                        }, 1000);
                    }
                };
        AdRequest request = getAdRequest();
        // The unit id comes from getGDT().getSplash(), so test mode swaps in AdInfo's splash test
        // constant.
        AppOpenAd.load(
                myApplication,
                AdInfoManager.adInfo.getGDT().getSplash(), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }


    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * 展示广告
     */
    public void showAdIfAvailable() {
        // 正在展示广告时不再重复展示
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the shown ad makes isAdAvailable false so fetchAd requests
                            // a new one; isDismissAd keeps that ad from appearing until the next
                            // onStart.
                            appOpenAd = null;
                            isShowingAd = false;
                            isDismissAd = true;
                            retryTimes = 1;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // isDismissAd is left unchanged, so a replacement that loads is shown
                            // at once unless an earlier dismissal still blocks it.
                            appOpenAd = null;
                            retryTimes=1;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // 展示广告
            appOpenAd.show(currentActivity);
            // 广告回调
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Also reached while an ad is on screen; fetchAd then returns early after using one
            // attempt.
            retryTimes = 1;
            fetchAd();
        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Each move to the foreground re-enables automatic showing before trying the ad already
        // loaded.
        isDismissAd = false;
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // currentActivity is the activity passed to show, so each start and resume keeps it
        // current.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the activity that is still current clears the reference; the next start or resume
        // sets it again.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }


}
