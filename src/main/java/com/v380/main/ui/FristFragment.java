/*
 * Shows the home list of cameras, lets the user add, arm, edit, delete and play them, and runs
 * banner, interstitial and rewarded ads around that list. Device data comes from FristImpl into
 * the list field, gets its LAN and online state in getLanDerviceIP, and reaches the screen only
 * through refresh, which hands the current list to the adapter. Device actions go out to helpers
 * and come back through listener callbacks such as loginResult, alarmOnRefresh and
 * showSelectDeviceResult, which close the progress bar opened before the call. Ad state lives in
 * boolean flags on this instance and in timestamps in shared preferences, which limit
 * interstitials to one a day and hide ads for the configured hours after a reward.
 */
package com.v380.main.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ralnoto.ad.AdInfoManager;
import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OnlineResult;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renrotor.sdk.UNADBannerView;
import com.renrotor.sdk.UNADRewarded;
import com.renrotor.sdk.dto.AdError;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.CommomDialog;
import com.v380.comm.IPSharedPreferencesUtil;
import com.v380.comm.MoreDialog;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.devicemanagement.ui.APInsertDeviceFristActivity_;
import com.v380.devicemanagement.ui.DeleteDeviceActivity_;
import com.v380.devicemanagement.ui.InsertDeviceActivity_;
import com.v380.devicemanagement.ui.SettingDeviceActivity_;
import com.v380.devicemanagement.ui.UpdateDeviceInfoActivity_;
import com.v380.devicemanagement.ui.WifiInsertDeviceActivity_;
import com.v380.main.adapter.FristGridViewAdapter;
import com.v380.main.http.LoginDevice;
import com.v380.main.impl.FristImpl;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;
import com.v380.main.model.MessageEvent;
import com.v380.v380.LocalDefines;
import com.v380.v380.NVPlayerPlayActivity;
import com.v380.v380.NVPlayerPlayFishEyeActivity;
import com.v380.v380.RewardDialog;
import com.v380.v380.RewardDialogClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FristFragment extends HomeBaseFragment implements OnFristListener,
		View.OnClickListener, LoginResultInterface {
	/**
	 * Log tag used by the ad callbacks in this class.
	 */
	private static final String TAG = "SecondFragment";
	private FristImpl fristImpl;
	/**
	 * The field is reassigned by initDate, updateDeviceList and showSelectDeviceResult, so code
	 * must read the field each time rather than keep an old reference; refresh's runnable reads it
	 * when it runs on the UI thread.
	 */
	private List<DeviceInfoVO> list = new ArrayList<DeviceInfoVO>();

	PullToRefreshListView refreshGridView;

	FristGridViewAdapter gridViewAdapter;

	private Dialog insertDevceDialog;

	private SharedPreferencesUtil spU;

	// admob 广告
	private AdView adView;

	//Pangle广告
	private TTAdNative mTTAdNative;
	/**
	 * Set in the Pangle load callback and cleared in onAdClose; showPangle does nothing while it
	 * is null.
	 */
	private TTFullScreenVideoAd mTTFullScreenVideoAd;
	//设备是否播放了一次
	private boolean isPlayed = false;
	//是否正在加载奖励广告
	private boolean isAwardLoading = false;
	//是否加载了奖励视频
	private boolean isRewardLoaded = false;
	//是否直接展示奖励广告
	private boolean showAwardAdDirect = false;
	private boolean mHasShowDownloadActive = false;

	RelativeLayout removeAdLayout;
	ImageView buttonGo;//解锁广告入口

	private UNADRewarded rewardedAd; //激励视频对象
	UNADBannerView bannerContainer; //广告容器，用于放置广告

	//banner是否加载了
	private Boolean isBannerLoaded = false;
	//IronSource是否加载好
	private Boolean isIronSourceLoaded = false;
	//穿山甲是否加载完成
	private Boolean isPangleLoaded = false;

	/**
	 * Not read by any of the methods in this class.
	 */
	private long startTime = 0;

	/**
	 * Needs refreshGridView, removeAdLayout, buttonGo and bannerContainer to be assigned first,
	 * because initRewardAd and initData use them at once. spU is created before initAdapter, which
	 * writes through it. The EventBus registration here is undone in onDestroy.
	 */
	void init() {
		spU = new SharedPreferencesUtil(getLifecycleActivity());
		EventBus.getDefault().register(this);
		//初始化奖励广告
		initRewardAd();
		initData();
		initAdapter();
		//初始化插屏广告
		initInterstitial();
	}

	/**
	 * Runs on every return to the screen: it reloads the device list, checks LAN and online state
	 * again, clears the image caches so snapshots are fetched anew, and closes a leftover
	 * add-device dialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initDate();
		getLanDerviceIP();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		if (insertDevceDialog != null && insertDevceDialog.isShowing()) {
			insertDevceDialog.dismiss();
		}
		loadBannerAd();
		// Interstitials are loaded while neither network has one ready. Once one is ready, it is
		// shown only after play has set isPlayed, so the ad appears when the user comes back from
		// a video.
		if (!isIronSourceLoaded && !isPangleLoaded) {
			loadInterstitial();
		} else {
			//设备播放过才显示插屏广告
			if (isPlayed){
				showInterstitial();
			}
		}
	}

	//添加暂停
	@Override
	public void onPause() {
		super.onPause();
		bannerContainer.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in init, so a destroyed fragment gets no more events.
		EventBus.getDefault().unregister(this);
		if (bannerContainer!=null){
			bannerContainer.destroy();
		}
	}

	/**
	 * Posted on the main thread. A MESSAGE_EVENT_AD_CONFIG message means the ad settings have
	 * arrived, so the banner check runs again with them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
	public void onEvent(MessageEvent messageEvent) {
		if (messageEvent.getMessage().equals(MessageEvent.MESSAGE_EVENT_AD_CONFIG)) {
			loadBannerAd();
		}
	}

	/**
	 * Reads the stored flag that says the opening ad was shown; when it is true, initInterstitial
	 * and showInterstitial skip home-screen interstitials.
	 */
	private Boolean hadShowedOpenAd(){
		SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
		return mSpU.getAttributeBoolean(SharedPreferencesUtil.SP_OPEN_AD_SHOWED);
	}


	/**
	 * Compares the stored time of the last interstitial with now against a one-day window of
	 * 1*24*3600*1000 = 86,400,000 ms.
	 */
	private Boolean hadShowedInterstitial(){
		SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
		long ts = mSpU.getAttributeLong(SharedPreferencesUtil.SP_INTERSTITIAL_AD_TIME);
		long now = System.currentTimeMillis();
		Boolean showed = false;
		// Example: last shown 3,600,000 ms (one hour) ago gives 3,600,000 < 86,400,000, so true
		// and nothing is shown; after 90,000,000 ms it gives false.
		if (now - ts < 1 * 24 * 3600 * 1000) {
			showed = true;
		}
		return showed;
	}

	/**
	 * When adInfo is null the ad-open check is skipped and setup goes on. Both networks are set
	 * up, so either can supply the interstitial later.
	 */
	private void initInterstitial(){
		if (AdInfoManager.adInfo!=null) {
			if (!AdInfoManager.adInfo.isIsAdOpen()) {
				return;
			}
		}
		// 如果展示过开屏广告 首页不展示广告
		if (hadShowedOpenAd()){
			return;
		}
		//初始化IronSource
		initIS();
		//初始化穿山甲
		initPangle();
	}

	/**
	 * Both networks are asked to load. Whichever finishes sets its own flag, and showInterstitial
	 * picks between them.
	 */
	private void loadInterstitial(){
		if (AdInfoManager.adInfo!=null) {
			if (!AdInfoManager.adInfo.isIsAdOpen()) {
				return;
			}
		}

		//如果距离上次展示已经超过24小时 可以展示否则跳出
		if (hadShowedInterstitial()){
			return;
		}

		//加载IronSource、穿山甲插屏广告
		loadIS();
		loadPangle();
	}

	//展示插屏广告
	private void showInterstitial() {
		// Uses the same one-day and opening-ad checks as loading. isPangleFirst sets the order:
		// the preferred network is shown if ready, else the other one if ready, else nothing.
		if (hadShowedInterstitial()){
			return;
		}

		if (hadShowedOpenAd()){
			return;
		}

		//判断展示哪个源
		if (AdInfoManager.adInfo.isPangleFirst()){
			if (isPangleLoaded){
				showPangle();
			}else{
				if (isIronSourceLoaded){
					showIS();
				}
			}
		}else{
			if (isIronSourceLoaded){
				showIS();
			}else{
				if (isPangleLoaded){
					showPangle();
				}
			}
		}
	}

	/**
	 * The listener must be set before IronSource.init so readiness is tracked from the first load.
	 */
	private void initIS(){
		/*
		 * ironSouce 初始化插屏广告
		 * */
		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {
				// Read by onResume and showInterstitial to decide between loading and showing.
				isIronSourceLoaded = true;
			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
			}

			@Override
			public void onInterstitialAdOpened() {
			}

			@Override
			public void onInterstitialAdClosed() {
				// Closing or failing to show clears the flag, so the next onResume loads a new
				// interstitial.
				isIronSourceLoaded = false;
			}

			@Override
			public void onInterstitialAdShowSucceeded() {

			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
				isIronSourceLoaded = false;

			}

			@Override
			public void onInterstitialAdClicked() {
			}
		});

		IronSource.init(getLifecycleActivity(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);

	}

	private void loadIS(){
		IronSource.loadInterstitial();

	}

	private void showIS(){
		IronSource.showInterstitial();
		SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
		mSpU.addAttribute(SharedPreferencesUtil.SP_INTERSTITIAL_AD_TIME, System.currentTimeMillis());
	}

	private void initPangle(){
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(getLifecycleActivity());
	}

	/**
	 * Creates the ad native object on demand, because initInterstitial returns early when the
	 * opening ad was shown and so may never call initPangle.
	 */
	private void loadPangle(){
		if (mTTAdNative == null){
			initPangle();
		}
		if (mTTAdNative == null) return;
		// 创建全屏广告请求类
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_PANGLE_CODE_ID")
				.build();
		// 加载全屏广告
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.i(TAG, "Pangle 插屏load fail"+message);
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				// Keeps the loaded ad for showPangle; load errors are only logged and leave the
				// flag false.
				isPangleLoaded = true;
				mTTFullScreenVideoAd = ad;
			}

			@Override
			public void onFullScreenVideoCached() {
			}
		});
	}

	/**
	 * The interaction listener is set before showing so onAdClose can drop the used ad and clear
	 * isPangleLoaded, letting onResume load a new one.
	 */
	private void showPangle(){
		if (mTTFullScreenVideoAd != null) {
			//设置全屏视频广告交互回调
			mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
				@Override
				public void onAdShow() {
				}

				@Override
				public void onAdVideoBarClick() {
				}

				@Override
				public void onAdClose() {
					mTTFullScreenVideoAd = null;
					isPangleLoaded = false;
				}

				@Override
				public void onVideoComplete() {

				}

				@Override
				public void onSkippedVideo() {
				}

			});
			//在获取到广告后展示
			mTTFullScreenVideoAd.showFullScreenVideoAd(getLifecycleActivity());
			// Stores the show time that hadShowedInterstitial measures its one-day window from.
			SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
			mSpU.addAttribute(SharedPreferencesUtil.SP_INTERSTITIAL_AD_TIME, System.currentTimeMillis());
		}
	}

	/**
	 * Dismisses the dialog on any button; only btnState 1 goes on to play the rewarded video.
	 */
	private void showRewardDialog(){
		RewardDialog dialog = new RewardDialog(getLifecycleActivity());
		dialog.setRewardDialogClickListener(new RewardDialogClickListener() {
			@Override
			public void onClick(int btnState) {
				dialog.dismiss();
				if (btnState == 1) {
					watchRewardAd();
				}
			}
		});
		dialog.show();
	}

	//自动展示奖励弹窗
	private void autoShowRewardDialog(){
		// Dereferences adInfo directly, so it expects the ad settings to be loaded.
		if (!AdInfoManager.adInfo.isAutoDialog()) {
			return;
		}
		SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
		long ts = mSpU.getAttributeLong(SharedPreferencesUtil.SP_AUTO_REWARD_DIALOG_TIME);
		long now = System.currentTimeMillis();
		// Example: with getRemoveHours() of 24 the window is 24*3600*1000 = 86,400,000 ms; a last
		// prompt 25 hours ago exceeds it, so the dialog is scheduled.
		if (now - ts > AdInfoManager.adInfo.getRemoveHours() * 3600 * 1000) {
			//已经超过去广告时长 需要展示
			//直接显示有点突兀 这里加了一秒钟延迟
			CountDownTimer mCountDownTimer = new CountDownTimer(1000, 1000) {
				@Override
				public void onTick(long l) {

				}

				@Override
				public void onFinish() {
					showRewardDialog();

				}
			};
			mCountDownTimer.start();
			// Saved when the timer starts, not when the dialog shows, so the next prompt is
			// measured from this call.
			mSpU.addAttribute(SharedPreferencesUtil.SP_AUTO_REWARD_DIALOG_TIME, System.currentTimeMillis());
		}
	}

	//初始化奖励广告入口，点击后展示奖励弹窗
	private void initRewardAd() {
		// The entry stays hidden until both the banner and the rewarded ad report loaded;
		// whichever callback comes second calls showRemoveAdLayout.
		removeAdLayout.setVisibility(View.GONE);

		buttonGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//展示奖励弹窗
				showRewardDialog();
			}
		});
		loadRewardAd();
	}

	//加载奖励广告
	private void loadRewardAd() {
		// Returns when ads are turned off, and when a load is already running, so only one
		// rewarded ad is requested at a time.
		if ((AdInfoManager.adInfo != null) && (!AdInfoManager.adInfo.isIsAdOpen())) {
			//取消广告
			return;
		}
		if (isAwardLoading == true) {
			//加载中防止调用到这里就不要加载了
			return;
		}
		// Cleared here so a new load does not play by itself; watchRewardAd sets it again after
		// this call when the user asked to watch.
		showAwardAdDirect = false;
		isAwardLoading = true;
		SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
		long ts = mSpU.getAttributeLong(SharedPreferencesUtil.SP_REMOVE_AD_TIME);
		long now = System.currentTimeMillis();
		// Inside the ad-free window that started at the last earned reward, the entry is hidden
		// and no ad object is made.
		if (now - ts < AdInfoManager.adInfo.getRemoveHours() * 3600 * 1000) {
			//之前已经激活过	直接隐藏按钮就可以了
			removeAdLayout.setVisibility(View.GONE);
			return;
		}
		// A new UNADRewarded is made for each load; the callbacks below set it to null when it
		// fails or closes, which watchRewardAd reads as "not available".
		rewardedAd = new UNADRewarded(getLifecycleActivity());

		rewardedAd.setAdUnitId("YOUR_REWARD_AD_UNIT_ID");
		rewardedAd.setAdViewListener(new UNADRewarded.AdViewListener() {
			@Override
			public void onAdLoaded() {
  				Log.e("UNAD_SDK", "onAdLoaded");
				//加载成功
				isAwardLoading = false;
				isRewardLoaded = true;
				// Shows the entry only if the banner has loaded too; the banner's onAdLoaded
				// checks isRewardLoaded for the opposite order.
				if (isBannerLoaded) {
					showRemoveAdLayout();
				}
				//下载完成直接展示广告
				if (showAwardAdDirect == true) {
					// The user tapped watch before the ad was ready, so it plays as soon as it
					// loads.
					watchRewardAd();
				}
			}

			@Override
			public void onAdFailed(AdError adError) {
				isAwardLoading = false;
				// Dropping the object lets the next watchRewardAd start a new load.
				rewardedAd = null;
				//加载失败
			}

			@Override
			public void onAdOpen() {

			}

			@Override
			public void onAdClose() {
				//广告关闭了 释放广告资源
				rewardedAd = null;
				// After a close the entry is hidden, and the reload below shows it again only once
				// a new ad and the banner are both loaded.
				removeAdLayout.setVisibility(View.GONE);
				//reload ad:
				loadRewardAd();
			}

			@Override
			public void onUserEarnedReward() {
				//激活了
  				Log.e("UNAD_SDK", "onUserEarnedReward");
				SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
				// This time starts the ad-free window that loadBannerAd and loadRewardAd measure
				// with getRemoveHours.
				mSpU.addAttribute(SharedPreferencesUtil.SP_REMOVE_AD_TIME, System.currentTimeMillis());
				//第一隐藏 看广告的布局
				removeAdLayout.setVisibility(View.GONE);
				//通知 banner 隐藏
				MessageEvent message = new MessageEvent("Remove banner");
				// Other subscribers receive this message; onEvent here reacts only to the
				// ad-config message.
				EventBus.getDefault().post(message);
				//移除广告 banner

				bannerContainer.setVisibility(View.GONE);
				bannerContainer.destroy();
			}

			@Override
			public void onAdClicked() {
			}

		});
		//加载广告
		rewardedAd.loadAd();

	}

	private void showRemoveAdLayout(){
		//显示激励视频广告入口
		removeAdLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears isAwardLoading so the guard in loadRewardAd does not block a load the user asked for.
	 */
	private void watchRewardAd(){
		isAwardLoading = false;
		if (rewardedAd != null ) {
			rewardedAd.show(getLifecycleActivity());
		} else {
			//加载广告
			loadRewardAd();
			// Must follow loadRewardAd, which resets this flag to false; set before it, the flag
			// would be lost.
			showAwardAdDirect = true;
		}

	}

	/**
	 * Posts to the list view's queue so the adapter update runs on the UI thread, even when a scan
	 * or login callback calls it from elsewhere. Exceptions are swallowed.
	 */
	private void refresh() {
		try {
			refreshGridView.post(new Runnable() {
				@Override
				public void run() {
					gridViewAdapter.notifyDataSetChanged(list);
				}
			});
		} catch (Exception ex) {

		}
	}

	/**
	 * The transparent selector hides the row highlight. The pull labels apply only to the start
	 * (top) edge.
	 */
	private void initData() {

		refreshGridView.getRefreshableView().setSelector(
				new ColorDrawable(0x00000000));
		fristImpl = new FristImpl(getLifecycleActivity());
		String normal = getString(R.string.xlistview_header_hint_normal);
		ILoadingLayout startLabels = refreshGridView.getLoadingLayoutProxy(
				true, false);
		startLabels.setReleaseLabel(getString(R.string.xlistview_header_hint_ready));
		startLabels.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
		startLabels.setPullLabel(normal);
		refreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						// The flag is set true for a pull and back to false in initAdapter.
						spU.addAttribute(SharedPreferencesUtil.ISREFRESH, true);
						gridViewAdapter.clearCacheMap();
						refresh();
						// The spinner stops after 500 ms whatever the scan does;
						// selectDeviceByWifi shows its own progress bar and reports through
						// showSelectDeviceResult.
						refreshGridView.postDelayed(new Runnable() {

							@Override
							public void run() {
								refreshGridView.onRefreshComplete();
							}
						}, 500);
						selectDeviceByWifi();
					}
				});
	}

	private void addMonitorVO(String type,String ipcid) {
		for(int i=0;i<list.size();i++){
			if(list.get(i).getDevID()==null){
				return;
			}
		}
	}

	/**
	 * The adapter gets this fragment as its listener, so row actions come back to play, more,
	 * insertDrvice and similar methods.
	 */
	private void initAdapter() {
		gridViewAdapter = new FristGridViewAdapter(getLifecycleActivity(), list,
				this);
		refreshGridView.setAdapter(gridViewAdapter);
		spU.addAttribute(SharedPreferencesUtil.ISREFRESH, false);
	}


	/**
	 * The layout is inflated again on each call, but the Dialog object is made once and reused,
	 * with its content swapped in.
	 */
	private void showInsertDerviceDialog() {
		LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.insert_device_dialog, null);
		Configuration config = getResources().getConfiguration(); // 获取设置的配置信息
		String lang = config.locale.getLanguage();
		// Any language other than Chinese gets the extra subtitle; onClick uses the same language
		// test to choose the add flow.
		if (!(lang.endsWith("zh"))) {
			TextView dialogtitle2 = (TextView) view.findViewById(R.id.dialogtitle2);
			dialogtitle2.setText("("+getString(R.string.APSeekFine)+")");
		}
		View insertDeviceDialogLL1 = view.findViewById(R.id.insertDeviceDialogLL1);
		View insertDeviceDialogLL2 = view.findViewById(R.id.insertDeviceDialogLL2);
		insertDeviceDialogLL1.setOnClickListener(this);
		insertDeviceDialogLL2.setOnClickListener(this);
		if(insertDevceDialog == null)
			insertDevceDialog = new Dialog(getLifecycleActivity(), R.style.device_add_dialog_style2);
		insertDevceDialog.setContentView(view);
		if (insertDevceDialog.isShowing()) {
			insertDevceDialog.dismiss();
		}
		insertDevceDialog.show();
	}


	/**
	 * A null activity is reported with the network-error toast instead of asking for permissions.
	 */
	@Override
	public void insertDrvice() {
		FragmentActivity lifecycleActivity = getLifecycleActivity();
		if (lifecycleActivity == null) {
			showLongToast(R.string.str_network_error);
			return;
		}
		RxPermissions rxPermissions = new RxPermissions(lifecycleActivity);
		// RxPermissions emits true only when both permissions are granted; on any denial nothing
		// is shown.
		rxPermissions
				.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean granted) {
						if (granted) {
							showInsertDerviceDialog();
						}
					}
				});
	}

	/**
	 * Both add flows use request codes that onActivityResult matches to start a LAN scan.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.insertDeviceDialogLL1:
				if (insertDevceDialog != null)
					insertDevceDialog.dismiss();
				Configuration config = getResources().getConfiguration(); // 获取设置的配置信息
				String lang = config.locale.getLanguage();
				// Chinese locales go to the Wi-Fi add screen and others to the access-point add
				// screen; both use code 200.
				if (lang.endsWith("zh")) {
					startActivityForResult(new Intent(getLifecycleActivity(),
							WifiInsertDeviceActivity_.class), 200);
				}else{
					startActivityForResult(new Intent(getLifecycleActivity(),
							APInsertDeviceFristActivity_.class), 200);
				}
				break;
			case R.id.insertDeviceDialogLL2:
				if (insertDevceDialog != null)
					insertDevceDialog.dismiss();
				startActivityForResult(new Intent(getLifecycleActivity(),
						InsertDeviceActivity_.class), 100);
				break;

		}
	}

	/**
	 * FristImpl gets this fragment as its listener, and its returned list becomes the field.
	 */
	private void initDate() {
		list.clear();
		list = fristImpl.getDeviceList(this);
		this.addMonitorVO(null, null);
		refresh();
	}

	/**
	 * 获得本地设备回调
	 */
	@Override
	public void updateDeviceList(List<DeviceInfoVO> list) {
		// Only swaps the field; the screen changes on the next refresh call.
		this.list = list;
	}

	/**
	 * The progress bar is opened before the login task so loginResult can tell a cancelled wait
	 * from a live one.
	 */
	@Override
	public void play(DeviceInfoVO deviceInfoVO) {
		openProgressBar(R.id.progressbarll, R.string.loading,true);
		BindDeviceInfo db = new BindDeviceInfo(getLifecycleActivity());
		DeviceInfo deviceInfo = db.getDeviceInfo(deviceInfoVO.getDevID(), deviceInfoVO.getDevpwd(), deviceInfoVO.getDevName());
		LoginDevice login = new LoginDevice(deviceInfoVO, deviceInfo,
				this,getLifecycleActivity(),true,false);
		login.execute();
		// Set once any device is played and never cleared here, so every later onResume may show
		// an interstitial.
		isPlayed = true;
	}

	/**
	 * Codes must match on both sides: 100/100 from the manual add screen, 200/200 from the Wi-Fi
	 * or access-point flow; either starts a rescan.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 100&&resultCode==100){
			selectDeviceByWifi();
		} else if(requestCode == 200&&resultCode==200){ // 直连添加
			//开始扫描
			selectDeviceByWifi();
		}
	}

	public void selectDeviceByWifi() {
		openProgressBar(R.id.progressbarll, R.string.searching, true);
		fristImpl.selectDeviceByWifi(this);
	}

	public void adapteResult(Object object) {

	}

	/**
	 * result "1" means the login worked.
	 */
	@Override
	public void loginResult(Message msg, String result, DeviceInfo deviceInfo,
							AlarmAndPromptInfo alarmAndPromptInfo, DeviceInfoVO deviceInfoVO) {
		if ("1".equals(result)) {
			if (getLifecycleActivity() != null && getLifecycleActivity().isFinishing())
				return;
			// onBack closes the progress bar when the user cancels, so a result that arrives after
			// that is dropped instead of opening the player.
			if (!isProgressBarShow(R.id.progressbarll))
				return;
			closeProgressBar(R.id.progressbarll);
			DeviceScanner.reset();
			fristImpl.closeSelectDevice();
			final Bundle bundle = msg.getData();
			final LoginHandle param = bundle.getParcelable("device_param");
			String devName = deviceInfoVO.getNickname();
			String devID = deviceInfoVO.getDevID();
			// An empty or null nickname falls back to the device ID for the player title.
			final String nameTemp = devName == null || "".equals(devName) ? devID : devName;
			// With no password stored, the user picks between setting one (edit screen with
			// setNewPwd true) and playing anyway.
			if (deviceInfo.getStrPassword() == null || "".equals(deviceInfo.getStrPassword())) {
				CommomDialog commomDialog = new CommomDialog(getLifecycleActivity(), R.style.dialog,
						getString(R.string.str_notice_pwd_need_set),
						new CommomDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								if (confirm) {
									Intent intent = new Intent(getLifecycleActivity(),
											UpdateDeviceInfoActivity_.class);
									intent.putExtra("deviceInfo", deviceInfoVO);
									intent.putExtra("setNewPwd", true);
									startActivity(intent);
								}else{
									startVideo(bundle, param, nameTemp, deviceInfoVO.getNickname());
								}
							}
						});
				commomDialog.setTitle(getString(R.string.str_security_notice));
				commomDialog.show();
				commomDialog.setCancelTxt(getString(R.string.str_permission_neglect));
				// When the app name string equals this fixed value, the ignore button is hidden,
				// leaving only the settings choice.
				if ("Jasboom".equals(getString(com.renrotor.sdk.R.string.app_name))) {
					commomDialog.setCancelVisibility(View.GONE);
				}
				commomDialog.setSubmitTxt(getString(R.string.str_permission_setting));
			}else{
				startVideo(bundle, param, nameTemp, deviceInfoVO.getNickname());
			}
		} else {
			closeProgressBar(R.id.progressbarll);
			DeviceScanner.reset();
			fristImpl.closeSelectDevice();
		}
	}

	/**
	 * Puts the login handle back into the bundle it came from so the player receives it with the
	 * name extras.
	 */
	private void startVideo(final Bundle bundle, LoginHandle param, String devName, String nickname) {
		bundle.putParcelable("device_param", param);
		// Camera types 1 and 2 open the fish-eye player; every other type opens the normal player.
		if (param.getCamType() == 1 || param.getCamType() == 2) {
			Intent intent = new Intent(getLifecycleActivity(),
					NVPlayerPlayFishEyeActivity.class);
			intent.putExtra("name", devName);
			intent.putExtra("nickname", nickname);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getLifecycleActivity(),
					NVPlayerPlayActivity.class);
			intent.putExtra("name", devName);
			intent.putExtra("nickname", nickname);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * The current state is compared without case, so both "TRUE" from getLanDerviceIP and "true"
	 * from alarmOnRefresh count as armed, and the label says it is turning off.
	 */
	@Override
	public void onClickAlarmOn(int position, String alarmOn, DeviceInfo deviceInfo) {
		if ("TRUE".equals(alarmOn.toUpperCase())) {
			openProgressBar(R.id.progressbarll, R.string.str_monitor_deactivating, false);
		}else{
			openProgressBar(R.id.progressbarll, R.string.str_monitor_activating, false);
		}
		fristImpl.setAlarmOn(position, alarmOn, deviceInfo, this, getLifecycleActivity());
	}

	/**
	 * currentAlarmOn is the state asked for; result 1 means it took effect.
	 */
	@Override
	public void alarmOnRefresh(int result, int position, boolean currentAlarmOn, DeviceInfo deviceInfo) {
		closeProgressBar(R.id.progressbarll);
		DeviceScanner.reset();
		fristImpl.closeSelectDevice();
		if (result == 1) {
			if (currentAlarmOn) {
				showLongToast(R.string.str_monitor_activate_success);
			} else {
				showLongToast(R.string.str_monitor_deactivate_success);
			}
			// The list may have been reloaded while the request ran, so a stale position is
			// ignored.
			if (position >= list.size())
				return;
			// Stores "true" or "false" from the boolean; onClickAlarmOn uppercases it before
			// comparing.
			list.get(position).setIsAlarmOn(currentAlarmOn + "");
			refresh();
		} else {
			if (currentAlarmOn) {
				showLongToast(R.string.str_monitor_activate_fail);
			} else {
				showLongToast(R.string.str_monitor_deactivate_fail);
			}
		}
	}

	/**
	 * Returns false when it handled back by cancelling a cancellable progress bar and stopping the
	 * scan, and true to let the host handle back normally.
	 */
	@Override
	public boolean onBack() {
		boolean flag = true;
		if (isProgressBarShow(R.id.progressbarll)) {
			if (isProgressBarClose(R.id.progressbarll)) {
				closeProgressBar(R.id.progressbarll);
				DeviceScanner.reset();
				fristImpl.closeSelectDevice();
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public void showSelectDeviceResult(ArrayList<DeviceInfo> list) {
		try {
			if (getLifecycleActivity() != null && getLifecycleActivity().isFinishing())
				return;
			this.closeProgressBar(R.id.progressbarll);
			if (list.size() > 0) {
				// Collects scanned IDs for the toast; for devices 101 and 202 it builds
				// "101,202,".
				String deviceID = "";
				for (DeviceInfo deviceInfo : list) {
					DeviceInfoVO deviceInfoVO = new DeviceInfoVO();
					deviceInfoVO.transformation(deviceInfo);
					deviceID = deviceID + deviceInfoVO.getDevID() + ",";
					this.list.add(0, deviceInfoVO);
				}
				this.list.clear();
				// The displayed list is reloaded from fristImpl rather than kept from the scan
				// result, then its LAN/online state is gathered again.
				this.list = this.fristImpl.getDeviceList(this);
				getLanDerviceIP();
				showLongToast(getString(R.string.add_device) + deviceID);
			} else {
				showLongToast(R.string.no_dev_found);
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void editDeviceInfo(DeviceInfoVO deviceInfoVO) {
		Intent intent = new Intent(getLifecycleActivity(), UpdateDeviceInfoActivity_.class);
		intent.putExtra("deviceInfo", deviceInfoVO);
		intent.putExtra("setNewPwd", false);
		startActivity(intent);
	}

	@Override
	public void editDeviceParameterInfo(DeviceInfoVO deviceInfoVO) {
		Intent intent = new Intent(getLifecycleActivity(), SettingDeviceActivity_.class);
		intent.putExtra("deviceInfo", deviceInfoVO);
		startActivity(intent);
	}

	/**
	 * The state string from the dialog is passed to onClickAlarmOn as the current alarm state.
	 */
	@Override
	public void more(final int position, final DeviceInfo deviceInfo, final DeviceInfoVO deviceInfoVO) {
		MoreDialog moreDialog = new MoreDialog(getLifecycleActivity(), R.style.dialog,
				new MoreDialog.OnCloseListener() {
					@Override
					public void onClick(int operate, String state) {
						// 1 删除, 2 布防/撤防, 3 修改设备, 4 参数设置
						if (1 == operate) {
							deleteDevice(deviceInfoVO);
						}else if (2 == operate) {
							onClickAlarmOn(position, state, deviceInfo);
						}else if (3 == operate) {
							editDeviceInfo(deviceInfoVO);
						}else if (4 == operate) {
							editDeviceParameterInfo(deviceInfoVO);
						}
					}
				}, deviceInfoVO);
		moreDialog.show();
	}

	/**
	 * Works only after the user confirms.
	 */
	@Override
	public void deleteDevice(final DeviceInfoVO deviceInfoVO) {
		CommomDialog commomDialog = new CommomDialog(getLifecycleActivity(), R.style.dialog,
				getString(R.string.alert_delete_server),
				new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							dialog.dismiss();
							InsertDeviceImpl deviceImpl = new InsertDeviceImpl(getLifecycleActivity());
							if (deviceImpl.deleteDevice(deviceInfoVO.getDevID() + ""))
							{
								// After a successful delete the matching server-info row is also
								// removed, keyed by the device ID parsed as an integer.
								DatabaseManager.DeleteServerInfo(DatabaseManager.GetServerInfoByID(Integer.valueOf(deviceInfoVO.getDevID())));
								// Each deletion gets a new thread ID, and the sync thread is
								// started with that ID.
								LocalDefines.nClientDeviceSettingThreadID++;
								new RegistClientWithDeviceArrayToServer(getLifecycleActivity(), LocalDefines.nClientDeviceSettingThreadID).start();
								showLongToast(R.string.toast_remove_from_list);
							} else {
								showLongToast(R.string.deleteFail);
							}
							if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
								return;
							// Removes the first entry with the same ID from the list in both
							// outcomes, unless the activity is gone.
							for(int i = 0;i<list.size();i++){
								if(list.get(i).getDevID().equals(deviceInfoVO.getDevID())){
									list.remove(i);
									break;
								}
							}
							refresh();
						}
					}
				});
		commomDialog.show();
	}

	/**
	 * Two passes: first LAN discovery marks devices found nearby, then each device's online and
	 * alarm state is queried. Each pass catches its own exceptions, so the second runs even when
	 * the first fails.
	 */
	void getLanDerviceIP() {
		if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
			return;
		IPSharedPreferencesUtil preferencesUtil = new IPSharedPreferencesUtil(getLifecycleActivity());
		List<DeviceInfo> ldlist = null;
		try {
			// Clears both flags to "N" and refreshes, so the rows show offline until the checks
			// below set them.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setNewInLan("N");
				list.get(i).setNewNetWork("N");
			}
			if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
				return;
			refresh();
			// Every LAN result's IP is stored under its device ID, and a list entry whose ID
			// matches is marked in-LAN "Y".
			ldlist = DeviceScanner.getDeviceListFromLan();
			if (ldlist != null && ldlist.size() > 0) {
				DeviceScanner.reset();
				for (int i = ldlist.size() - 1; i >= 0; i--) {
					DeviceInfo info = ldlist.get(i);
					preferencesUtil.addAttribute(info.getnDevID() + "", info.getStrIP());

					for (int j = 0; j < list.size(); j++) {
						if ((info.getnDevID() + "").equals(list.get(j).getDevID())) {
							list.get(j).setNewInLan("Y");
							break;
						}
					}
				}
			}
			DeviceScanner.reset();
			refresh();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Queries each device from the end of the list to the start with its stored
			// credentials from getDeviceInfo.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (ldlist != null && ldlist.size() > 0) {
					for (int j = 0; j < ldlist.size(); j++) {
						(list.get(i).getDevID() + "").equals(ldlist.get(j).getnDevID());
					}
				}
				DeviceInfo deviceInfo = this.getDeviceInfo(list.get(i));
				OnlineResult onlineResult = LoginHelperEX.getStatFromMR(deviceInfo);

				// Only nReuslt 0 updates the row. Online state 0 gives "N", 1 gives "Y", 10 gives
				// an empty string; other values keep "N" from the first pass.
				if (onlineResult.getnReuslt() == 0) {
					if (onlineResult.getnOnlineStat() == 0) {
						list.get(i).setNewNetWork("N");
					} else if (onlineResult.getnOnlineStat() == 1) {
						list.get(i).setNewNetWork("Y");
					} else if (onlineResult.getnOnlineStat() == 10) {
						list.get(i).setNewNetWork("");
					}
					// Alarm state 2 gives "TRUE", 0 or 1 gives "FALSE"; other values leave the
					// stored value as it was.
					if (onlineResult.getnAlarmStat() == 2) {
						list.get(i).setIsAlarmOn("TRUE");
					} else if (onlineResult.getnAlarmStat() == 0
							|| onlineResult.getnAlarmStat() == 1) {
						list.get(i).setIsAlarmOn("FALSE");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing())
			return;
		refresh();
	}

	/**
	 * Builds the DeviceInfo from the item's ID, password and name, the same way play does.
	 */
	protected DeviceInfo getDeviceInfo(DeviceInfoVO deviceInfoVO) {
		BindDeviceInfo db = new BindDeviceInfo(getLifecycleActivity());
		return db.getDeviceInfo(deviceInfoVO.getDevID(), deviceInfoVO.getDevpwd(), deviceInfoVO.getDevName());
	}

	@Override
	public void deleteAllDevice() {
		startActivity(new Intent(getLifecycleActivity(), DeleteDeviceActivity_.class));
	}

	/**
	 * Only sets the ad ID and listener; loadBannerAd calls it right before loadAd.
	 */
	private void initBannerAD(){
		if ((AdInfoManager.adInfo != null) && (!AdInfoManager.adInfo.isIsAdOpen())) {
			//取消广告
			return;
		}
		//设置banner 监听回调
		bannerContainer.setAdUnitId("YOUR_BANNER_AD_UNIT_ID"); //设置广告ID
		bannerContainer.setAdViewListener(new UNADBannerView.AdViewListener() {
			@Override
			public void onAdLoaded(UNADBannerView unadBannerView) {
				Log.i(TAG, "Banner onAdViewLoaded");
				// isBannerLoaded stops loadBannerAd from loading again; showing the reward entry
				// also needs isRewardLoaded.
				isBannerLoaded = true;
				//判断奖励广告是否加载了
				if (isRewardLoaded) {
					showRemoveAdLayout();
				}
			}

			@Override
			public void onAdFailed(UNADBannerView unadBannerView, AdError adError) {
				Log.i(TAG, "Banner error onAdViewFailed"+adError.getMessage());
			}

			@Override
			public void onAdOpen(UNADBannerView unadBannerView) {

			}
			@Override
			public void onAdClose(UNADBannerView unadBannerView) {

			}

			@Override
			public void onAdClicked(UNADBannerView unadBannerView) {
				Log.i(TAG, "Banner onAdViewClicked");
			}
		});
	}

	/**
	 * Dereferences adInfo directly, so it expects the ad settings to be loaded. Inside the ad-free
	 * window the banner is hidden and nothing is loaded.
	 */
	private void loadBannerAd(){
		//取消广告 提前return
		if (!AdInfoManager.adInfo.isIsAdOpen()) {
			//取消广告
			return;
		}
		SharedPreferencesUtil mSpU = new SharedPreferencesUtil(getLifecycleActivity());
		long ts = mSpU.getAttributeLong(SharedPreferencesUtil.SP_REMOVE_AD_TIME);
		long now = System.currentTimeMillis();
		//超时需要显示banner, rewardview
		// 判断是否已经免广
		if (now - ts < AdInfoManager.adInfo.getRemoveHours() * 3600 * 1000) {
			//已经免广告
			bannerContainer.setVisibility(View.GONE);
			return;
		}


		// The banner is made visible before the load, so a banner hidden in an earlier ad-free
		// window comes back.
		bannerContainer.setVisibility(View.VISIBLE);
		// isBannerLoaded turns true only in onAdLoaded, so after a failed load each later call
		// tries again.
		if (isBannerLoaded == false){ //防止垮页面多次加载banner加载不出来
			initBannerAD();
			bannerContainer.loadAd();
		}

	}

	private void showPrivacy(){

	}

	@Override
	public void error() {

	}
}
