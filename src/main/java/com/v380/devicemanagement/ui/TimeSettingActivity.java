/*
 * Reads and writes a device's date, time and time zone. initDate loads the zone labels and starts
 * login on a background thread. A good login chains to getTime, whose reply fills the time fields
 * and preselects the zone; any failure closes the screen. The user can pick a zone, a date or the
 * phone's time. saveTime then cuts the zone offset out of the shown label and sends it with the
 * shown time, and the reply decides whether the screen closes. saveTime depends on deviceParam and
 * dateTimeInfo from the first two steps, so saving before they arrive only shows a failure.
 */
package com.v380.devicemanagement.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DateTimeInfo;
import com.ralnoto.sdk.setting.DeviceDateTimeSettingEX;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.TimeZoneComm;
import com.v380.main.model.DeviceInfoVO;
import com.v380.util.DateUtils;
import com.v380.view.DateChooseWheelViewDialog;

public class TimeSettingActivity extends BaseActivity {
	DeviceInfoVO deviceInfo;
	@ViewById
	TextView timeStr, timeZoneStr, showTime;
	// 和设备配置有关的对象
	DateTimeInfo dateTimeInfo = null;
	/**
	 * Zone labels shown in the chooser; yourChoice and index[0] are positions in this array.
	 */
	private String[] items = null;
	/**
	 * A value of -1 means nothing is selected: the chooser opens with no item checked, and OK
	 * leaves the label unchanged.
	 */
	private int yourChoice = -1;
	@ViewById
	RelativeLayout progressbarll;
	/**
	 * Set by login(); every later device call passes this handle.
	 */
	LoginHandle deviceParam = null;

	@Override
	public void initDate() {
		deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo");
		items = TimeZoneComm
				.getZoonList(this);
		// The overlay stays up until updateActivity hides it or a failed login closes the screen.
		showDialogForAcrivity(progressbarll,
				getString(R.string.getting_datetime_config));
		login();
	}

	@Background
	void login() {// 通过线程获取设备的相关信息
		deviceParam = getLoginHandle(getDeviceInfo(deviceInfo));
		// 登陆成功则返回LoginHandle对象，为连接设备后的关键信息，后续通过LoginHandle来获取设备配置
		if (deviceParam == null) {
			// A null handle is reported as result code 1211, and showToast closes the screen.
			showToast(1211);
		} else {
			showToast(deviceParam.getnResult());
		}
	}

	@UiThread
	void showToast(final int nResult) {
		// This only branches. A passing code starts getTime on a background thread, and any other
		// code closes the screen with no message here.
		if (getResultIsOk(nResult)) {
			getTime();
		} else {
			finish();
		}
	}

	@Background
	void getTime() {// 通过线程获取日期信息

		dateTimeInfo = DeviceDateTimeSettingEX.getDateTime(
				getDeviceInfo(deviceInfo), deviceParam);
		// LoginHandle:连接设备时返回的对象
		// 获取设备日期信息
		updateActivity(dateTimeInfo);
	}

	@UiThread
	void updateActivity(DateTimeInfo tempDateTimeDeviceConfig) {// 信息获取成功后更新时差和时间
		hideDialogForAcrivity(progressbarll);
		// The overlay is already hidden at this point, so the screen stays open with empty fields.
		if (tempDateTimeDeviceConfig == null) {// 获取失败则返回
			return;
		}
		if (getResultIsOk(tempDateTimeDeviceConfig.getnResult())) {
			if (tempDateTimeDeviceConfig.isTimeZoneEnable()) {
				timeStr.setText("" + tempDateTimeDeviceConfig.getStrTime());// 得到字符串时间（不带时区）
				// showTime starts with the phone's current time, not the device's, and save sends
				// whatever showTime holds.
				showTime.setText("" + DateUtils.getSysDate());
				// Builds the lookup key from the zone index. For example, 8 gives "+8", -5 stays
				// "-5", and 0 becomes "+0" and then "＋0" with a full-width plus. With the ")" that
				// closes the offset in each label, "-1" cannot hit "(GMT -12)".
				String indexStr = "" + tempDateTimeDeviceConfig.getnTimeZoneIndex();// 获得时区索引
				if (indexStr.indexOf("+") == -1
						&& tempDateTimeDeviceConfig.getnTimeZoneIndex() >= 0) {
					indexStr = "+" + indexStr;
				}
				if ("+0".equals(indexStr)) {
					indexStr = "＋0";
				}
				String[] index = TimeZoneComm.getZoonByName(items,
						indexStr + ")");
				if (index != null) {
					timeZoneStr.setText(index[1]);
					// index[0] is parsed as the chooser's default position. When no label matches,
					// both the zone text and yourChoice keep their earlier values.
					yourChoice = Integer.parseInt(index[0]);
				}
			} else {
				showLongToast(R.string.notice_Result_NOPRI);
				closeActivity();
			}
		} else {
			closeActivity();
		}
	}

