/*
 * Fragment for the third_activity layout that opens the password, album and about screens,
 * confirms before closing the app, and manages a banner ad plus a rewarded ad that suppresses ads
 * for a while. All ad work depends on AdInfoManager.adInfo. The suppression window starts at the
 * SP_REMOVE_AD_TIME timestamp and lasts getRemoveHours hours. init registers with EventBus and
 * wires the reward button, so removeAdLayout and buttonGo must already be bound when it runs.
 * onResume and ad-config events reload the banner. Finishing a rewarded ad stores the current
 * time, hides the banner and posts a MessageEvent.
 */
package com.v380.main.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralnoto.ad.AdInfoManager;
import com.ralnoto.v380s.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renrotor.sdk.UNADBannerView;
import com.renrotor.sdk.dto.AdError;
import com.v380.comm.CommomDialog;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.ui.AboutActivity_;
import com.v380.devicemanagement.ui.AlbumActivity_;
import com.v380.devicemanagement.ui.UpdatePwdActivity_;
import com.v380.main.model.MessageEvent;

import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.third_activity)
public class ThirdFragment extends HomeBaseFragment {
    private static final String TAG = "ThirdFragment";
    /**
     * Becomes true only in the banner's onAdLoaded callback, so later resumes skip reloading; a
     * failed load leaves it false, and the next resume tries again.
     */
    private Boolean isBannerLoaded = false;
    private long startTime = 0;
    RelativeLayout removeAdLayout;
    ImageView buttonGo;
    UNADBannerView bannerContainer;
    private boolean mHasShowDownloadActive = false;
    private RewardedAd rewardedAd;
    /**
     * Set when the user asks to watch before an ad is ready, so onAdLoaded shows the ad at once.
     */
    private boolean showAwardAdDirect = false;
    private AdView adView;
    /**
     * Stops loadRewardAd from starting a second load while one is in flight; cleared on load
     * success, on load failure and in watchRewardAd.
     */
    private boolean isAwardLoading = false;

    void init() {
        EventBus.getDefault().register(this);
        initRewardAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (null != bannerContainer) {
            bannerContainer.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the ad-config message reloads the banner; any other message is ignored here.
        if (event.getMessage().equals(MessageEvent.MESSAGE_EVENT_AD_CONFIG)) {
            loadBannerAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so an expired suppression window brings the banner back.
        loadBannerAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerContainer.pause();
    }

    void updatePwd() {
        startActivity(new Intent(getLifecycleActivity(), UpdatePwdActivity_.class));
    }

    void updatenNotification() {
    }

    void exit() {
        CommomDialog dialog = new CommomDialog(getLifecycleActivity(), R.style.dialog, getString(R.string.str_Notic_Close_APP), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The app's activity closes only when the user confirms; cancelling just closes
                // the dialog.
                if (confirm) {
                    getLifecycleActivity().finish();
                }
            }
        });
        dialog.show();
    }

