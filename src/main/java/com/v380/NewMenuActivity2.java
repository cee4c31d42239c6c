/*
 * Runs the app's main screen, where a bottom tab bar built from four MenuVO entries drives a
 * three-page ViewPager of home fragments, and the header buttons and title change with the chosen
 * tab. Tab taps go through click(), which maps tabs 0, 2 and 3 to pages 0, 1 and 2, while tab 1
 * asks for location permission and opens the access-point device setup screen instead.
 * homeBaseFragment follows the visible page, so the back key asks that fragment first before a
 * close dialog appears. The activity stays registered on EventBus from onCreate to onDestroy, logs
 * a Firebase event at start, initialises Mobile Ads and holds AdMob banner helpers that reveal
 * adContainer once an ad loads.
 */
package com.v380;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralnoto.ad.AdInfoManager;
import com.ralnoto.db.DatabaseManager;
import com.renrotor.sdk.util.DisplayUtil;
import com.ralnoto.v380s.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.devicemanagement.ui.APInsertDeviceActivity_;
import com.v380.devicemanagement.ui.APInsertDeviceFristActivity_;
import com.v380.devicemanagement.ui.AlbumActivity_;
import com.v380.main.model.MessageEvent;
import com.v380.main.ui.FristFragment_;
import com.v380.main.ui.HomeBaseFragment;
import com.v380.main.ui.SecondFragment;
import com.v380.main.ui.ThirdFragment_;
import com.v380.modle.MenuVO;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMenuActivity2 extends BaseActivity implements View.OnClickListener {


    /**
     * insertDrvice forwards to the first fragment's device-adding action and album opens the album
     * screen; click() shows both only while the device-list tab is active.
     */
    private ImageButton head_left, insertDrvice;
    private ImageButton album;
    private TextView head_title;
    private RelativeLayout playVideo, updatePwd, about, openDerviceList, photoMenu;

    /**
     * click() hides this container on every tab change.
     */
    private LinearLayout bor;
    /**
     * Bottom tab bar: each child is an inflated main_down_btn whose child 0 is the icon and child
     * 1 the label, and whose tag is the MenuVO holding its tab index.
     */
    private LinearLayout mIndicator;

    /**
     * The three pages are created once and kept for the activity's life; click() and
     * onActivityResult call these exact instances, so they must be the same objects handed to the
     * adapter.
     */
    private FristFragment_ mFristFragment_ = new FristFragment_();
    private SecondFragment mSecondFragment = new SecondFragment();
    private ThirdFragment_ mThirdFragment_ = new ThirdFragment_();

    private List<HomeBaseFragment> mFragmentList;
    private ViewPager mViewPager;
    private ViewPagerFragmentAdapter mViewPagerAdapter;
    /**
     * Fragment on the selected page; it starts as the first page, is updated in onPageSelected and
     * is read by onKeyDown.
     */
    private HomeBaseFragment homeBaseFragment;

    public int nRegistCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_slidingmenu_1);
        head_left = (ImageButton) findViewById(R.id.head_left);
        insertDrvice = (ImageButton) findViewById(R.id.insertDrvice);
        // The album id comes from the SDK's R class, not the app's.
        album = (ImageButton) findViewById(com.renrotor.sdk.R.id.album);
        bor = (LinearLayout) findViewById(R.id.bor);
        head_title = (TextView) findViewById(R.id.head_title);


        mIndicator = (LinearLayout) findViewById(R.id.mIndicator);

        bannerContainer = findViewById(R.id.bannerContainer);
        adContainer = findViewById(R.id.adContainer);
        // The banner area stays hidden until an ad finishes loading.
        adContainer.setVisibility(View.GONE);
        insertDrvice.setOnClickListener(this);
        album.setOnClickListener(this);


        // initSlidingMenu must run after mIndicator is found, because it adds the tab views into
        // it.
        initSlidingMenu(savedInstanceState);
        initView();
        head_title.setText(getString(R.string.btn_serverList));
        DatabaseManager.InitDataBase(this);

        mViewPager = (ViewPager) findViewById(R.id.content_container);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mFristFragment_);
        mFragmentList.add(mSecondFragment);
        mFragmentList.add(mThirdFragment_);
        // The list is copied into an ArrayList<Fragment> because a List<HomeBaseFragment> can't be
        // passed where ArrayList<Fragment> is expected; list order sets pages 0, 1 and 2 and
        // matches the three titles.
        mViewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(mFragmentList),
                new String[]{getString(R.string.btn_serverList), getString(R.string.VideoPlayBack), getString(R.string.morefunction)});
        // With three pages, a limit of 2 keeps every page's fragment alive, so switching tabs
        // never recreates a page and each page keeps its state.
        mViewPager.setOffscreenPageLimit(2);
        homeBaseFragment = mFristFragment_;
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps homeBaseFragment in step with swipes as well as tab taps, so back-key
                // handling targets the visible page.
                homeBaseFragment = mFragmentList.get(position);
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1000");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "启动Firebase Analytics");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");//想记录的类型
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Pairs with the unregister in onDestroy; EventBus throws if the same object registers
        // twice, so moving this call needs a matching unregister.
        EventBus.getDefault().register(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除消息监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息处理
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent messageEvent) {
        // Every MessageEvent, whatever it carries, hides the banner and pauses the ad view; adView
        // stays null until fetchAdmob has run, hence the check.
        adContainer.setVisibility(View.GONE);
        if (adView != null) {
            adView.pause();
        }
    }


    /**
     * Builds four tabs in the order device list, Wi-Fi mode, playback, more; each tab's list
     * position becomes its MenuVO index, which click() relies on. savedInstanceState is not read.
     */
    private void initSlidingMenu(Bundle savedInstanceState) {
        List<MenuVO> menuList = new ArrayList<MenuVO>();

        MenuVO menuVO = new MenuVO();
        menuVO.setTitle(getString(R.string.btn_serverList));
        menuVO.setImageId(R.drawable.my_device_1);
        menuVO.setSelectImageId(R.drawable.my_device_2);
        menuList.add(menuVO);


        MenuVO menuVO4 = new MenuVO();
        menuVO4.setTitle(getString(R.string.wifi_mode_type));
        menuVO4.setImageId(R.drawable.zn2);
        menuVO4.setSelectImageId(R.drawable.zn1);
        menuList.add(menuVO4);

        MenuVO menuVO2 = new MenuVO();
        menuVO2.setTitle(getString(R.string.VideoPlayBack));
        menuVO2.setImageId(R.drawable.icon_recording_setting_pre);
        menuVO2.setSelectImageId(R.drawable.icon_recording_setting);
        menuList.add(menuVO2);


        MenuVO menuVO3 = new MenuVO();
        menuVO3.setTitle(getString(R.string.morefunction));
        menuVO3.setImageId(R.drawable.morepre);
        menuVO3.setSelectImageId(R.drawable.moreon);
        menuList.add(menuVO3);


        for (int i = 0; i < menuList.size(); i++) {
            LinearLayout main_bottom_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_down_btn, null);
            menuList.get(i).setIndex(i);
            main_bottom_view.setTag(menuList.get(i));
            ((TextView) main_bottom_view.getChildAt(1)).setText(menuList.get(i).getTitle());
            ((ImageView) main_bottom_view.getChildAt(0)).setImageResource(menuList.get(i).getImageId());
            // Tab 0 starts highlighted to match the first page shown at start.
            if (i == 0) {
                ((TextView) main_bottom_view.getChildAt(1)).setTextColor(Color.parseColor("#5cc2d0"));
                ((ImageView) main_bottom_view.getChildAt(0)).setImageResource(menuList.get(i).getSelectImageId());
            }

            // Tabs 0, 2 and 3 switch pages, so they move the highlight before calling click().
            if (i == 0 || i == 2 || i == 3) {
                main_bottom_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectByIndex(v);
                        MenuVO menuVO = (MenuVO) v.getTag();
                        click(menuVO.getIndex());
                    }
                });
            } else {
                // the Wi-Fi tab opens a separate activity and keeps the current selection
                main_bottom_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuVO menuVO = (MenuVO) v.getTag();
                        click(menuVO.getIndex());
                    }
                });
            }
            // Zero width with weight 1 gives each of the four tabs an equal share of the bar.
            mIndicator.addView(main_bottom_view, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }


    }

    /**
     * Resets every tab to the normal colour and icon, then highlights only the given view, which
     * must be an mIndicator child with a MenuVO tag.
     */
    private void setSelectByIndex(View view) {

        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            LinearLayout main_bottom_view = (LinearLayout) mIndicator.getChildAt(i);
            MenuVO menuVO = (MenuVO) main_bottom_view.getTag();
            ((TextView) main_bottom_view.getChildAt(1)).setTextColor(ContextCompat.getColor(this, R.color.main_bg));
            ((ImageView) main_bottom_view.getChildAt(0)).setImageResource(menuVO.getImageId());
        }

        LinearLayout main_bottom_view = (LinearLayout) view;
        MenuVO menuVO = (MenuVO) view.getTag();
        ((TextView) main_bottom_view.getChildAt(1)).setTextColor(Color.parseColor("#5cc2d0"));
        ((ImageView) main_bottom_view.getChildAt(0)).setImageResource(menuVO.getSelectImageId());
    }

    private void initView() {
    }


    /**
     * Restores the device-list header after click() has hidden its buttons for tab 1.
     */
    private void startFirstFrament() {
        insertDrvice.setVisibility(View.VISIBLE);
        album.setVisibility(View.VISIBLE);
        head_title.setText(getString(R.string.btn_serverList));
    }


    /**
     * Takes a tab index, not a page index: for example, tab 2 (playback) selects page 1 and calls
     * onShow on the second fragment. The header buttons are hidden first and shown again only for
     * tab 0.
     */
    public void click(int indexView) {
        insertDrvice.setVisibility(View.INVISIBLE);
        album.setVisibility(View.INVISIBLE);
        (findViewById(R.id.head_head_ll)).setVisibility(View.VISIBLE);
        bor.setVisibility(View.GONE);
        if (indexView == 0) {
            insertDrvice.setVisibility(View.VISIBLE);
            album.setVisibility(View.VISIBLE);
            head_title.setText(getString(R.string.btn_serverList));
            mViewPager.setCurrentItem(0);
        } else if (indexView == 2) {
            head_title.setText(getString(R.string.VideoPlayBack));
            mViewPager.setCurrentItem(1);
            mSecondFragment.onShow();
        } else if (indexView == 3) {
            head_title.setText(getString(R.string.morefunction));
            mViewPager.setCurrentItem(2);
        } else if (indexView == 1) {

            // For tab 1 nothing else changes until the permission is answered; on a grant it
            // starts the setup screen with request code 200, then puts the tab, header and page
            // back on the device list.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                startActivityForResult(new Intent(NewMenuActivity2.this, APInsertDeviceFristActivity_.class), 200);//添加AP添加方式
                                setSelectByIndex(mIndicator.getChildAt(0));
                                startFirstFrament();
                                mViewPager.setCurrentItem(0);
                            }
                        }
                    });


        }
    }

    /**
     * Only request 200 with result code 100 refreshes the device list, by calling the first
     * fragment's onResume; other codes, including 300, are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == 100) {
                mFristFragment_.onResume();
            }
        }
    }

    /**
     * When the current fragment's onBack returns true, or no fragment is set, a confirm dialog
     * appears and finish runs only on confirm; the same value is returned as whether the key was
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean result = true;
            if (homeBaseFragment != null) {
                result = homeBaseFragment.onBack();
            }
            if (result) {
                new CommomDialog(this, R.style.dialog, getString(R.string.str_Notic_Close_APP), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            finish();
                        }
                    }
                }).show();
            }
            return result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Both checks compare ids, so the two header buttons need distinct ids.
        if (view.getId() == insertDrvice.getId()) {
            mFristFragment_.insertDrvice();
        }
        if (view.getId() == album.getId()) {
            // Below API level 30, reading and writing external storage are requested first and the
            // album opens only if the request reports true; from 30 on it opens directly.
            if (Build.VERSION.SDK_INT < 30) {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    startActivity(new Intent(NewMenuActivity2.this, AlbumActivity_.class));
                                }
                            }
                        });
            } else {
                startActivity(new Intent(NewMenuActivity2.this, AlbumActivity_.class));
            }
        }
    }





    private void InitXingePush() {
        getApplicationContext();
    }


    /**
     * Passes the scanned network's SSID as the "ssid" extra, with request code 300.
     */
    public void startAPInsertDeviceActivity(ScanResult sr) {
        Intent intent = new Intent(NewMenuActivity2.this, APInsertDeviceActivity_.class);
        intent.putExtra("ssid", sr.SSID);
        startActivityForResult(intent, 300);
    }

    @Override
    public void showLongToast(String msg) {
        // Toast failures are caught and printed so they don't propagate to the caller.
        try {
            Toast.makeText(NewMenuActivity2.this, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    FirebaseAnalytics mFirebaseAnalytics;
    //广告
    private AdView adView;
    LinearLayout adContainer;
    ViewGroup bannerContainer;

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        int width = (int) DisplayUtil.getScreenWidth(this);
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }

    /**
     * Shows a banner only when ads are enabled, none is visible yet, the remove-ad period has
     * passed and at least one provider's banner flag is "YES"; only type "1" fetches an AdMob
     * banner. For example, a getRemoveHours() of 24 means waiting 24*3600*1000 = 86,400,000 ms
     * after the time stored under SP_REMOVE_AD_TIME.
     */
    private void loadAd() {
        if (!AdInfoManager.adInfo.isIsAdOpen()) {
            return;
        }
        if (adContainer.getVisibility() == View.VISIBLE) return;
        SharedPreferencesUtil userUtil = new SharedPreferencesUtil(this);
        long pastMillis = userUtil.getAttributeLong(SharedPreferencesUtil.SP_REMOVE_AD_TIME);
        long currentMillis = System.currentTimeMillis();
        if (currentMillis - pastMillis < AdInfoManager.adInfo.getRemoveHours() * 3600 * 1000) {
            return;
        }
        if (!AdInfoManager.adInfo.getGDT().getIsBannerOn().equals("YES") &&
                !AdInfoManager.adInfo.getCSJ().getIsBannerOn().equals("YES")) {
            return;
        }
        if (AdInfoManager.adInfo.getType().equals("1")) {
            fetchAdmob();
        }
    }

    /**
     * Clears bannerContainer before adding the fresh AdView with the GDT banner id, so repeated
     * calls don't stack views.
     */
    private void fetchAdmob() {
        adView = new AdView(this);
        adView.setAdUnitId(AdInfoManager.adInfo.getGDT().getBanner());
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        loadBanner();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            // Only a successful load makes the banner area visible and logs the second analytics
            // event.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1001");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "banner加载");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");//想记录的类型
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example, 1080 px at
     * density 2.625 gives 411 dp, since the cast truncates.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().
                getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
    //广告结束
}