	@Click
	void timeZone() {
		showSingleChoiceDialog();
	}

	private void showSingleChoiceDialog() {
		AlertDialog.Builder singChoiceDialog = new AlertDialog.Builder(this);
		singChoiceDialog.setTitle(getString(R.string.lblTimeZoneList));
		// 第二个参数是默认选项，此处为当前选中的时区
		singChoiceDialog.setSingleChoiceItems(items, yourChoice,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// This only records the tap; the label changes on OK. Dismissing the
						// dialog any other way still keeps the new yourChoice for the next time it
						// opens.
						yourChoice = which;
					}
				});
		singChoiceDialog.setPositiveButton(getString(R.string.alert_btn_OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (yourChoice != -1) {
							timeZoneStr.setText(items[yourChoice]);
						}
					}
				});
		singChoiceDialog.show();
	}

	@Click
	void setMobileTime() {
		// Replaces any picked time with the phone's current time before saving, so this button
		// sets the device clock to the phone's.
		showTime.setText(DateUtils.getSysDate());
		showDialogForAcrivity(progressbarll,
				getString(R.string.str_saving));
		saveTime();
	}

	@Click
	void save() {
		// The shown text is normalised by DateUtils.format, displayed, and then read again by
		// saveTime.
		String showTimeStr = DateUtils.format(showTime.getText().toString());
		showTime.setText(showTimeStr);
		showDialogForAcrivity(progressbarll,
				getString(R.string.str_saving));
		saveTime();
	}

	@Background
	void saveTime() {
		DeviceInfo deviceParm = getDeviceInfo(deviceInfo);
		String timeZoneStr01 = this.timeZoneStr.getText().toString().trim();
		if (dateTimeInfo != null && timeZoneStr01.indexOf(" ") != -1
				&& timeZoneStr01.indexOf(")") != -1) {
			// Takes the text between the first space and the first ")", drops a full-width plus,
			// then trims. For example, "(GMT ＋8)" gives "8" and "(GMT -5)" gives "-5".
			timeZoneStr01 = timeZoneStr01.substring(
					timeZoneStr01.indexOf(" "), timeZoneStr01.indexOf(")"))
					.replace("＋", "");
			timeZoneStr01 = timeZoneStr01.trim();
		} else {
			// Without the date info read in getTime, or a label without both a space and ")",
			// nothing is sent: the failure is shown and the screen stays open.
			showLongToast(R.string.alert_set_config_fail);
			resultError();
			return;
		}

		DateTimeInfo temp = DeviceDateTimeSettingEX
				.setDateTime(
						deviceParm,
						showTime.getText().toString().trim(),
						dateTimeInfo.getnTimeType(),
						dateTimeInfo.isTimeZoneEnable(),
						Integer.parseInt(timeZoneStr01), deviceParam);
		resultOK(temp);
	}

	@UiThread
	void resultError() {
		hideDialogForAcrivity(progressbarll);
	}

	@UiThread
	void resultOK(DateTimeInfo dataTmp) {
		// A failed save only hides the overlay, so the user's choices stay on screen for another
		// try.
		if (getResultIsOk(dataTmp.getnResult())) {
			showLongToast(R.string.alert_set_config_ok);
			finish();
		} else {
			resultError();
		}
	}

	@Click
	void clickDate() {
		DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(
				TimeSettingActivity.this,
				new DateChooseWheelViewDialog.DateChooseInterface() {
					@Override
					public void getDateTime(String time, boolean longtimeFalg) {
						// Seconds are fixed at ":00" after the picked time. Nothing is sent until
						// save is pressed.
						showTime.setText(time + ":00");
					}
				});
		dateChooseWheelViewDialog.setDateDialogTitle(getString(R.string.time_current2));
		dateChooseWheelViewDialog.showDateChooseDialog();

	}

	void closeActivity() {
		finish();
	}

	@Click
	void head_left() {
		finish();
	}

}
