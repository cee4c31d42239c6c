/*
 * Edits one saved device in two ways. The form shown first saves nickname, user name and password
 * locally through InsertDeviceImpl, then copies them into the matching DatabaseManager record. The
 * second form changes the account on the device itself. getAccountInfo logs in and reads the
 * account on a background thread, and initDeviveInfoByAccountInfo reveals the form. submitPwd
 * validates the input, setAccountMessage sends it, and setAccountInfoResult stores the returned
 * user name and password in both local stores. The setNewPwd extra opens the screen straight on
 * the second form.
 */
package com.v380.devicemanagement.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountInfo;
import com.ralnoto.sdk.setting.DeviceAccountMessageSettingEX;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.util.PwdCheckUtil;

public class UpdateDeviceInfoActivity extends BaseActivity {
	@ViewById
	LinearLayout ll01, ll02;
	@ViewById
	EditText newpwd, newpwd_password, password_old, upUserName, nickname,
			userName, devicePwd;
	@ViewById
	TextView deviceNo, head_title;
	AccountInfo accountInfo;
	@ViewById
	RelativeLayout progressbarll;
	@ViewById
	View oldpwdLL;
	/**
	 * Prompt for an empty nickname, built in initDeviceInfo from two strings with any ":" removed
	 * from the second.
	 */
	String nicknameMsg = "";
	private InsertDeviceImpl insertDeviceImpl;
	/**
	 * Set by getAccountInfo. submitPwd compares the old password against this handle, and
	 * setAccountMessage needs it to reach the device.
	 */
	LoginHandle deviceParam;
	private DeviceInfoVO deviceInfo;
	/**
	 * When true, the account form is shown and login starts at once.
	 */
	private boolean setNewPwd = false;

	@Override
	public void initDate() {
		insertDeviceImpl = new InsertDeviceImpl(this);
		deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable(
				"deviceInfo");
		if (deviceInfo.getNickname() != null
				&& deviceInfo.getNickname().length() > 0)
			head_title.setText(getString(R.string.title_Edit_device) + "("
					+ deviceInfo.getNickname() + ")");
		else
			head_title.setText(getString(R.string.title_Edit_device) + "("
					+ deviceInfo.getDevID() + ")");
		initDeviceInfo();
		// Read after initDeviceInfo, so the local fields are filled in either mode.
		setNewPwd = getIntent().getExtras().getBoolean("setNewPwd");
		if (setNewPwd) {
			ll01.setVisibility(View.GONE);
			ll02.setVisibility(View.VISIBLE);
			showDig(R.string.connecting);
			getAccountInfo();
		}
	}

	private void initDeviceInfo() {
		deviceNo.setText(deviceInfo.getDevID());
		devicePwd.setText(deviceInfo.getDevpwd());
		String nickName = deviceInfo.getNickname();
		// A null nickname shows the device ID instead. An empty one is kept and then fails the
		// nickname check in submit.
		if (nickName == null) {
			nickname.setText(deviceInfo.getDevID());
		} else {
			nickname.setText(nickName);
		}
		userName.setText(deviceInfo.getDevName());
		nicknameMsg = getString(R.string.str_enter) + " "
				+ getString(R.string.anotherName).replace(":", "");
		// Puts the cursor at the end of the nickname text.
		nickname.setSelection(nickname.getText().length());
	}

	@Click
	void head_left() {
		finish();
	}

	@Click
	void submit() {// 编辑设备保存方法
		String nickname01 = this.nickname.getText().toString().trim();
		String userName01 = this.userName.getText().toString().trim();
		String devpwd01 = devicePwd.getText().toString().trim();
		// Only nickname and user name are required; the password may be left empty.
		if (nickname01.length() == 0) {
			showLongToast(nicknameMsg);
			return;
		}
		if (userName01.length() == 0) {
			showLongToast(R.string.notice_UsernameIsNULL);
			return;
		}
		// The new object carries the three edited fields plus the existing device ID, which
		// identifies the record.
		DeviceInfoVO deviceInfo01 = new DeviceInfoVO();
		deviceInfo01.setNickname(nickname01);
		deviceInfo01.setDevpwd(devpwd01);
		deviceInfo01.setDevName(userName01);
		deviceInfo01.setDevID(deviceInfo.getDevID());
		boolean isupdate = insertDeviceImpl.updateDevice(deviceInfo01);
		if (isupdate) {
			// The ID is parsed as an int to find the DatabaseManager record. When that record
			// exists, it gets the same three values.
			DeviceInfo deviceInformation = DatabaseManager
					.GetServerInfo(Integer.valueOf(deviceInfo01.getDevID()));
			if (deviceInformation != null) {
				deviceInformation.setStrPassword(devpwd01);
				deviceInformation.setStrUsername(userName01);
				deviceInformation.setStrName(nickname01);
				DatabaseManager.modifyServerInfo(deviceInformation);
			}
			showLongToast(R.string.areaSave);
			finish();
		} else {
			showLongToast(R.string.Edit_Device_Fail);
		}
	}

	@Click
	void updateDeviceInfoByNetWork() {
		// 点击 更新设备用户密码 时配置个人密码
		showDig(R.string.connecting);
		getAccountInfo();
	}

