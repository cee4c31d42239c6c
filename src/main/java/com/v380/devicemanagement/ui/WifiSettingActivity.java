/*
 * Reads and changes a device's network mode. initDate takes the DeviceInfoVO from the intent and
 * logs in on a background thread, and the result goes to showToast. On success, getWifiInfo
 * fetches the configuration, and getWifiInfoUI fills the AP and station fields, then starts
 * getWifiList to list the networks the device can see. save checks the selected mode,
 * saveBackground sends it with mode 1001 for AP or 1002 for station, and saveBackgroundUi offers
 * to open the system settings. Every device call uses the login handle deviceParam, so login has
 * to finish first.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.List;

public class WifiSettingActivity extends BaseActivity {
    @ViewById
    EditText apName;
    @ViewById
    EditText apPwd;
    @ViewById
    ImageView apPwdH;

    @ViewById
    EditText wifiName;
    @ViewById
    EditText wifiPassword;
    @ViewById
    LinearLayout wifiListBody;
    @ViewById
    ImageView refresh;

    @ViewById
    CheckBox ap_setting;
    @ViewById
    LinearLayout ap_setting_body;

    @ViewById
    CheckBox station_setting;

    @ViewById
    LinearLayout station_setting_body;

    @ViewById
    ProgressBar wifiListprogressBar;

    @ViewById
    TextView dickTitle;

    @ViewById
    RelativeLayout progressbarll;
    @ViewById
    ImageView wifiH;
    private DeviceInfoVO deviceInfo;
    /**
     * Holds the last configuration read from the device.
     */
    private NetworkConfigInfo networdInfo;

    /**
     * True means the next tap on the matching eye icon masks that password field.
     */
    private boolean wifiHBoolean = true, apPwdBoolean = true;

    @Override
    public void initDate() {
        // Requires a serializable "deviceInfo" extra; everything below works on that device.
        deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable("deviceInfo");
        // The progress overlay stays up until getWifiInfoUI hides it.
        showDialogForAcrivity(progressbarll, getString(R.string.getting_network_config));
        wifiListprogressBar.setVisibility(View.VISIBLE);
        login();
        // Both passwords start unmasked, which matches the initial true toggle flags.
        apPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    }

    LoginHandle deviceParam = null;

    @Background
    void login() {
        // A null handle is reported as code 1211, so both outcomes go through the same
        // getResultIsOk check in showToast.
        deviceParam = getLoginHandle(getDeviceInfo(deviceInfo));
        if (deviceParam == null) {
            showToast(1211);
        } else {
            showToast(deviceParam.getnResult());
        }
    }

    @UiThread
    void showToast(int nResult) {
        // No toast is shown here: an accepted result loads the configuration, and any other result
        // closes the screen.
        if (getResultIsOk(nResult)) {
            getWifiInfo();
        } else {
            finish();
        }
    }

    @Background
    void getWifiList() {
        // Runs only when both the device and the login handle are set.
        if (deviceInfo != null && deviceParam != null) {
            DeviceInfo deviceInfoParam = getDeviceInfo(deviceInfo);
            final List<WifiInfo> listWifi = DeviceNetworkSetting
                    .getVisibleWifiListFormDevice(deviceParam, deviceInfoParam,
                            true);
            getWifiListUI(listWifi);

        }
    }


    @UiThread
    void getWifiListUI(List<WifiInfo> listWifi) {
        // Results can arrive after the screen has closed, so views are left alone then.
        if (isFinishing()) {
            return;
        }
        // The list is rebuilt from scratch on each call, and refresh is re-enabled for the next
        // scan.
        wifiListBody.removeAllViews();
        wifiListprogressBar.setVisibility(View.GONE);
        refresh.setEnabled(true);
        if (listWifi != null && listWifi.size() > 0) {
            for (final WifiInfo wifiInfo : listWifi) {
                View v = LayoutInflater.from(this).inflate(R.layout.wifi_list_item, null);
                TextView list_wifiName = (TextView) v.findViewById(R.id.list_wifiName);
                TextView pwdType = (TextView) v.findViewById(R.id.pwdType);
                ImageView wifiLock = (ImageView) v.findViewById(R.id.wifiLock);
                final String wifiNameStr = replaceNULL(wifiInfo.getSsid());
                list_wifiName.setText(wifiNameStr);
                String strPwdType = replaceNULL(wifiInfo.getProtectDesc());
                // The security label is shown only when the device reports a description.
                if (!"".equals(strPwdType)) {
                    pwdType.setText(getString(R.string.str_secured_with)
                            + strPwdType);
                }
                int nWifiIsLock = wifiInfo.getFlags();
                // Flag 1 shows the locked icon; any other value shows the unlocked one.
                if (1 == nWifiIsLock) {
                    wifiLock.setImageResource(R.drawable.wifi_lock_4);
                } else {
                    wifiLock.setImageResource(R.drawable.wifi_unlock_4);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiName.setText(wifiNameStr);
                        wifiPassword.setText("");
                    }
                });
                wifiListBody.addView(v);
            }
        } else {
            // A null or empty list shows the failure toast.
            showLongToast(R.string.SDCardDeviceReturnFail);
        }
    }

    @Background
    void getWifiInfo() {

        networdInfo = DeviceNetworkSetting.getNetworkConfig(
                getDeviceInfo(deviceInfo), deviceParam);
        getWifiInfoUI(networdInfo);

    }

    @UiThread
    void getWifiInfoUI(NetworkConfigInfo networdInfo_new) {
        // The overlay is hidden first, so it also goes away when the configuration is null.
        hideDialogForAcrivity(progressbarll);
        if (networdInfo_new == null) {
            return;
        }
        if (getResultIsOk(networdInfo_new.getnResult())) {
            // 1001 selects the AP panel and 1002 the station panel. Any other mode leaves the
            // panels as they are, but the fields are still filled.
            if (1001 == networdInfo_new.getnMode()) {
                ap_setting.setChecked(true);
                station_setting_body.setVisibility(View.GONE);
                ap_setting_body.setVisibility(View.VISIBLE);
                dickTitle.setText(getString(R.string.wifi_current_mode) + getString(R.string.wifi_mode_ap));
            } else if (1002 == networdInfo_new
                    .getnMode()) {
                ap_setting.setChecked(false);
                station_setting.setChecked(true);
                station_setting_body.setVisibility(View.VISIBLE);
                ap_setting_body.setVisibility(View.GONE);
                dickTitle.setText(getString(R.string.wifi_current_mode) + getString(R.string.wifi_mode_station));
            }
            apName.setText(replaceNULL(networdInfo_new.getStrApName()));
            apPwd.setText(replaceNULL(networdInfo_new.getStrApPassword()));
            wifiName.setText(replaceNULL(networdInfo_new.getStrWifiName()));
            wifiPassword.setText(replaceNULL(networdInfo_new
                    .getStrWifiPassword()));
            // Refresh stays disabled until getWifiListUI gets the list, so only one scan runs at a
            // time.
            refresh.setEnabled(false);
            getWifiList();
            wifiListprogressBar.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Click
    void refresh() {
        wifiListprogressBar.setVisibility(View.VISIBLE);
        wifiListBody.removeAllViews();

        refresh.setEnabled(false);
        getWifiList();
    }

    @Click
    void save() {
        // Each checked mode is checked on its own. An empty password is accepted, but 1 to 7
        // characters are rejected, e.g. "abc123" fails while "" passes.
        if (ap_setting.isChecked()) {
            if (apName.getText().toString().trim().length() == 0) {
                showLongToast(R.string.alert_ap_name_is_null);
                return;
            }
            if (apPwd.getText().toString().trim().length() > 0 &&
                    apPwd.getText().toString().trim().length() < 8) {//AP密码长度要求  >=8
                showLongToast(R.string.notice_Result_PWD_ERR_AP);
                return;
            }
        }
            if (station_setting.isChecked()) {
                if (wifiName.getText().toString().trim().length() == 0) {
                    showLongToast(R.string.alert_station_name_is_null);
                    return;
                }
                if (wifiPassword.getText().toString().trim().length() > 0 &&
                        wifiPassword.getText().toString().trim().length() < 8) {//Station密码长度要求  >=8

                    showLongToast(R.string.notice_Result_PWD_ERR_Station);
                    return;
                }
            }
            // The overlay is hidden by saveBackgroundUi, whatever the outcome.
            showDialogForAcrivity(progressbarll, getString(R.string.devicePrepare));
            saveBackground();
    }

    @Background
    void saveBackground() {

        try {
            DeviceInfo deviceinfo = getDeviceInfo(deviceInfo);
            NetworkConfigInfo networdInfo_new = null;
            // AP wins if both boxes are checked. If neither is, networdInfo_new stays null and the
            // UI only hides the overlay.
            if (ap_setting.isChecked()) {
                networdInfo_new = DeviceNetworkSetting.setNetworkConfig(
                        deviceParam, deviceinfo, 1001,
                        apName.getText().toString().trim(),
                        apPwd.getText().toString().trim());
            } else if (station_setting.isChecked()) {
                networdInfo_new = DeviceNetworkSetting.setNetworkConfig(
                        deviceParam, deviceinfo,
                        1002, wifiName.getText()
                                .toString().trim(), wifiPassword.getText()
                                .toString().trim());
            }
            saveBackgroundUi(networdInfo_new);
        } catch (Exception e) {
            showLongToast(e.getLocalizedMessage());
            saveBackgroundUi(null);
        }

    }

    @UiThread
    void saveBackgroundUi(NetworkConfigInfo networdInfo_new) {
        hideDialogForAcrivity(progressbarll);
        if (networdInfo_new == null) {
            return;
        }
        if (getResultIsOk(networdInfo_new.getnResult())) {
            String msg = "";
            // The message depends on the mode that was saved.
            if (ap_setting.isChecked()) {
                msg = getString(R.string.alert_open_setting_view_ap);
            } else if (station_setting.isChecked()) {
                msg = getString(R.string.alert_open_setting_view);
            }
            CommomDialog dialog = new CommomDialog(this, R.style.dialog,
                    msg, new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Either choice closes this screen; only confirming opens the system
                            // settings first.
                            if (confirm) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                            finish();
                        }
                    });
            // The dialog cannot be dismissed by back, so the user has to choose. Title and button
            // text are set after show.
            dialog.setCancelable(false);
            dialog.show();
            dialog.setTitle(getString(R.string.alert_set_config_ok));
            dialog.setSubmitTxt(getString(R.string.alert_btn_YES));
            dialog.setCancelTxt(getString(R.string.alert_btn_NO));
        } else {
            showLongToast(R.string.alert_set_config_fail);
        }
    }

    @Click
    void head_left() {
        finish();
    }

    @Click
    void ap_setting() {
        // This handler and station_setting keep the two boxes exclusive and show only the matching
        // panel, which save and saveBackground rely on.
        station_setting_body.setVisibility(View.GONE);
        ap_setting_body.setVisibility(View.VISIBLE);
        ap_setting.setChecked(true);
        station_setting.setChecked(false);
    }

    @Click
    void station_setting() {
        ap_setting.setChecked(false);
        station_setting.setChecked(true);
        station_setting_body.setVisibility(View.VISIBLE);
        ap_setting_body.setVisibility(View.GONE);
    }

    @Click
    void apPwdH() {
        // Same toggle as wifiH, but for the AP password.
        if (apPwdBoolean) {
            apPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            apPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        apPwdBoolean = !apPwdBoolean;
    }

    @Click
    void wifiH() {
        if (wifiHBoolean) {
            wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        wifiHBoolean = !wifiHBoolean;
    }
}
