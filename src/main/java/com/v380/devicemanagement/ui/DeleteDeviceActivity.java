/*
 * Shows each stored device as a row with a checkbox and deletes the checked ones after the user
 * confirms. initList builds the rows from FristImpl.getDeviceList. After that the rows themselves
 * hold the state: delete reads each row's checkbox and device-id text, not the list. A confirmed
 * delete removes each id from DBHelpeModel and DatabaseManager, starts a
 * RegistClientWithDeviceArrayToServer thread for each id, then rebuilds the rows.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;
import com.v380.db.DBHelpeModel;
import com.v380.main.impl.FristImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_delete_device)
public class DeleteDeviceActivity extends BaseActivity {
	@ViewById
	TextView delete;
	@ViewById
	LinearLayout derviceList;
	@ViewById
	CheckBox selectAll;
	/**
	 * Created in initDate before initList, which needs it to load devices.
	 */
	FristImpl fristImpl;

	@Click(R.id.head_left)
	void head_left() {
		finish();
	}

	private List<DeviceInfoVO> list = new ArrayList<DeviceInfoVO>();
	/**
	 * The value the next select-all press gives every row; true checks them all. Tapping a row's
	 * checkbox directly resets it to true.
	 */
	boolean checkAllNext = true;

	@Override
	public void initDate() {
		fristImpl = new FristImpl(this);
		initList();
	}

	/**
	 * Rebuilds every row from scratch and resets checkAllNext, so the next select-all press checks
	 * everything.
	 */
	private void initList() {
		derviceList.removeAllViews();
		list.clear();
		checkAllNext = true;
		// The field is reassigned to getDeviceList's result, so the clear above only empties the
		// previous list.
		list = fristImpl.getDeviceList(null);
		for (int i = 0; i < list.size(); i++) {
			final DeviceInfoVO deviceInfoVO = list.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.delete_device_list_item, null);
			TextView deviceId = (TextView) view.findViewById(R.id.deviceId);
			// The checkbox id comes from the sdk's R class, while deviceId comes from the app's R;
			// checkLLBox and delete look them up the same way.
			final CheckBox check = (CheckBox) view.findViewById(com.renrotor.sdk.R.id.check);
			deviceId.setText(deviceInfoVO.getDevID() + "");
			// Flipping the box from code with setChecked does not fire its click listener. A row
			// tap therefore leaves select-all as it is, while tapping the box itself resets it.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheckBox check = (CheckBox) view.findViewById(com.renrotor.sdk.R.id.check);
					if (check.isChecked()) {
						check.setChecked(false);
					} else {
						check.setChecked(true);
					}
				}
			});

			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectAll.setChecked(false);
					checkAllNext = true;
				}
			});
			derviceList.addView(view);
		}
	}

	private void checkLLBox(boolean isCheck) {
		// Each child is cast to RelativeLayout, as delete also does, so the row layout's root must
		// be one.
		for (int i = 0; i < derviceList.getChildCount(); i++) {
			RelativeLayout view = (RelativeLayout) derviceList.getChildAt(i);
			CheckBox checkBox = (CheckBox) view.findViewById(com.renrotor.sdk.R.id.check);
			checkBox.setChecked(isCheck);
		}
	}

	@Click(R.id.selectAll)
	void selectAll() {
		// checkAllNext true checks every row, false unchecks them all. The flag then flips.
		checkLLBox(checkAllNext);
		checkAllNext = !checkAllNext;
	}

	@Click(R.id.delete)
	void delete() {
		final List<String> devIdList = new ArrayList<String>();
		boolean isOk = false;
		for (int i = 0; i < derviceList.getChildCount(); i++) {
			RelativeLayout view = (RelativeLayout) derviceList.getChildAt(i);
			TextView textView = (TextView) view.findViewById(R.id.deviceId);
			CheckBox checkBox = (CheckBox) view.findViewById(com.renrotor.sdk.R.id.check);
			if (checkBox.isChecked()) {
				// Ids are taken from the row text and trimmed. Integer.valueOf below throws
				// NumberFormatException if one is not numeric.
				devIdList.add(textView.getText().toString().trim());
				isOk = true;
			}
		}
		// With nothing checked, no dialog appears.
		if (isOk == false) {
			return;
		}
		final CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, getString(R.string.Delete_device), new CommomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					DBHelpeModel dbHelpeModel = new DBHelpeModel(DeleteDeviceActivity.this);
					for (int i = 0; i < devIdList.size(); i++) {
						dbHelpeModel.deleteDeviceVOByDeviceNo(devIdList.get(i));
						DatabaseManager.DeleteServerInfo(DatabaseManager.GetServerInfoByID(Integer.valueOf(devIdList.get(i))));
						// The id is bumped before each start, so every loop pass launches a
						// registration thread with a new id.
						LocalDefines.nClientDeviceSettingThreadID++;
						new RegistClientWithDeviceArrayToServer(DeleteDeviceActivity.this, LocalDefines.nClientDeviceSettingThreadID).start();
					}
					// Rebuilds the rows from the updated device list and resets checkAllNext.
					initList();
					showLongToast(R.string.toast_remove_from_list);
				}
			}
		});
		commomDialog.setTitle(getString(R.string.AllDeviceDelete));
		commomDialog.show();
		commomDialog.setCancelTxt(getString(R.string.Cancel));
		commomDialog.setSubmitTxt(getString(R.string.allDeleteDevice));
	}
}
