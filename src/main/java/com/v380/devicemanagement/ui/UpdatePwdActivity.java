/*
 * Turns on or off a password stored under PWDEORD through SharedPreferencesUtil. initToggleButton
 * sets the toggle and the change-password row from that stored value each time onResume runs.
 * Switching on opens LockSetupDialog. Switching off first asks through LockDialog and clears the
 * value only when that dialog reports a result.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.SharedPreferencesUtil;
import com.zcw.togglebutton.ToggleButton;

public class UpdatePwdActivity extends BaseActivity implements
		ToggleButton.OnToggleChanged {

	@ViewById
	ToggleButton toggleButton;
	@ViewById
	RelativeLayout updatenPasswordhand;
	private SharedPreferencesUtil sp;
	/**
	 * Cleared while initToggleButton sets the toggle, so any onToggle call made then opens no
	 * dialog. onToggle sets it back to true each time.
	 */
	private boolean isFrist = false;

	@Override
	public void initDate() {
		sp = new SharedPreferencesUtil(this);
		toggleButton.setOnToggleChanged(this);
	}

	@Click
	void head_left() {
		finish();
	}

	@Override
	public void onToggle(boolean on) {
		if (isFrist) {
			if (on) {
				// Its callback re-reads the stored value, so the toggle ends up matching whether a
				// password was saved.
				Dialog setupDialog = new LockSetupDialog(this, R.style.dialog2, 1, on,
						new LockSetupDialog.LockResultCallBack() {

							@Override
							public void result() {
								// 关闭对话框时，刷新
								initToggleButton();
							}
						});
				setupDialog.setCancelable(false);
				setupDialog.show();
			} else {
				// The toggle goes back on at once. It turns off only through initToggleButton,
				// after LockDialog's callback has cleared the stored value.
				toggleButton.setToggleOn();
				Dialog lockDialog = new LockDialog(this, R.style.dialog2, 3,
						new LockDialog.LockResult() {
							@Override
							public void result() {
								// 关闭对话框时，刷新
								sp.addAttribute(SharedPreferencesUtil.PWDEORD,
										"");
								initToggleButton();
								showLongToast(R.string.passwrodOff
										);
							}
						});
				lockDialog.setCancelable(true);
				lockDialog.show();
			}
		}
		isFrist = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		initToggleButton();
	}

	private void initToggleButton() {
		String pwd = sp.getAttribute(SharedPreferencesUtil.PWDEORD, "");
		isFrist = false;
		// An empty stored value shows the toggle off and hides the change-password row.
		if (pwd.equals("")) {
			toggleButton.setToggleOff();
			updatenPasswordhand.setVisibility(View.GONE);
		} else {
			toggleButton.setToggleOn();
			updatenPasswordhand.setVisibility(View.VISIBLE);
		}
		isFrist = true;
	}

	@Click
	void updatenPasswordhand() {
		Dialog lockDialog = new LockDialog(this, R.style.dialog2, 1, null);
		lockDialog.setCancelable(false);
		lockDialog.show();
	}

}
