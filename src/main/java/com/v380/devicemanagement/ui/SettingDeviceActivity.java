/*
 * Shows the settings menu for one device. initDate reads the DeviceInfoVO passed under the
 * "deviceInfo" extra and titles the header with the nickname, or the device ID when there is no
 * nickname. Each settings click forwards that same object, under the same key, to the screen it
 * opens. Delete goes through a confirm dialog, removes the device by its ID through
 * InsertDeviceImpl, and closes this screen only when that call succeeds.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;

public class SettingDeviceActivity extends BaseActivity {
	DeviceInfoVO deviceInfo;
	@ViewById
	TextView head_title;
	private InsertDeviceImpl insertDeviceImpl;

	@Override
	public void initDate() {
		// The intent must carry extras; without them getExtras returns null and this line throws
		// before the header is set.
		deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo");
		if (deviceInfo.getNickname() != null
				&& deviceInfo.getNickname().length() > 0)
			head_title.setText(getString(R.string.btn_save_setting) + "("
					+ deviceInfo.getNickname() + ")");
		else
			head_title.setText(getString(R.string.btn_save_setting) + "("
					+ deviceInfo.getDevID() + ")");
		// Created in initDate because the delete callback uses it, so initDate has to run before
		// any delete click.
		insertDeviceImpl = new InsertDeviceImpl(this);
	}

	@Click
	void head_left() {
		finish();
	}

	@Click
	void timeSetting() {
		Intent intent = new Intent(this, TimeSettingActivity_.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}

	@Click
	void deviceUpdate() {
		Intent intent = new Intent(this, DeviceUpdateActivity_.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}
	@Click
	void diskSetting() {
		Intent intent = new Intent(this, DiskSettingActivity_.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}

	@Click
	void updatenNotification() {
		Intent intent = new Intent(this, EarlyWarningSettingActivity_.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}

	@Click
	void wifiSetting() {
		Intent intent = new Intent(this, WifiSettingActivity_.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}

	@Click
	void IPSetting() {
		Intent intent = new Intent(this, IPSettingActivity_.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}

	@Click
	void deleteDevice() {
		// Closing the dialog without confirming does nothing, and the device stays in the list.
		CommomDialog dialog = new CommomDialog(this, R.style.dialog,
				getString(R.string.alert_delete_server),
				new CommomDialog.OnCloseListener() {

					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							dialog.dismiss();
							// The ID is turned into a String by concatenation. On failure the
							// dialog is already gone, but this screen stays open so the user can
							// retry.
							if (insertDeviceImpl.deleteDevice(deviceInfo
									.getDevID() + "")) {
								showLongToast(R.string.toast_remove_from_list);
								finish();
							} else {
								showLongToast(R.string.deleteFail);
							}
						}
					}
				});
		dialog.show();
	}
}
