/*
 * Adds a device to the local list from a typed or QR-scanned ID, with a display name and password.
 * inserticon1 asks for camera permission and starts the scanner with request code 156, and
 * onActivityResult turns that result into the ID field's text. insertDeviceList validates the
 * fields and stores the device through InsertDeviceImpl. On success it also records the device
 * with DatabaseManager and starts a thread that sends the device list to the server.
 */
package com.v380.devicemanagement.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.google.zxing.activity.CaptureActivity;
import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.v380.comm.BaseActivity;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;

import io.reactivex.functions.Consumer;

public class InsertDeviceActivity extends BaseActivity {
    EditText deviceNo;
    EditText devicePwd;
    EditText userName;
    Button insertDeviceList;
    private InsertDeviceImpl insertDeviceImpl;

    @Override
    public void initDate() {
        insertDeviceImpl = new InsertDeviceImpl(this);
    }

    void head_left() {
        finish();
    }

    /**
     * Closes with result code 100 rather than RESULT_OK, so the caller can tell this exit apart
     * from a plain back.
     */
    void selectDeviceByWifi() {
        setResult(100);
        finish();
    }

    void inserticon1() {
        new RxPermissions(InsertDeviceActivity.this).
                request(Manifest.permission.CAMERA).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // A refused permission does nothing; the scanner opens only once the
                        // camera is granted.
                        if (aBoolean) {
                            Intent intent = new Intent(InsertDeviceActivity.this, CaptureActivity.class);
                            InsertDeviceActivity.this.startActivityForResult(intent, 156);
                        }
                    }
                });
    }

    void insertDeviceList() {
        String devid = deviceNo.getText().toString().trim();
        String pwd = devicePwd.getText().toString().trim();
        // Checks run in the order ID format, user name, then duplicate ID; the password may be
        // empty.
        String username = userName.getText().toString().trim();
        // IDs must be 1 to 9 digits. Nine digits, at most 999999999, still fit the int parsed
        // by Integer.valueOf below.
        if (!devid.matches("\\d{1,9}")) {
            showLongToast(getString(R.string.deviceAddEditTextInputType));
            return;
        } else if (username.length() == 0) {
            showLongToast(getString(R.string.Please_enter_username));
            return;
        } else if (insertDeviceImpl.checkDeviceNoIsExistence(devid)) {
            showLongToast(R.string.QRcodeListingExist);
            return;
        }
        DeviceInfoVO devFrom = new DeviceInfoVO();
        devFrom.setDevID(devid);
        devFrom.setDevName(username);
        devFrom.setDevpwd(pwd);
        // The database entry and server registration run only if the local insert succeeded; a
        // failure leaves the screen open for another try.
        if (insertDeviceImpl.insertDevice(devFrom)) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setnDevID(Integer.valueOf(devid));
            deviceInfo.setStrUsername(username);
            deviceInfo.setStrPassword(pwd);
            DatabaseManager.AddServerInfo(deviceInfo);//添加设备
            // The shared counter is bumped first, so this registration thread starts with a new ID
            // value.
            LocalDefines.nClientDeviceSettingThreadID++;
            RegistClientWithDeviceArrayToServer registClientWithDeviceArrayToServer = new RegistClientWithDeviceArrayToServer(this, LocalDefines.nClientDeviceSettingThreadID);
            registClientWithDeviceArrayToServer.start();//设备信息传到服务器
            showLongToast(R.string.deviceAddSucceed);
            finish();
        } else {
            showLongToast(R.string.deviceAddFail);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 156) {
            if (resultCode==RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanDeviceNo = bundle.getString("qr_scan_result");
                // Only results containing the prefix are accepted, and every occurrence of it is
                // removed, so "QRRESULT^111^12345678" gives "12345678". The remainder is not
                // checked for digits here; insertDeviceList still applies its ID pattern on save.
                if (scanDeviceNo != null && scanDeviceNo.contains("QRRESULT^111^")) {
                    String deviceNoStr = scanDeviceNo.replace("QRRESULT^111^", "");
                    // An ID already in the list is reported and not placed in the field.
                    if (insertDeviceImpl.checkDeviceNoIsExistence(deviceNoStr)) {
                        showLongToast(R.string.QRcodeListingExist);
                    } else {
                        deviceNo.setText(deviceNoStr);
                    }
                } else {
                    showLongToast(getString(R.string.QRcodeErrorDevice));
                }
            }
        }
    }

}
