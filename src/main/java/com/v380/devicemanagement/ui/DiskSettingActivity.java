/*
 * Screen for viewing and changing a device's recording settings and for formatting its SD card.
 * initDate reads the device from the intent, shows a progress overlay and logs in; login passes
 * the result to showToast, which either loads the settings or closes the screen. The loaded
 * RecordInfo fills the labels, toggles and frame-size boxes, and save later sends the current
 * toggle and box state back together with one field kept from that RecordInfo. Each "Background"
 * method hands its result straight to its matching "UI" method, which first hides the overlay.
 * deviceParam, set at login, is reused by every later device call.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceRecordSettingEX;
import com.ralnoto.sdk.setting.DeviceSDCardFormatSettingEX;
import com.ralnoto.sdk.setting.RecordInfo;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.main.model.DeviceInfoVO;
import com.zcw.togglebutton.ToggleButton;

public class DiskSettingActivity extends BaseActivity implements
		ToggleButton.OnToggleChanged {
	RelativeLayout progressbarll;
	ToggleButton recordAutoRecord;
	ToggleButton recordAlarmRecord;
	ToggleButton lblRecordAudio;
	CheckBox nFrameSizeMax;
	CheckBox nFrameSizeMin;
	TextView dickSize1;
	TextView dickSize2;
	Button sdCardFormat;
	private DeviceInfoVO deviceInfo;
	private RecordInfo recordInfo;
	private boolean isCheckBooelan = false;
	LoginHandle deviceParam = null;

	@Override
	public void initDate() {
		// getExtras() is dereferenced directly, so the intent must carry a "deviceInfo" extra
		// holding a DeviceInfoVO.
		deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo");
		showDialogForAcrivity(progressbarll,
				getString(R.string.getting_record_config));
		recordAutoRecord.setOnToggleChanged(this);
		recordAlarmRecord.setOnToggleChanged(this);
		lblRecordAudio.setOnToggleChanged(this);
		isCheckBooelan = true;
		login();
	}

	void login() {
		LoginHandle loginHandle = getLoginHandle(getDeviceInfo(deviceInfo));
		// Kept in a field so that loading, saving and formatting all reuse this one login.
		deviceParam = loginHandle;
		// With no login handle, 1211 is reported and the screen closes.
		if (loginHandle == null) {
			showToast(1211);
		} else {
			showToast(loginHandle.getnResult());
		}
	}

	void showToast(int result) {
		// Only an accepted login result leads on to loading the record settings; any other result
		// closes the screen.
		if (getResultIsOk(result)) {
			getDickInfo();
		} else {
			finish();
		}
	}

	void getDickInfo() {
		recordInfo = DeviceRecordSettingEX.getRecordSetting(
				getDeviceInfo(deviceInfo), deviceParam);
		getDickInfoUI(recordInfo);
	}

	void getDickInfoUI(RecordInfo recordInfo) {
		// The overlay is hidden before the null check, so a null record leaves the screen open
		// with empty fields rather than stuck behind the progress overlay.
		hideDialogForAcrivity(progressbarll);
		if (null == recordInfo)
			return;
		if (getResultIsOk(recordInfo.getnResult())) {
			int diskSize;
			int remainSize;
			String diskSizeText;
			String remainText;
			diskSize = recordInfo.getnDiskSize();
			diskSizeText = diskSize + "";
			// Sizes are divided by 1024 and labelled G, so 15360 gives "15.00G"; zero stays as
			// "0G". String.format uses the default locale, so the decimal mark may be a comma.
			if (diskSize != 0)
				diskSizeText = String.format("%.2f", (diskSize / 1024.0));
			diskSizeText = getString(R.string.disk_size) + diskSizeText + "G";
			dickSize1.setText(diskSizeText);
			remainSize = recordInfo.getnDiskRemainSize();
			// Example: 800 shows "800M", while 2048 shows "2.00G".
			if (remainSize >= 1024)
				remainText = String.format("%.2f", (remainSize / 1024.0)) + "G";
			else
				remainText = remainSize + "M";
			remainText = getString(R.string.disk_use) + remainText;
			dickSize2.setText(remainText);
			if (recordInfo.isbAutoRecord())
				recordAutoRecord.toggleOn();
			else
				recordAutoRecord.toggleOff();
			if (recordInfo.isbAlarmRecord())
				recordAlarmRecord.toggleOn();
			else
				recordAlarmRecord.toggleOff();
			if (recordInfo.isAudioEnable()) {
				lblRecordAudio.toggleOn();
			} else {
				lblRecordAudio.toggleOff();
			}

			int frameSize = recordInfo.getnFrameSize();
			// Only 1001 or 1003 ticks a box, and neither box is ever cleared here; any other value
			// leaves both unticked.
			if (frameSize == 1001) {
				nFrameSizeMax.setChecked(true);
			} else if (frameSize == 1003) {
				nFrameSizeMin.setChecked(true);
			}
			// A record state of -11 disables and greys the format button, hides the total size and
			// puts the no-card text in red.
			if (recordInfo != null && -11 == recordInfo.getnRecordStat()) {
				sdCardFormat
						.setBackgroundResource(R.drawable.login_bt_bg_on);
				sdCardFormat.setTextColor(Color.GRAY);
				sdCardFormat.setEnabled(false);
				dickSize1.setVisibility(View.INVISIBLE);
				dickSize2.setText(getString(R.string.lblNOSDCard));
				dickSize2.setTextColor(Color.RED);
			}
			int nCamType = deviceParam.getCamType();
			// Camera types 1 and 2 hide the min option and lock max on, overriding the frame size
			// read above.
			if (nCamType == 1 || nCamType == 2) {
				nFrameSizeMin.setVisibility(View.INVISIBLE);
				nFrameSizeMax.setChecked(true);
				nFrameSizeMax.setEnabled(false);
			}
		} else {
			finish();
		}
	}

	void closeActivity() {
		finish();
	}
	void head_left(){
		finish();
	}
	void save() {
		// Saving needs the loaded record because its full-record option is sent back unchanged.
		if (recordInfo == null) {
			showLongToast(R.string.alert_set_config_fail);
			return;
		}
		showDialogForAcrivity(progressbarll,
				getString(R.string.str_saving));
		saveBackground();
	}

	void saveBackground() {
		// The min box sends 1003, otherwise 1001, matching the values read on load; audio on sends
		// 1000 and off sends 1001.
		RecordInfo savedInfo = DeviceRecordSettingEX.setRecordSetting(
				getDeviceInfo(deviceInfo), recordAutoRecord.isToggleOn(),
				recordAlarmRecord.isToggleOn(),
				recordInfo.getnFullRecordOP(),
				nFrameSizeMin.isChecked() ? 1003 : 1001,
				lblRecordAudio.isToggleOn() ? 1000 : 1001,
				deviceParam);

		saveBackgroundUI(savedInfo);
	}


	void saveBackgroundUI(RecordInfo recordInfo) {
		hideDialogForAcrivity(progressbarll);
		if (null == recordInfo)
			return;
		// A failed result gives no message and leaves the screen open.
		if (getResultIsOk(recordInfo.getnResult())) {
			showLongToast(R.string.alert_set_config_ok);
			finish();
		}
	}

	/**
	 * These two handlers keep the frame-size boxes mutually exclusive.
	 */
	void nFrameSizeMax() {
		nFrameSizeMax.setChecked(true);
		nFrameSizeMin.setChecked(false);
	}

	void nFrameSizeMin() {
		nFrameSizeMax.setChecked(false);
		nFrameSizeMin.setChecked(true);
	}

	void sdCardFormat() {
		new CommomDialog(this,
				R.style.dialog,
				getString(R.string.SDCardALer), new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Formatting starts only after the user confirms.
						if (confirm) {
							dialog.dismiss();
							showDialogForAcrivity(progressbarll, getString(R.string.str_connect_to_device_ing)+"...");
							sdCardFormatBackground();
						}
					}
				})
				.setTitle(getString(R.string.title_alert))
				.show();
	}

	void sdCardFormatBackground() {
		int result = DeviceSDCardFormatSettingEX.setSDCardFormat(
				getDeviceInfo(deviceInfo), deviceParam);
		sdCardFormatBackgroundUI(result);
	}

	void sdCardFormatBackgroundUI(int result) {
		hideDialogForAcrivity(progressbarll);
		// Only 1001 counts as success; any other value shows the failure toast.
		if (result == 1001) {
			showMsgDialog(R.string.SDCardSucceed);
		} else
			showLongToast(R.string.SDCardFail);

	}

	/**
	 * Toggle changes are not acted on here; their state is read only when save runs.
	 */
	@Override
	public void onToggle(boolean on) {
	}
}
