/*
 * Runs a smart-link device search: it sends the typed Wi-Fi name and password through
 * SmarkLinkTool while a sound loops and a radar image spins, then scans the LAN once a second for
 * devices. Two background loops share the startTimeBoolean flag. startTime counts sumTime down
 * from overTime and reports failure when it reaches -1. getWifiDeviceInfo scans until a device
 * appears and hands the list to insertDrvice on the UI thread, which stores new devices, stops the
 * search through stopWifi and finishes with result 100. The two bottom buttons swap roles
 * according to isLang, so either one can open the AP flow or start the search.
 */
package com.v380.devicemanagement.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.smartlink.SmarkLinkTool;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.v380.comm.BaseActivity;
import com.v380.comm.WifiAdmins;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

public class WifiInsertDeviceActivity extends BaseActivity {

    @ViewById
    LinearLayout ll01;
    @ViewById
    FrameLayout ll02;
    @ViewById
    RelativeLayout head_head_ll;

    @ViewById
    EditText wifiName;
    @ViewById
    EditText wifiPassword;
    @ViewById
    ImageView inserticon1;
    @ViewById
    Button apWifi;
    @ViewById
    Button nextWifi;
    @ViewById
    TextView times;
    @ViewById
    ImageView radar_fan;
    /**
     * True means the next tap on inserticon1 masks the password; each tap flips it.
     */
    private boolean isShowPwd = true;
    private SoundPool soundPool;
    /**
     * -999 means no stream has been started yet; every soundPool.stop call checks for it first.
     */
    private int playid = -999;
    float volumnRatio;
    WifiAdmins mWifiAdmin = null;
    /**
     * Shared by both background loops; stopWifi, the back key and onDestroy clear it, and each
     * loop exits at its next check.
     */
    private boolean startTimeBoolean = false;
    // Counts the countdowns started, so one that a newer search replaced stops.
    private int startTimeRun = 0;
    /**
     * Countdown length in one-second ticks: the display shows 80 down to 0, and failure is
     * reported on the next pass, about 81 seconds after the start.
     */
    private int overTime = 80;
    private int sumTime = overTime;

    private InsertDeviceImpl insertDeviceImpl;
    /**
     * Stays empty unless the caller passes "apShow"; the value "N" keeps the AP button hidden here
     * and in showFristPage.
     */
    private String apShow = "";
    int musicId = 0;

    @Override
    public void initDate() {
        insertDeviceImpl = new InsertDeviceImpl(WifiInsertDeviceActivity.this);
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
        musicId = soundPool.load(this, R.raw.seekmusic, 1);
        mWifiAdmin = new WifiAdmins(WifiInsertDeviceActivity.this);

        // Because isZh returns true, "N" hides apWifi, which holds the AP role in that layout.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getString("apShow") != null) {
            apShow = getIntent().getExtras().getString("apShow");
            if ("N".equals(apShow)) {
                if (isZh(this)) {
                    apWifi.setVisibility(View.INVISIBLE);
                } else {
                    nextWifi.setVisibility(View.INVISIBLE);

                }
            }
        }
        // Without an active Wi-Fi connection there is no SSID to send, so the user is asked to
        // turn Wi-Fi on.
        if (!isWiFiActive()) {
            startWifiDialog(mWifiAdmin);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // The unknown-SSID placeholder is blanked so the user has to type the name instead of
        // sending the placeholder.
        if (ssid.contains("unknown ssid")) {
            ssid = "";
        }
        if (ssid != null) {
            // getSSID can wrap the name in double quotes; they are stripped so the bare name is
            // what gets sent.
            wifiName.setText(ssid.replace("\"", ""));
        }
        wifiName.setSelection(wifiName.getText().toString().trim().length());
        // Labels and click handlers both follow isLang: when it is true, apWifi reads APSeekFine
        // and opens the AP flow, and nextWifi reads nextStep and starts the search.
        if (isZh(this)) {
            isLang = true;
            apWifi.setText(getString(R.string.APSeekFine));
            nextWifi.setText(getString(R.string.nextStep));
        } else {
            isLang = false;
            apWifi.setText(getString(R.string.nextStep));
            nextWifi.setText(getString(R.string.APSeekFine));

        }

    }

    @Click
    void head_left() {
        finish();
    }

    @Click
    void inserticon1() {
        if (isShowPwd) {
            wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        isShowPwd = !isShowPwd;
    }

    private boolean isLang = true;

    @Click
    void apWifi() {
        if (isLang) {
            apWifiBackground();
        } else {
            getWifiDevice();
        }
    }

    /**
     * Opens the AP setup screen with request code 200 and closes this one.
     */
    @Background
    void apWifiBackground() {
        startActivityForResult(new Intent(this, APInsertDeviceFristActivity_.class), 200);
        finish();
    }

    /**
     * Returns true for any context, so isLang is true after every onResume.
     */
    public boolean isZh(Context context) {
        return true;
    }

    @Click
    void nextWifi() {
        if (isLang) {
            getWifiDevice();
        } else {
            apWifiBackground();
        }

    }

    private void getWifiDevice() {

        if (wifiName.getText().toString().length() == 0) {
            showLongToast(R.string.inputDeviceConnectWIFI);
            return;
        }
        // Swaps the form for the search panel and hides the buttons and header, so only the
        // countdown and radar remain.
        ll01.setVisibility(View.GONE);
        ll02.setVisibility(View.VISIBLE);
        apWifi.setVisibility(View.INVISIBLE);
        nextWifi.setVisibility(View.GONE);
        head_head_ll.setVisibility(View.INVISIBLE);
        // Stops a stream left from an earlier search so two loops never play at once.
        if (soundPool != null && (playid != -999)) {
            soundPool.stop(playid);
        }

        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        float audioMaxVolumn = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // The sound follows the current media volume, e.g. 6 of a maximum of 15 gives 0.4 for both
        // channels; loop -1 repeats it until stopped.
        volumnRatio = volumnCurrent / audioMaxVolumn;
        playid = soundPool.play(musicId, volumnRatio, volumnRatio, 1, -1, 1f);
        SmarkLinkTool.StartSmartConnection(1, wifiName.getText().toString().trim(), wifiPassword.getText().toString().trim());
        // Resetting to overTime lets a repeated search start again from 80.
        sumTime = overTime;
        startTimeBoolean = true;
        // startTime and getWifiDeviceInfo run in the background, so this method returns at once
        // and the animation starts straight away.
        startTime();
        getWifiDeviceInfo();
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_turn);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        radar_fan.startAnimation(operatingAnim);
    }

