/*
 * Shows a device's app, kernel and hardware versions and offers a firmware update. initDate reads
 * the DeviceInfoVO extra, shows a progress view and starts a chain across threads: login in the
 * background, then showToast on the UI thread, getVersion in the background and getVersionUI on
 * the UI thread. The LoginHandle from login is kept in deviceParam and reused by both the version
 * query and the update request. A non-OK login or version result closes the screen.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceVersionInfoAndUpdateEX;
import com.ralnoto.sdk.setting.VersionInfoAndUpdateInfo;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_device_update)
public class DeviceUpdateActivity extends BaseActivity {
	@ViewById
	TextView head_title, strKernalVersion, strHardwareVersion, strAppVersion;
	@ViewById
	Button softwareUpdate;
	@ViewById
	RelativeLayout progressbarll;
	DeviceInfoVO deviceInfo;
	LoginHandle deviceParam = null;

	/**
	 * 设备的版本信息
	 */
	private VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = null;

	@Override
	public void initDate() {
		deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable("deviceInfo");
		head_title.setText(getString(R.string.strDeviceVerInfo) + "(" + deviceInfo.getDevID() + ")");
		showDialogForAcrivity(progressbarll, getString(R.string.getting_version_info));
		login();
	}

	@Background
	void login() {
		deviceParam = getLoginHandle(getDeviceInfo(deviceInfo));
		if (deviceParam == null) {
			// With no handle, 1211 is passed on as the result code for showToast to judge.
			showToast(1211);
			return;
		}
		showToast(deviceParam.getnResult());
	}

	@UiThread
	void showToast(int result) {
		// showToast shows no toast; it only branches. An OK result continues to getVersion, and
		// anything else finishes the activity.
		if (getResultIsOk(result)) {
			getVersion();
		} else {
			finish();
		}
	}

	@Background
	void getVersion() {
		versionInfoAndUpdateInfo = DeviceVersionInfoAndUpdateEX.getVersionInfo(getDeviceInfo(deviceInfo), deviceParam);
		getVersionUI();
	}

	@UiThread
	void getVersionUI() {
		hideDialogForAcrivity(progressbarll);
		// A null result only hides the progress view and leaves the fields as they were.
		if (versionInfoAndUpdateInfo == null) {
			return;
		}
		if (getResultIsOk(versionInfoAndUpdateInfo.getnResult()) == true) {
			strAppVersion.setText(versionInfoAndUpdateInfo.getStrAPPVersion() + " " + versionInfoAndUpdateInfo.getStrAPPVersionDate());
			strKernalVersion.setText(versionInfoAndUpdateInfo.getStrKelVersion() + " " + versionInfoAndUpdateInfo.getStrKelVersionDate());
			strHardwareVersion.setText(versionInfoAndUpdateInfo.getStrHWVersion() + " " + versionInfoAndUpdateInfo.getStrHWVersionDate());
			// A non-empty new-version name means an update is offered. Otherwise the button says
			// there is no new version and is disabled, so softwareUpdate cannot fire.
			if (versionInfoAndUpdateInfo.getStrDeviceNewVersionName() != null && versionInfoAndUpdateInfo.getStrDeviceNewVersionName().length() > 0) {
				softwareUpdate.setText(getString(R.string.SoftwareNewVersion));
			} else {
				softwareUpdate.setText(getString(R.string.NotNewVersion));
				softwareUpdate.setEnabled(false);
				softwareUpdate.setClickable(false);
			}
		} else {
			finish();
		}
	}

	@Click(R.id.softwareUpdate)
	void softwareUpdate() {
		// Only a confirm starts the update: the dialog is dismissed and a progress view covers the
		// wait.
		new CommomDialog(this, R.style.dialog, getString(R.string.NewVersionUpdateOnOrOff), new CommomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					dialog.dismiss();
					showDialogForAcrivity(progressbarll, getString(R.string.deviceUpdate));
					updateDevice();
				}
			}
		}).setTitle(getString(R.string.SoftwareversionUpdate)).show();
	}


	@Background
	void updateDevice() {
		// setVersionUpdate reuses the deviceParam from login together with a fresh getDeviceInfo
		// result.
		updateDeviceUI(DeviceVersionInfoAndUpdateEX.setVersionUpdate(getDeviceInfo(deviceInfo), deviceParam));
	}

	@UiThread
	void updateDeviceUI(VersionInfoAndUpdateInfo upgrade) {
		hideDialogForAcrivity(progressbarll);
		if (upgrade == null) {
			return;
		}
		// On an OK result the screen closes after the toast. Otherwise it stays open with the
		// progress view hidden.
		if (getResultIsOk(upgrade.getnResult()) == true) {
			showLongToast(R.string.SoftwareeVersionNew);
			finish();
		}
	}

	@Click(R.id.head_left)
	void head_left() {
		finish();
	}
}
