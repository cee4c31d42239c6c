/*
 * Loads a device's IP configuration and lets the user switch between automatic and static
 * addressing, then write it back. initDate takes the serialized DeviceInfoVO from the intent,
 * shows a progress view and calls login, which obtains a LoginHandle. On success getIPInfo reads
 * the config with DeviceNetworkSetting and getIPInfoUI fills the form. save validates the static
 * fields, then saveBackground sends a new IPConfigInfo using the same handle, so login must have
 * succeeded first. These calls run one after another on the calling thread.
 */
package com.v380.devicemanagement.ui;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.main.model.DeviceInfoVO;

public class IPSettingActivity extends BaseActivity {

    CheckBox staticIPCB;
    CheckBox autoIPCB;
    EditText ip;
    EditText subnet_mask;
    EditText gateway;
    EditText sub_dns;
    EditText main_dns;

    RelativeLayout progressbarll;
    private DeviceInfoVO deviceInfo;
    /**
     * Handle from login, reused by both the read in getIPInfo and the write in saveBackground.
     */
    LoginHandle deviceParam = null;
    /**
     * Config read from the device; null until getIPInfo runs, and it stays null if the read
     * returned nothing.
     */
    private IPConfigInfo iPConfigInfo;

    @Override
    public void initDate() {
        deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable("deviceInfo");
        showDialogForAcrivity(progressbarll, getString(R.string.str_connect_to_device_ing));
        login();
    }

    void login() {
        deviceParam = getLoginHandle(getDeviceInfo(deviceInfo));
        // With no handle, 1211 is fed through the same result check as a real login result, so
        // getIPConfig is never reached.
        if (deviceParam == null) {
            showToast(1211);
            return;
        }
        showToast(deviceParam.getnResult());//是否连接上设备

    }

    /**
     * Despite its name, this shows nothing itself: a result accepted by getResultIsOk continues to
     * getIPInfo, and any other result closes the screen.
     */
    void showToast(int value) {
        if (getResultIsOk(value)) {
            getIPInfo();
        } else {
            finish();
        }
    }

    void getIPInfo() {
        iPConfigInfo =
                DeviceNetworkSetting.getIPConfig(getDeviceInfo(deviceInfo), deviceParam);
        getIPInfoUI();
    }

    void getIPInfoUI() {
        hideDialogForAcrivity(progressbarll);
        // The progress view is already hidden, so a null config leaves the form empty but the
        // screen open.
        if (iPConfigInfo == null) {
            return;
        }
        if (getResultIsOk(iPConfigInfo.getnResult())) {
            // DHCP mode checks the auto box and locks the fields, because their values come from
            // the device.
            if (iPConfigInfo.isDisableDHCP()) {
                staticIPCB.setChecked(true);
            } else {
                autoIPCB.setChecked(true);
                editIp(false);
            }
            ip.setText(replaceNULL(iPConfigInfo.getStrIP()));
            subnet_mask.setText(replaceNULL(iPConfigInfo.getStrMask()));
            gateway.setText(replaceNULL(iPConfigInfo.getStrGateway()));
            main_dns.setText(replaceNULL(iPConfigInfo.getStrDNS1()));
            sub_dns.setText(replaceNULL(iPConfigInfo.getStrDNS2()));
        } else {
            finish();
        }

    }

    private void editIp(boolean value) {
        ip.setEnabled(value);
        subnet_mask.setEnabled(value);
        gateway.setEnabled(value);
        main_dns.setEnabled(value);
        sub_dns.setEnabled(value);

    }

    void head_left() {
        finish();
    }

    /**
     * Overloads Activity.getString(int): an EditText argument returns its trimmed text, while an
     * int resource ID still resolves to the string resource.
     */
    private String getString(EditText m) {
        return m.getText().toString().trim();
    }

    /**
     * Fields are checked only in static mode, in screen order, stopping at the first problem. IP,
     * mask, gateway and main DNS must each be non-empty and pass isIP, while the secondary DNS may
     * be blank and is checked only if filled. In auto mode nothing is checked, and the values
     * loaded from the device are sent back as they are.
     */
    void save() {
        if (staticIPCB.isChecked()) {
            if (getString(ip).length() == 0) {
                showLongToast(getString(R.string.str_null_ip));
                return;
            } else if (!isIP(ip.getText().toString().trim())) {
                showLongToast(getString(R.string.str_error_ip));
                return;
            }
            if (getString(subnet_mask).length() == 0) {
                showLongToast(getString(R.string.str_null_subnet));
                return;
            } else if (!isIP(subnet_mask.getText().toString().trim())) {
                showLongToast(getString(R.string.str_error_subnet));
                return;
            }
            if (getString(gateway).length() == 0) {
                showLongToast(getString(R.string.str_null_gateway));
                return;
            } else if (!isIP(gateway.getText().toString().trim())) {
                showLongToast(getString(R.string.str_error_gateway));
                return;
            }
            if (getString(main_dns).length() == 0) {
                showLongToast(getString(R.string.str_null_main_dns));
                return;
            } else if (!isIP(main_dns.getText().toString().trim())) {
                showLongToast(getString(R.string.str_error_main_dns));
                return;
            }
            if (getString(sub_dns).length() > 0) {
                if (!isIP(sub_dns.getText().toString().trim())) {
                    showLongToast(getString(R.string.str_error_sub_dns));
                    return;
                }
            }
        }
        showDialogForAcrivity(progressbarll, getString(R.string.str_saving));
        saveBackground();
    }

    void saveBackground() {
        DeviceInfo deviceInfo = getDeviceInfo(this.deviceInfo);
        // A fresh object is built rather than reusing the one read from the device, so only the
        // fields set below are sent.
        IPConfigInfo iPConfigInfo = new IPConfigInfo();
        if (staticIPCB.isChecked()) {
            iPConfigInfo.setDisableDHCP(true);
        }
        if (autoIPCB.isChecked()) {
            iPConfigInfo.setDisableDHCP(false);
        }
        iPConfigInfo.setStrDNS1(main_dns.getText().toString().trim());
        iPConfigInfo.setStrDNS2(sub_dns.getText().toString().trim());
        iPConfigInfo.setStrGateway(gateway.getText().toString().trim());
        iPConfigInfo.setStrIP(ip.getText().toString().trim());
        iPConfigInfo.setStrMask(subnet_mask.getText().toString().trim());
        int result = DeviceNetworkSetting.setIPConfig(deviceInfo, iPConfigInfo, deviceParam);
        saveBackgroundUI(result);
    }

    void saveBackgroundUI(int result) {
        hideDialogForAcrivity(progressbarll);
        // Only a result equal to 256 shows the saved message and closes the screen; any other
        // value just hides the progress view and leaves the form for another try.
        if (result == 256) {
            showLongToast(R.string.areaSave);
            finish();
        }
    }

    /**
     * autoIPCB and staticIPCB keep the two boxes mutually exclusive and lock or unlock the fields
     * to match.
     */
    void autoIPCB() {
        autoIPCB.setChecked(true);
        staticIPCB.setChecked(false);
        editIp(false);
    }

    void staticIPCB() {
        staticIPCB.setChecked(true);
        autoIPCB.setChecked(false);
        editIp(true);
    }
}