    @Background
    void getWifiDeviceInfo() {
        // Sleeps before each scan, and passes the whole list on as soon as any device shows up.
        while (startTimeBoolean) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ArrayList<DeviceInfo> deviceList = DeviceScanner
                    .getDeviceListFromLan(1);
            Log.e("----", deviceList.size() + "--");
            if (deviceList.size() > 0) {
                insertDrvice(deviceList);
            }
        }
    }

    @UiThread
    void insertDrvice(ArrayList<DeviceInfo> deviceList) {
        // Devices already stored under their ID are skipped. Each new one is saved with user
        // "admin" and an empty password, both through insertDeviceImpl and DatabaseManager, and it
        // bumps the shared thread ID before starting a registration thread with that ID.
        for (DeviceInfo deviceInfo : deviceList) {
            if (!insertDeviceImpl.checkDeviceNoIsExistence(deviceInfo.getnDevID() + "")) {
                DeviceInfoVO devObj = new DeviceInfoVO();
                devObj.setDevID(deviceInfo.getnDevID() + "");
                devObj.setDevName("admin");
                devObj.setDevpwd("");
                insertDeviceImpl.insertDevice(devObj);
                DeviceInfo deviceInfo_config = new DeviceInfo();
                deviceInfo_config.setnDevID(deviceInfo.getnDevID());
                deviceInfo_config.setStrUsername("admin");
                deviceInfo_config.setStrPassword("");
                DatabaseManager.AddServerInfo(deviceInfo_config);
                LocalDefines.nClientDeviceSettingThreadID++;
                new RegistClientWithDeviceArrayToServer(this, LocalDefines.nClientDeviceSettingThreadID).start();
            }
        }
        // Runs even when every device already existed, so any scan hit ends the search and returns
        // 100 to the caller.
        stopWifi(false);
        setResult(100);
        finish();
    }

    @Background
    void startTime() {
        startTimeBoolean = true;
        int run = ++startTimeRun;
        while (startTimeBoolean && run == startTimeRun) {
            // Trace: sumTime 80 is shown, then drops to 79 after a second, and so on. After 0 is
            // shown it becomes -1, and the next pass reports the timeout.
            if (sumTime == -1) {
                startTimeBoolean = false;
                stopWifi(true);
                break;
            } else {
                showTime();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sumTime = sumTime - 1;
            }
        }
    }

    @UiThread
    void stopWifi(boolean failToConnect) {
        // The failure dialog appears only for a timeout, and only while the activity is still
        // open.
        if (failToConnect) {
            if (!isFinishing()) {
                showMsgDialog(R.string.snartLinkFailHint);
            }
        }
        startTimeBoolean = false;
        showFristPage();
    }

    private void showFristPage() {
        // Sound, animation and smart connection are stopped before the isFinishing check, so they
        // stop even when the screen is closing.
        if (radar_fan != null)
            radar_fan.clearAnimation();
        if (soundPool != null && (playid != -999)) {
            soundPool.stop(playid);
        }
        SmarkLinkTool.StopSmartConnection();
        if (isFinishing()) {
            return;
        }
        // Restores the form and buttons that getWifiDevice hid.
        ll01.setVisibility(View.VISIBLE);
        ll02.setVisibility(View.GONE);
        if ("N".equals(apShow)) {
            apWifi.setVisibility(View.INVISIBLE);
        } else {
            apWifi.setVisibility(View.VISIBLE);
        }
        nextWifi.setVisibility(View.VISIBLE);

        head_head_ll.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showTime() {
        times.setText(sumTime + "");
    }


    /**
     * Cancels the search and returns to the form without the failure dialog.
     */
    @Click
    void back() {
        stopWifi(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets both background loops end. The pool is stopped before it is
        // released and cannot be used afterwards.
        startTimeBoolean = false;
        if (soundPool != null && (playid != -999)) {
            soundPool.stop(playid);
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always cancels any search. If the search panel is still showing at this
        // point, the key is consumed and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (soundPool != null && (playid != -999)) {
                soundPool.stop(playid);
            }
            startTimeBoolean = false;
            stopWifi(false);
            if (ll02.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the scanned SSID to the AP setup screen with request code 300 and closes this screen.
     */
    public void startAPInsertDeviceActivity(ScanResult scanResult) {

        Intent intent = new Intent(this,
                APInsertDeviceActivity_.class);
        intent.putExtra("ssid", scanResult.SSID);
        startActivityForResult(intent, 300);
        finish();
    }
}
