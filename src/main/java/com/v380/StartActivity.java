/*
 * Runs the launch screen: it shows a splash ad, or skips it when the ad settings turn ads off, and
 * then moves on to the main screen. The path is onCreate → initDate → loadAd, and the ads-off
 * branch, ad close and ad failure each call startMain. When the PWDEORD preference is non-empty,
 * startMain shows LockDialog first and continues only from its result callback. start launches
 * NewMenuActivity2 only when the "if_first_start" extra is true, and it always finishes this
 * activity.
 */
package com.v380;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnoto.ad.AdInfoManager;
import com.ralnoto.v380s.R;
import com.renrotor.sdk.UNADSplash;
import com.renrotor.sdk.dto.AdError;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.ui.LockDialog;

public class StartActivity extends Activity {

	/**
	 * Becomes true when the "if_first_start" extra is absent.
	 */
	private Boolean isFirstStart = false;

	SharedPreferencesUtil sp;
	/**
	 * False while paused; every onResume after the first goes to startMain, so coming back to this
	 * screen, for example after an ad click, still moves on.
	 */
	public boolean canJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDate();
	}

	public void initDate() {
		sp = new SharedPreferencesUtil(this);

		sp.addAttribute(SharedPreferencesUtil.ISREFRESH, true);
		isFirstStart = getIntent().getBooleanExtra("if_first_start", true);
		setShowedOpenAd(false);
		loadAd();
	}

	private void start() {
		if (isFirstStart) {
			Intent intent = new Intent(StartActivity.this, NewMenuActivity2.class);
			startActivity(intent);
		}
		overridePendingTransition(0, 0);
		finish();
	}

	void startMain() {
		// Stops a second move onward, since several paths can call startMain.
		if (isFinishing()) {
			return;
		}
		if ("".equals(sp.getAttribute(SharedPreferencesUtil.PWDEORD))) {
			start();
		} else {
			final Dialog dialog = new LockDialog(this, R.style.dialog2, 2, new LockDialog.LockResult() {
                @Override
                public void result() {
					start();
                }
            });
			dialog.setCancelable(true);

			dialog.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (canJump) {
			startMain();
		}

		canJump = true;
	}
	/**
	 * 广告
	 */

	private void setShowedOpenAd(Boolean showed) {
		SharedPreferencesUtil userUtil = new SharedPreferencesUtil(this);
		userUtil.addAttribute(SharedPreferencesUtil.SP_OPEN_AD_SHOWED, showed.booleanValue());
	}

	private Boolean hadShowedInterstitial() {
		SharedPreferencesUtil userUtil = new SharedPreferencesUtil(this);
		long pastMillis = userUtil.getAttributeLong(SharedPreferencesUtil.SP_INTERSTITIAL_AD_TIME);
		long currentMillis = System.currentTimeMillis();
		// 86,400,000 ms is 24 hours.
		if (currentMillis - pastMillis < 86400000){//24小时
			return true;
		}else {
			return false;
		}

	}

	public void loadAd() {
		//广告
		if (AdInfoManager.adInfo != null && !AdInfoManager.adInfo.isIsAdOpen()){
			startMain();
			return;
		}

		UNADSplash splash = new UNADSplash(getApplication());

		splash.setSkipButtonType(UNADSplash.SKIPTYPE.CLICK);
		//设置广告位
		splash.setAdUnitId("YOUR_AD_UNIT_ID");

		//设置APP名称
		splash.setAppName(getString(com.renrotor.sdk.R.string.app_name));


		splash.setAdViewListener(new UNADSplash.AdViewListener() {
			@Override
			public void onAdLoaded() {
				Log.e("UNAD_SDK", "UI  :onAdViewLoaded");
				// Marks the splash ad as shown; initDate reset the flag to false beforehand.
				setShowedOpenAd(true);

			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdOpen() {
			}

			@Override
			public void onAdClose() {
				Log.e("UNAD_SDK", "UI  :onAdViewClose");
				startMain();
			}

			@Override
			public void onAdFailed(AdError error) {
				Log.e("UNAD_SDK", "UI  :onAdViewFailed"+error.getMessage());
				startMain();
			}
		});
		splash.setDurationTime(5);
		splash.setIntervals(0);
		splash.setTimeoutTime(5);
		splash.loadAd(StartActivity.this);
	}
}