	private void showDig(int titleId) {
		progressbarll.setVisibility(View.VISIBLE);
		((TextView) progressbarll.findViewById(R.id.progressBarTitle))
				.setText(getString(titleId));
	}

	@Background
	void getAccountInfo() {
		deviceParam = getLoginHandle(getDeviceInfo(deviceInfo));
		// 登陆成功则返回LoginHandle对象，为连接设备后的关键信息，后续通过LoginHandle来获取设备账号配置
		if (deviceParam == null || !getResultIsOk(deviceParam.getnResult())) {
			showToast(deviceParam == null ? 1211 : deviceParam.getnResult());
			return;
		}
		accountInfo = DeviceAccountMessageSettingEX.getAccountMessage(
				getDeviceInfo(deviceInfo), deviceParam);
		initDeviveInfoByAccountInfo();

	}

	@UiThread
	void showToast(int nResult) {
		// Closes the screen for any code getResultIsOk rejects. A passing code leaves everything,
		// including the overlay, unchanged.
		if (!getResultIsOk(nResult)) {
			finish();
		}
	}

	@UiThread
	void closeProgressbarll() {
		// Skipped once the screen is finishing.
		if (!isFinishing()) {
			progressbarll.setVisibility(View.GONE);
		}
	}

	@Click
	void submitPwd() {// 修改设备账号密码
		String upUserName01 = upUserName.getText().toString().trim();
		String password_old01 = password_old.getText().toString().trim();
		String newpwd01 = newpwd.getText().toString().trim();
		String newpwd_password01 = newpwd_password.getText().toString().trim();
		if (upUserName01.length() == 0) {
			showLongToast(R.string.notice_UsernameIsNULL);
			return;
		}
		// The old password is checked against the password the login handle was made with, after
		// replaceNULL; the device is not asked.
		if (!password_old01.equals(replaceNULL(deviceParam.getStrPassword()))) {
			showLongToast(R.string.alert_password_err);
			return;
		}
		if (newpwd01.length() == 0) {
			showLongToast(R.string.notice_PasswordIsNULL);
			return;
		}
		// Rules run in order and the first failure stops: empty, fewer than 6 characters,
		// PwdCheckUtil.isLetterDigit, then the confirmation must match. For example, "abc12" fails
		// the length rule before the letter-digit rule is tried.
		if (newpwd01.length() < 6) {
			showLongToast(R.string.confirm_correct_password);
			return;
		}
		if (!PwdCheckUtil.isLetterDigit(newpwd01)) {
			showLongToast(R.string.Set_Pwd_tip);
			return;
		}
		if (!newpwd01.equals(newpwd_password01)) {
			showLongToast(R.string.password_do_not_match);
			return;
		}
		showDig(R.string.str_connect_to_server_ing);
		// The user ID comes from the account read at login, so the change targets that account.
		setAccountMessage(upUserName01, newpwd01, accountInfo.getnUserID());
	}

	@Background
	void setAccountMessage(String newUserName, String strPassword,
			int nUserID) {
		// With no handle this returns and leaves the overlay showing.
		if (deviceParam == null) {
			return;
		}
		AccountInfo tempinfo = DeviceAccountMessageSettingEX
				.setAccountMessage(getDeviceInfo(deviceInfo), newUserName,
						strPassword, nUserID, deviceParam);
		setAccountInfoResult(tempinfo);
	}

	@UiThread
	void setAccountInfoResult(AccountInfo temp) {
		closeProgressbarll();
		// On failure only the overlay is hidden, and the form keeps its input.
		if (getResultIsOk(temp.getnResult())) {
			DeviceInfoVO deviceInfoVO = new DeviceInfoVO();
			// Stores the user name and password from the device's reply, not the typed values.
			deviceInfoVO.setDevpwd(temp.getStrPassword());
			deviceInfoVO.setDevName(temp.getStrUserName());
			deviceInfoVO.setDevID(deviceInfo.getDevID());
			insertDeviceImpl.updateDevice(deviceInfoVO);
			DeviceInfo deviceInfo = DatabaseManager
					.GetServerInfo(Integer.valueOf(deviceInfoVO.getDevID()));
			if (deviceInfo != null) {
				deviceInfo.setStrPassword(temp.getStrPassword());
				deviceInfo.setStrUsername(temp.getStrUserName());
				DatabaseManager.modifyServerInfo(deviceInfo);
			}
			if (!isFinishing()) {
				showLongToast(R.string.setPasswordSucceed);
				finish();
			}
		}
	}

	@UiThread
	void initDeviveInfoByAccountInfo() {
		if (!isFinishing()) {
			progressbarll.setVisibility(View.GONE);
		}
		// The overlay hides whether or not the read worked, and a failed read closes the screen.
		if (getResultIsOk(accountInfo.getnResult())) {
			if (!isFinishing()) {
				ll01.setVisibility(View.GONE);
				ll02.setVisibility(View.VISIBLE);
				upUserName.setText("" + accountInfo.getStrUserName());
				// When the login handle has no password, the old-password row and oldpwdLL are
				// both hidden.
				if (deviceParam.getStrPassword() == null
						|| "".equals(deviceParam.getStrPassword())) {
					((View) password_old.getParent())
							.setVisibility(View.GONE);
					oldpwdLL.setVisibility(View.GONE);
				}
			}
		} else {
			finish();
		}
	}

}
