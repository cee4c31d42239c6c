/*
 * Lists nearby hotspots whose SSID starts with "MV" in any case and does not contain "MV-NVR-",
 * lets the user pick one, joins the phone to it and then passes its SSID to
 * APInsertDeviceActivity_. initDate creates the WifiAdmins helper and starts a scan that polls
 * once a second until results appear, and apWifiBackgroundUI then filters and draws the rows.
 * Tapping a row stores the chosen ScanResult in a field that connectToHotpot, openWifi, showLogin
 * and the broadcast receiver all read. Open networks, or passwords of eight or more characters, go
 * straight to connecting; otherwise a password dialog feeds back into connectToHotpot. A receiver
 * on network and supplicant broadcasts decides whether to move on, retry or ask for the password
 * again.
 */
package com.v380.devicemanagement.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.v380.comm.BaseActivity;
import com.v380.comm.WiFiAdnim;
import com.v380.comm.WifiAdmins;
import com.v380.util.LogTools;

import io.reactivex.functions.Consumer;

import java.util.List;

public class APInsertDeviceFristActivity extends BaseActivity {

    /**
     * Created in initDate, so every scan and connect method needs initDate to have run first.
     */
    WifiAdmins mWifiAdmin = null;

    /**
     * The hotspot the user last tapped; it stays null until a row is clicked, and the connect path
     * dereferences it.
     */
    ScanResult scanResult;

    LinearLayout wifiListBody;
    AlertDialog dialog;
    ProgressBar wifiListprogressBar;

    /**
     * Keeps the polling loop in initApWifiBackground running; it is cleared when results arrive or
     * in onDestroy.
     */
    boolean isrun = false;

    RelativeLayout progressbarll;
    /**
     * Both openWifi and the receiver can call startAPInsertDeviceActivity, so this flag limits the
     * next screen to a single launch.
     */
    boolean isOpenActivity = false;
    /**
     * Set by connectToHotpot and cleared by the dialog's cancel button; while it is false,
     * showLogin shows nothing, so a late authentication-error broadcast does not reopen the
     * dialog.
     */
    private boolean isConnSubmie = false;

    @Override
    public void initDate() {

        isOpenActivity = false;

        mWifiAdmin = new WifiAdmins(this);

        // The scan below starts whether or not the user turns Wi-Fi on from this dialog.
        if (!isWiFiActive()) {
            startWifiDialog(mWifiAdmin);
        }

        initApWifi();
    }

    void initApWifi() {

        // A visible progress bar means a scan is already pending, so repeated refresh calls are
        // ignored until apWifiBackgroundUI hides it.
        if (wifiListprogressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        wifiListprogressBar.setVisibility(View.VISIBLE);
        wifiListBody.removeAllViews();

        isrun = true;
        initApWifiBackground();
    }

    /**
     * Polls getWifiList in one-second steps on the calling thread, and keeps looping until a
     * non-empty list arrives or isrun is cleared.
     */
    void initApWifiBackground() {
        mWifiAdmin.startScan();
        while (isrun) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            List<ScanResult> scanResultList = mWifiAdmin.getWifiList();
            // Any non-empty result ends the wait, even if none of the networks match, so such a
            // scan ends in the "no hotspot" toast rather than in more polling.
            if (scanResultList.size() > 0) {
                isrun = false;
                apWifiBackgroundUI(scanResultList);

                break;
            }
        }
    }