    void photoManage() {
        // Below Android 11 the album opens only if both storage permissions are granted; from
        // Android 11 on it opens without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            new RxPermissions(getLifecycleActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isGrant) throws Exception {
                    if (isGrant) {
                        startActivity(new Intent(getLifecycleActivity(), AlbumActivity_.class));
                    }
                }
            });
        } else {
            startActivity(new Intent(getLifecycleActivity(), AlbumActivity_.class));
        }
    }

    void about() {
        startActivity(new Intent(getLifecycleActivity(), AboutActivity_.class));
    }

    void help() {
    }

    private void loadBannerAd() {
        // Without ad config, or with ads switched off, the banner's visibility is left as it is.
        if(null == AdInfoManager.adInfo || !AdInfoManager.adInfo.isIsAdOpen()){
            return ;
        }

        long lastTime = new SharedPreferencesUtil(getLifecycleActivity()).getAttributeLong(SharedPreferencesUtil.SP_REMOVE_AD_TIME);
        // The window in milliseconds is removeHours × 3,600,000; with removeHours 24 and a reward
        // earned at time T, the banner stays hidden until T plus 86,400,000 ms.
        if (System.currentTimeMillis() - lastTime < AdInfoManager.adInfo.getRemoveHours() * 3600 * 1000) {
            //拥有去除广告权益
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            // The listener is attached and a load started only until the first load succeeds.
            if (!isBannerLoaded) {
                initBannerAD();
                bannerContainer.loadAd();
            }
        }
    }

    private void initBannerAD() {
        if (null == AdInfoManager.adInfo) {
            return ;
        }
        // The unit ID and listener must be set before loadBannerAd calls loadAd.
        bannerContainer.setAdUnitId("YOUR_ADGO_BANNER_UNIT_ID");
        bannerContainer.setAdViewListener(new UNADBannerView.AdViewListener() {
            @Override
            public void onAdLoaded(UNADBannerView unadBannerView) {
                isBannerLoaded =true ;
                Log.i(TAG,"Banner onAdViewLoaded");
            }

            @Override
            public void onAdFailed(UNADBannerView unadBannerView, AdError adError) {
                Log.i("ADGO" ,"Banner error onAdViewFailed" + adError.getMessage());
            }

            @Override
            public void onAdClicked(UNADBannerView unadBannerView) {
                Log.i(TAG,"Banner onAdViewClicked");
            }

            @Override
            public void onAdOpen(UNADBannerView unadBannerView) {

            }

            @Override
            public void onAdClose(UNADBannerView unadBannerView) {

            }
        } );
    }

    private void initRewardAd() {
        // Stays hidden until a rewarded ad has loaded and showRemoveAdLayout reveals it.
        removeAdLayout.setVisibility(View.GONE);
        buttonGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user confirms before the rewarded ad plays.
                CommomDialog dialog = new CommomDialog(getLifecycleActivity(), R.style.dialog, getString(R.string.removeAds), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            watchRewardAd();
                        }
                    }
                });
                dialog.show();
            }
        });
        loadRewardAd();
    }

    private void loadRewardAd() {

        if (null == AdInfoManager.adInfo) {
            return ;
        }
        if (!AdInfoManager.adInfo.isIsAdOpen()) {
            return ;
        }
        // Reward ads are loaded only when the GDT flag is exactly "YES".
        if (!AdInfoManager.adInfo.getGDT().getIsRewardOn().equals("YES")) {
            return;
        }

        if (isAwardLoading) {
            return;
        }
        // The direct-show request is reset at the start of each load; watchRewardAd sets it again
        // after calling this method, so its own request survives.
        showAwardAdDirect = false;
        isAwardLoading = true;
        long lastTime = new SharedPreferencesUtil(getLifecycleActivity()).getAttributeLong(SharedPreferencesUtil.SP_REMOVE_AD_TIME);
        // Inside the suppression window the entry point stays hidden and no ad is requested.
        if (System.currentTimeMillis() - lastTime < AdInfoManager.adInfo.getRemoveHours() * 3600 * 1000) {
            //拥有去除广告权益
            removeAdLayout.setVisibility(View.GONE);
        } else {
            FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Code to be invoked when the ad showed full screen content.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Code to be invoked when the ad dismissed full screen content.
                        rewardedAd = null;
                        removeAdLayout.setVisibility(View.GONE);
                        loadRewardAd();
                    }
                };
            RewardedAd.load(getLifecycleActivity(), AdInfoManager.adInfo.getGDT().getReward(), new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            // Code that runs if the ad is loaded
                            rewardedAd = ad;
                            // Attaching the callback here lets a dismissal start the reload.
                            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                            isAwardLoading = false;
                            showRemoveAdLayout();
                            // True when the user tapped while the ad was still loading.
                            if (showAwardAdDirect) {
                                watchRewardAd();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Code to run if ad fails to load
                            isAwardLoading = false;
                        }
                    });
        }
    }
    private void showRemoveAdLayout() {
            removeAdLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Plays the ad if one is loaded; otherwise it starts a load and flags it to play as soon as
     * onAdLoaded fires. Clearing isAwardLoading first lets that load start even if an earlier one
     * is still pending.
     */
    private void watchRewardAd() {
        // RewardedAd may be null if the ad is not ready, due to the ad not being loaded correctly.
        isAwardLoading = false;
        if (null != rewardedAd) {
            rewardedAd.show(getLifecycleActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    long currentTime = System.currentTimeMillis();
                    // This timestamp opens the suppression window that loadBannerAd and
                    // loadRewardAd check.
                    new SharedPreferencesUtil(getLifecycleActivity()).addAttribute(SharedPreferencesUtil.SP_REMOVE_AD_TIME, currentTime);
                    removeAdLayout.setVisibility(View.GONE);
                    MessageEvent messageEvent = new MessageEvent("Remove banner");
                    // Other subscribers learn the banner is gone; this fragment's onEvent acts
                    // only on the config message.
                    EventBus.getDefault().post(messageEvent);
                    bannerContainer.setVisibility(View.GONE);
                    bannerContainer.destroy();
                }
            });
        } else {
            loadRewardAd();
            showAwardAdDirect = true;
        }
    }

    @Override
    public boolean onBack() {
        return true;
    }
}