    void apWifiBackgroundUI(List<ScanResult> wifiList) {

        wifiListprogressBar.setVisibility(View.GONE);

        // keep only device hotspots: SSID starts with "MV" and is not an NVR
        for (int i = wifiList.size() - 1; i >= 0; i--) {
            // Walking from the end lets remove(i) drop entries without shifting an index still to
            // visit; appending "" turns a null SSID into "null", whose prefix "NU" fails the test,
            // so that entry is dropped.
            String ssidStr = wifiList.get(i).SSID + "";
            if (ssidStr.length() >= 2) {
                // For example "mv_cam1" is kept because the prefix is upper-cased, while
                // "MV-NVR-01" is removed.
                if ("MV".equals(ssidStr.substring(0, 2).toUpperCase()) && !(ssidStr.contains("MV-NVR-"))) {

                } else {
                    wifiList.remove(i);
                }
            } else {
                wifiList.remove(i);
            }
        }

        // The progress bar is already hidden at this point, so refresh can start a new scan after
        // this toast.
        if (wifiList == null || wifiList.size() <= 0) {
            showShortToast(getString(R.string.nearbyNotHotspot));
            return;
        }

        if (wifiList != null && wifiList.size() > 0) {

            for (final ScanResult scanResult : wifiList) {
                // Each row shows the SSID and the BSSID, the BSSID going into the view with id
                // pwdType; every row gets the same lock icon, and the ScanResult rides along as
                // the view tag.
                View view = LayoutInflater.from(this).inflate(R.layout.wifi_list_item, null);
                TextView list_wifiName = view.findViewById(R.id.list_wifiName);
                TextView list_wifiAddress = view.findViewById(R.id.pwdType);
                ImageView wifiLock = view.findViewById(R.id.wifiLock);
                list_wifiName.setText(replaceNULL(scanResult.SSID));
                list_wifiAddress.setText(replaceNULL(scanResult.BSSID));
                wifiLock.setImageResource(R.drawable.wifi_lock_4);
                view.setTag(scanResult);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        APInsertDeviceFristActivity.this.scanResult = (ScanResult) v.getTag();
                        // An empty password connects an open network at once and sends a secured
                        // one to the password dialog, since length 0 is not above 7.
                        connectToHotpot("");
                    }
                });
                wifiListBody.addView(view);
            }
        }

        wifiListprogressBar.setVisibility(View.GONE);
    }

    /**
     * Passes the SSID with request code 300 and finishes this screen; the isFinishing check also
     * stops a second launch once finish has run.
     */
    void startAPInsertDeviceActivity(ScanResult scanResult) {

        if (isOpenActivity) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(APInsertDeviceFristActivity.this, APInsertDeviceActivity_.class);
        intent.putExtra("ssid", scanResult.SSID);
        startActivityForResult(intent, 300);
        finish();
        isOpenActivity = true;
    }

    public void connectToHotpot(final String pwdText) {

        showDialogForAcrivity(progressbarll, getString(R.string.strOnlineChecking));

        isConnSubmie = true;
        int level = wifiEncrye(scanResult.capabilities);

        // For example, a WPA2 network with "" opens the dialog, while the same network with
        // "12345678" connects.
        if (level == 1 || pwdText.length() > 7) {
            connect(pwdText);
            connWifi(pwdText);
        } else {
            showLogin(scanResult);
        }
    }

    /**
     * Returns 3 for WPA or WPA2 tokens, 2 for any "[WEP]" and 1 otherwise: "[WPA2-PSK-CCMP][ESS]"
     * gives 3, "[WEP][ESS]" gives 2 and "[ESS]" gives 1. The level is also passed to
     * CreateWifiInfo.
     */
    private int wifiEncrye(String str) {
        int level = 0;
        if (str.indexOf("WPA2") != -1 || str.indexOf("[WPA-PSK-TKIP+CCMP]") != -1 || str.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) {
            level = 3;
        } else if ((str.indexOf("[WEP]") != -1 && str.indexOf("[IBSS]") != -1) || str.indexOf("[WEP]") != -1) {
            level = 2;
        } else if (str.indexOf("[WPA-PSK-CCMP]") != -1 || str.indexOf("[WPA-PSK-TKIP+CCMP]") != -1
                || str.indexOf("[WPA2-PSK-CCMP]") != -1 || str.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) {
            level = 3;
        } else {
            level = 1;
        }
        return level;
    }

    /**
     * Runs on connect's worker thread. A secured network is only added here, and the receiver then
     * detects the connection; an open network first tries connectSpecificAP and otherwise falls
     * back to an open configuration.
     */
    public void openWifi(String pwd) {
        int encryLevel = wifiEncrye(scanResult.capabilities);
        if (encryLevel != 1) {
            WiFiAdnim wiFiAdnim = new WiFiAdnim(APInsertDeviceFristActivity.this);
            WifiConfiguration config = wiFiAdnim.CreateWifiInfo(scanResult.SSID, pwd, encryLevel, scanResult);
            wiFiAdnim.addNetWork(config);

        } else {

            LogTools.writeText("开始连接手机   无密码访问   ");

            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);


            if (mWifiAdmin.connectSpecificAP(scanResult)) {

                startAPInsertDeviceActivity(scanResult);

            } else {

                WifiConfiguration wifiConfig = configWifiInfo(APInsertDeviceFristActivity.this, scanResult.SSID, "", 0);

                int netId = wifiConfig.networkId;
                // A networkId of -1 means the configuration is not registered with WifiManager
                // yet, so it is added to obtain an id before it is enabled.
                if (netId == -1) {
                    netId = wifiManager.addNetwork(wifiConfig);
                }
                // Passing true disables the other configured networks, so the phone attempts only
                // this hotspot.
                if (wifiManager.enableNetwork(netId, true)) {

                    startAPInsertDeviceActivity(scanResult);

                } else {
                    showmsg();
                }

            }
        }
    }

    /**
     * Adding or enabling a network needs Wi-Fi on, so openWifi waits on a new thread until
     * checkState reports WIFI_STATE_ENABLED.
     */
    public void connect(final String pwd) {
        mWifiAdmin.openWifi();
        new Thread(new Runnable() {
            public void run() {
                // wait until Wi-Fi is enabled
                while (true) {

                    if (WifiManager.WIFI_STATE_ENABLED == mWifiAdmin.checkState()) {
                        break;
                    }
                }
                openWifi(pwd);
            }
        }).start();
    }

    void showmsg() {
        showLongToast(getString(R.string.snartLinkFailTitle));
    }

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Registers only once until onDestroy, so every retry the receiver starts uses the password
     * captured here, even if a later call passes another one.
     */
    private void connWifi(String pwd) {
        if (mBroadcastReceiver == null) {
            registerBroadcastReceiver(pwd);
        }
    }

    private void registerBroadcastReceiver(final String pwd) {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only NETWORK_STATE_CHANGED and SUPPLICANT_STATE_CHANGED are acted on; the other
                // filtered actions fall through both checks.
                if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                    LogTools.writeText("网络状态  " + info.getState());

                    if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {//断开
                    } else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {//正在连接
                    } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {//连接
                        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        String wifiId = connectionInfo.getSSID();
                        LogTools.writeText("连接成功 WIFI :::::"+scanResult.SSID + " 当前连接的WIFI:"+wifiId);
                        // getSSID usually returns the name wrapped in quotes, so both forms are
                        // compared.
                        if (wifiId.equals(scanResult.SSID) || wifiId.equals("\"" + scanResult.SSID + "\"")) {

                            if (dialog != null)
                                dialog.dismiss();
                            startAPInsertDeviceActivity(scanResult);

                        } else {
                            // The phone joined some other network, so the overlay is hidden and
                            // the attempt is repeated with the captured password, which either
                            // reconnects or reopens the dialog.
                            hideDialogForAcrivity(progressbarll);
                            connectToHotpot(pwd);
                        }
                    }
                }
                if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

                    int supl_err = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);


                    // A wrong password reopens the dialog, but only while a submission is still
                    // active.
                    if (supl_err == WifiManager.ERROR_AUTHENTICATING) {
                        hideDialogForAcrivity(progressbarll);
                        showLogin(scanResult);
                    }
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // Cleared afterwards so that connWifi can register a new receiver.
        mBroadcastReceiver = null;
    }

    /**
     * The early returns cover a cancelled submission, a finishing activity and a dialog already on
     * screen, so repeated error broadcasts do not stack dialogs.
     */
    void showLogin(final ScanResult scanResult) {

        hideDialogForAcrivity(progressbarll);

        if (!isConnSubmie) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        LinearLayout linearLayOut = new LinearLayout(this);
        linearLayOut.setOrientation(LinearLayout.VERTICAL);
        linearLayOut.setBackgroundColor(Color.WHITE);

        final EditText userName = new EditText(this);
        userName.setText(scanResult.SSID + "");
        // The SSID is shown read-only for context; only the second field is read.
        userName.setEnabled(false);
        final EditText pwd = new EditText(this);
        linearLayOut.addView(userName);
        linearLayOut.addView(pwd);

        pwd.setFocusable(true);
        pwd.setFocusableInTouchMode(true);
        pwd.requestFocus();

        userName.setHint(getString(R.string.usernameHint));
        pwd.setHint(getString(R.string.passwordHint));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.passwordHint)).setView(linearLayOut);
        builder.setNeutralButton(getString(R.string.alert_btn_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String pwdText = pwd.getText().toString().trim();
                // One to seven characters are rejected and the dialog is shown again; an empty
                // entry or eight or more characters go to connectToHotpot, where an empty entry on
                // a secured network reopens this dialog. For example, "abc" gives the toast and
                // "abcdefgh" connects.
                if (pwdText.length() > 0 && pwdText.length() < 8) {

                    hideDialogForAcrivity(progressbarll);

                    showLongToast(R.string.notice_Result_PWD_ERR_AP);

                    showLogin(scanResult);
                } else {
                    connectToHotpot(pwdText);
                }
            }
        });

        // Despite being the positive button, it is labelled cancel and ends the submission.
        builder.setPositiveButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                hideDialogForAcrivity(progressbarll);
                isConnSubmie = false;
            }
        });
        // Kept so that the receiver can dismiss it on success and showLogin can detect that it is
        // already showing.
        dialog = builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the polling loop and releases the receiver registered by connWifi.
        isrun = false;
        unregisterBroadcastReceiver();
    }

    void refresh() {
        // Ignored while a scan is already showing its progress bar.
        initApWifi();
    }

    void head_left() {
        finish();
    }

    /**
     * Only when both location and phone-state permissions are granted does it open
     * WifiInsertDeviceActivity_ with apShow "N" and request code 200 and finish this screen; a
     * denial leaves the screen as it is.
     */
    void toWifiSet() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(APInsertDeviceFristActivity.this, WifiInsertDeviceActivity_.class);
                            intent.putExtra("apShow", "N");
                            startActivityForResult(intent, 200);
                            finish();
                        }
                    }
                });
    }
}
