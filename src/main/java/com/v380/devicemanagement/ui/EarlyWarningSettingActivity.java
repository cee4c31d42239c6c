/*
 * Loads a camera's alarm configuration through the SDK, shows it as toggles, a language choice and
 * up to three alarm time windows, and writes the edited values back to the device. initDate reads
 * the device from the intent and calls login(), which runs the load chain in order: login,
 * showToast, getAlarmAndPromptInfo, getAlarmAndPromptInfoUI. A failed step closes the screen. Each
 * time window is a row in tileList whose CheckBox label, "HH:MM - HH:MM", is the only copy of its
 * times, and save parses these labels back into the config's three numbered slots. Alarm areas and
 * grid size pass to other screens through static LocalDefines fields.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;
import com.v380.v380.NVPlayerPlayActivity;
import com.v380.v380.NVPlayerPlayFishEyeActivity;
import com.zcw.togglebutton.ToggleButton;

import java.util.List;

public class EarlyWarningSettingActivity extends BaseActivity {

    /**
     * Device record taken from the "deviceInfo" intent extra; each SDK call converts it with
     * getDeviceInfo instead of storing a DeviceInfo.
     */
    private DeviceInfoVO deviceInfo;
    ToggleButton lblAlarmMianSwitch;
    LinearLayout timeBodyLL;
    TextView addTime;
    RelativeLayout setRegion;
    RelativeLayout progressbarll;
    /**
     * Holds one inflated row per time window, in slot order. Its child count is the window count,
     * and showAddtime caps it at three to match the config's three slots.
     */
    LinearLayout tileList;
    CheckBox allDayTime;
    CheckBox bDayTime;
    /**
     * Config read from the device. The UI is filled from it, and save changes it in place before
     * sending it back. It is null when the read fails, and the screen then closes.
     */
    private AlarmConfigInfo alarmAndPromptInfo;
    ToggleButton lblMotionDetect;//移动侦测

    ToggleButton soundSet;
    CheckBox lblLanguageCN;
    CheckBox lblLanguageEN;
    TimePicker mSelectTimePicker;
    /**
     * Pending window built across the two dialog steps. It holds "08:30 - " after the start step
     * and "08:30 - 17:00" after the end step; addTime clears it before each new window.
     */
    private String time = "";
    View setRegionLL;
    /**
     * Handle from the first login, used only to fetch the config; region selection and saving each
     * log in again.
     */
    LoginHandle deviceParam = null;

    @Override
    public void initDate() {
        // getExtras() must be non-null and carry the "deviceInfo" entry, or this line throws
        // before anything is shown.
        deviceInfo = (DeviceInfoVO) getIntent().getExtras().getSerializable("deviceInfo");
        showDialogForAcrivity(progressbarll, getString(R.string.str_connect_to_device_ing));
        login();
        // login() has already filled the views by the time this listener is attached. It therefore
        // reacts to later user toggles, not to the toggleOn/toggleOff calls made while loading.
        lblAlarmMianSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    timeBodyLL.setVisibility(View.VISIBLE);
                    // With the main switch on, the window list shows only in custom mode; in
                    // all-day mode the list and the add button stay hidden.
                    if (allDayTime.isChecked()) {
                        addTime.setVisibility(View.GONE);
                        tileList.setVisibility(View.GONE);
                    } else {
                        tileList.setVisibility(View.VISIBLE);
                        showAddtime();
                    }
                } else {
                    tileList.setVisibility(View.GONE);
                    addTime.setVisibility(View.GONE);
                    timeBodyLL.setVisibility(View.GONE);
                }
            }
        });
    }

    void login() {
        // A null handle and a non-OK handle both end the screen, but by different paths: error()
        // here, or showToast's finish() below.
        deviceParam = getLoginHandle(getDeviceInfo(deviceInfo));
        if (deviceParam == null) {
            error(1211);
            return;
        }
        showToast(deviceParam.getnResult());
    }

    /**
     * Passes the fixed code 1211 to getResultIsOk, discards the result and closes the screen; the
     * nResult argument is not read.
     */
    void error(int nResult) {
        getResultIsOk(1211);
        finish();
    }


    void showToast(final int nResult) {
        // An OK login result continues the chain into the config fetch; any other result closes
        // the screen.
        if (getResultIsOk(nResult))
            getAlarmAndPromptInfo();
        else finish();
    }

    void getAlarmAndPromptInfo() {
        // Uses the handle from login(). A null result is not handled here; getAlarmAndPromptInfoUI
        // checks for it after the area lists are set to null.
        alarmAndPromptInfo = DeviceAlarmSetting.getAlarmConfig(getDeviceInfo(deviceInfo), deviceParam);
        // This stores the device's area list globally. save writes LocalDefines.LocalAlarmAreaList
        // back to the device; it starts as the device's list, so saving without picking keeps it.
        LocalDefines.ServerAlarmAreaList = alarmAndPromptInfo == null ? null : alarmAndPromptInfo.getAlarmAreaList();
        LocalDefines.LocalAlarmAreaList = LocalDefines.ServerAlarmAreaList;
        getAlarmAndPromptInfoUI();
    }

    /**
     * Switches to all-day mode by unchecking every row instead of removing it. The rows remain, so
     * save still writes their times, each with switch 0. For example, a "08:00 - 12:00" row is
     * saved as slot 1 with switch 0 and start 8:00.
     */
    void allDayTime() {
        allDayTime.setChecked(true);
        bDayTime.setChecked(false);
        tileList.setVisibility(View.GONE);
        addTime.setVisibility(View.GONE);
        for (int i = 0; i < tileList.getChildCount(); i++) {
            View view = tileList.getChildAt(i);
            CheckBox item = (CheckBox) view.findViewById(R.id.itemTime);
            item.setChecked(false);
        }
    }

    /**
     * Shows the list and add button first, then reverts to all-day with a toast when the device
     * reports getCanSetTimeAndArea() == 0. It needs a loaded config, which holds whenever the
     * screen is still open.
     */
    void bDayTime() {
        tileList.setVisibility(View.VISIBLE);
        addTime.setVisibility(View.VISIBLE);
        allDayTime.setChecked(false);
        bDayTime.setChecked(true);
        if (alarmAndPromptInfo.getCanSetTimeAndArea() == 0) {
            allDayTime.setChecked(true);
            bDayTime.setChecked(false);
            tileList.setVisibility(View.GONE);
            addTime.setVisibility(View.GONE);
            showLongToast(R.string.str_device_does_not_support_custom);
            return;
        }

        // Three rows fill all three slots, so no more windows may be added.
        if (tileList.getChildCount() >= 3) {
            addTime.setVisibility(View.GONE);
        }
    }

    void addTime() {
        // Same support check as bDayTime, but the list and button visibility are left as they are.
        if (alarmAndPromptInfo.getCanSetTimeAndArea() == 0) {
            allDayTime.setChecked(true);
            bDayTime.setChecked(false);
            showLongToast(R.string.str_device_does_not_support_custom);
            return;
        }
        time = "";
        // Starts the two-step entry: a start-time dialog preset to 00:00, followed by an end-time
        // dialog.
        startDialog(1, 0, 0);
    }

    /**
     * Builds one time-only dialog; the date picker is hidden. timeSwitch 1 is the start step, and
     * its button reads "next step"; any other value is the end step. hour and minute set the
     * picker's initial value. The field mSelectTimePicker is replaced with each new dialog's
     * picker, and confirmTime reads the field, so it always sees the dialog currently open.
     */
    private void startDialog(final int timeSwitch, int hour, int minute) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.datetime_select_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_bg_transparent);
        TextView tvDateTimeTitle = (TextView) view.findViewById(R.id.tvDateTimeTitle);
        TextView tvDateTimeCurrent = (TextView) view.findViewById(R.id.tvDateTimeCurrent);
        DatePicker mSelectDatePicker = (DatePicker) view.findViewById(R.id.mSelectDatePicker);
        mSelectTimePicker = (TimePicker) view.findViewById(R.id.mSelectTimePicker);
        view.findViewById(R.id.layoutDatePicker).setVisibility(View.GONE);
        LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.layoutTimePicker);
        Button btnDatetimeSelectCancel = (Button) view.findViewById(R.id.btnDatetimeSelectCancel);
        Button btnDatetimeSelectOK = (Button) view.findViewById(R.id.btnDatetimeSelectOK);
        if (timeSwitch == 1) {
            tvDateTimeTitle.setText(R.string.lblStartTime);
            btnDatetimeSelectOK.setText(R.string.nextStep);
        } else {
            tvDateTimeTitle.setText(R.string.lblEndTime);
            btnDatetimeSelectOK.setText(R.string.alert_btn_OK);
        }
        timeLayout.setVisibility(View.VISIBLE);

        mSelectTimePicker.setIs24HourView(true);
        mSelectTimePicker.setCurrentHour(hour);
        mSelectTimePicker.setCurrentMinute(minute);

        dialog.setContentView(view);
        dialog.show();
        mSelectTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {

            }
        });
        btnDatetimeSelectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDatetimeSelectOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTime(timeSwitch);
            }

            // The start step saves "HH:MM - ", dismisses, and opens the end step preset to 23:59.
            // The end step rejects an end equal to the start. For example, "08:30 - " trims and
            // strips to "08:30", which matches an end of "08:30", so a toast is shown and no row
            // is added. Otherwise the full label becomes a new checked row. An end earlier than
            // the start, such as "22:00 - 06:00", is accepted.
            void confirmTime(int timeSwitch) {
                mSelectTimePicker.clearFocus();
                if (timeSwitch == 1) {
                    time = formatTime(mSelectTimePicker.getCurrentHour()) + ":" + formatTime(mSelectTimePicker.getCurrentMinute()) + " - ";
                    // The start dialog is dismissed before the end dialog is created, so
                    // mSelectTimePicker is never shared by two open dialogs.
                    dialog.dismiss();
                    startDialog(2, 23, 59);
                } else {
                    String endTime = formatTime(mSelectTimePicker.getCurrentHour()) + ":" + formatTime(mSelectTimePicker.getCurrentMinute());
                    if (time.trim().replace("-", "").trim().equals(endTime.trim())) {
                        showLongToast(R.string.str_fail_to_set_time);
                    } else {
                        time += endTime;
                        addTimeItem(time, true);
                    }
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Zero-pads to two digits, so 7 becomes "07". The labels depend on this fixed width, and save
     * splits them on ":" and "-".
     */
    private String formatTime(int time) {
        return String.format("%02d", time);
    }


    /**
     * A slot becomes a row when its switch is 1 or its start or end fields sum to nonzero. A slot
     * with switch 0 and all times zero counts as empty and is skipped. Seconds count toward that
     * test but are not shown, and save writes them as 0. Empty slots are not kept as rows, so if
     * slot 1 is empty and slot 2 is set, the slot 2 window becomes row 0 and is saved into slot 1.
     */
    private void initTime() {

        if (alarmAndPromptInfo.getServerAlarmSwitch1() == 1 || (alarmAndPromptInfo.getStarthour1() + alarmAndPromptInfo.getStartmin1() + alarmAndPromptInfo.getStartsec1() != 0) || alarmAndPromptInfo.getEndhour1() + alarmAndPromptInfo.getEndmin1() + alarmAndPromptInfo.getEndsec1() != 0) {
            String time1 = formatTime(alarmAndPromptInfo.getStarthour1()) + ":" + formatTime(alarmAndPromptInfo.getStartmin1()) + " - " + formatTime(alarmAndPromptInfo.getEndhour1()) + ":" + formatTime(alarmAndPromptInfo.getEndmin1());
            addTimeItem(time1, alarmAndPromptInfo.getServerAlarmSwitch1() != 0);
        }
        if (alarmAndPromptInfo.getServerAlarmSwitch2() == 1 || (alarmAndPromptInfo.getStarthour2() + alarmAndPromptInfo.getStartmin2() + alarmAndPromptInfo.getStartsec2() != 0) || alarmAndPromptInfo.getEndhour2() + alarmAndPromptInfo.getEndmin2() + alarmAndPromptInfo.getEndsec2() != 0) {
            String time2 = formatTime(alarmAndPromptInfo.getStarthour2()) + ":" + formatTime(alarmAndPromptInfo.getStartmin2()) + " - " + formatTime(alarmAndPromptInfo.getEndhour2()) + ":" + formatTime(alarmAndPromptInfo.getEndmin2());
            addTimeItem(time2, alarmAndPromptInfo.getServerAlarmSwitch2() != 0);
        }
        if (alarmAndPromptInfo.getServerAlarmSwitch3() == 1 || (alarmAndPromptInfo.getStarthour3() + alarmAndPromptInfo.getStartmin3() + alarmAndPromptInfo.getStartsec3() != 0) || alarmAndPromptInfo.getEndhour3() + alarmAndPromptInfo.getEndmin3() + alarmAndPromptInfo.getEndsec3() != 0) {
            String time3 = formatTime(alarmAndPromptInfo.getStarthour3()) + ":" + formatTime(alarmAndPromptInfo.getStartmin3()) + " - " + formatTime(alarmAndPromptInfo.getEndhour3()) + ":" + formatTime(alarmAndPromptInfo.getEndmin3());
            addTimeItem(time3, alarmAndPromptInfo.getServerAlarmSwitch3() != 0);
        }

    }

    /**
     * Adds a row with the given label and check state; the label text is the stored window.
     * Deleting a row removes its view and rechecks the cap. No cap is enforced here, since callers
     * rely on showAddtime having hidden the add button.
     */
    private void addTimeItem(final String time, final boolean isChecked) {
        final View itemView = LayoutInflater.from(this).inflate(R.layout.early_warning_setting_item, null);
        CheckBox itemTime = (CheckBox) itemView.findViewById(R.id.itemTime);
        ImageView deleteItem = (ImageView) itemView.findViewById(R.id.deleteItem);
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tileList.removeView(itemView);
                showAddtime();
            }
        });
        itemTime.setText(time);
        itemTime.setChecked(isChecked);
        // Appending keeps row order equal to slot order, and save maps rows to slots by index.
        tileList.addView(itemView);
        showAddtime();
    }

    void getAlarmAndPromptInfoUI() {
        hideDialogForAcrivity(progressbarll);
        // A null config reports a network error and closes the screen, as every step here needs it.
        if (alarmAndPromptInfo == null) {
            error(1211);
            return;
        }
        if (getResultIsOk(alarmAndPromptInfo.getnResult())) {
            // Custom mode is chosen when any slot switch is nonzero. A slot with times but switch
            // 0 still gets an unchecked row while all-day is checked.
            if (alarmAndPromptInfo.getServerAlarmSwitch1() == 0 && alarmAndPromptInfo.getServerAlarmSwitch2() == 0 && alarmAndPromptInfo.getServerAlarmSwitch3() == 0) {
                allDayTime.setChecked(true);
                bDayTime.setChecked(false);
            } else {
                bDayTime.setChecked(true);
                allDayTime.setChecked(false);
            }

            if (alarmAndPromptInfo.isbMainAlarmSwitch()) {
                lblAlarmMianSwitch.toggleOn();
            } else {
                lblAlarmMianSwitch.toggleOff();
            }

            // Motion and sound are only ever turned on here; when the config says false they keep
            // their layout default.
            if (alarmAndPromptInfo.isbMotionAlarmSwitch()) {
                lblMotionDetect.toggleOn();
            }
            if (alarmAndPromptInfo.isbAlarmVoiceSwitch()) {
                soundSet.toggleOn();
            }

            // Language codes 1000 and 1100 check the CN and EN boxes respectively. Any other code
            // leaves both unchecked, and saveBackground then keeps the config's existing code.
            if (1000 == alarmAndPromptInfo.getnLanguage()) {
                lblLanguageCN.setChecked(true);
            } else if (1100 == (alarmAndPromptInfo.getnLanguage())) {
                lblLanguageEN.setChecked(true);
            }

            // Rows are loaded before the checks below, so showAddtime counts them; with three
            // loaded windows the add button stays hidden.
            initTime();

            if (allDayTime.isChecked()) {
                addTime.setVisibility(View.GONE);
            } else if (bDayTime.isChecked()) {
                showAddtime();
            }

            // A 0 by 0 alarm grid hides region selection. Otherwise the grid size goes into static
            // fields for the area-selection flow.
            if (alarmAndPromptInfo.getAlarmcolumns() == 0 && alarmAndPromptInfo.getAlarmrows() == 0) {
                setRegion.setVisibility(View.GONE);
                setRegionLL.setVisibility(View.GONE);
            } else {
                LocalDefines.alarmcolumns = alarmAndPromptInfo.getAlarmcolumns();
                LocalDefines.alarmrows = alarmAndPromptInfo.getAlarmrows();
            }

        } else {
            finish();
        }
    }

    /**
     * Two rows leave the add button visible; three hide it.
     */
    private void showAddtime() {
        if (tileList.getChildCount() < 3) {
            addTime.setVisibility(View.VISIBLE);
        } else {
            addTime.setVisibility(View.GONE);
        }
    }

    void setRegion() {
        showDialogForAcrivity(progressbarll, getString(R.string.str_connect_to_device_ing));
        play();
    }

    /**
     * Demo-type devices log in through the device's stored MR server and port; all others use the
     * default login call. The new handle is used for the player screen, not deviceParam.
     */
    void play() {
        final DeviceInfo deviceInfo = getDeviceInfo(this.deviceInfo);
        final LoginHandle loginHandle;
        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO)
            loginHandle = LoginHelperEX.getDeviceParamEX(deviceInfo, deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 0);
        else loginHandle = LoginHelperEX.getDeviceParamEX(deviceInfo, 0);
        playResult(loginHandle, deviceInfo);
    }

    void playResult(LoginHandle deviceParamEX, DeviceInfo deviceInfo) {
        hideDialogForAcrivity(progressbarll);
        // A null handle only hides the progress dialog, with no message shown.
        if (deviceParamEX == null)
            return;

        if (getResultIsOk(deviceParamEX.getnResult())) {
            DBHelpeModel dbHelpModel = new DBHelpeModel(this);
            // Looks up the device's nickname by numeric ID; if the device is not in the local
            // list, the ID is used as the name.
            List<DeviceInfoVO> lstDevices = dbHelpModel.getDeviceList(" devID = '" + deviceInfo.getnDevID() + "' ");
            int nCamType = deviceParamEX.getCamType();
            // Camera types 1 and 2 open the fisheye player. Because default precedes case 0, type
            // 0 and any unknown type open the standard player. Both receive isSelectArea true and
            // the handle as "device_param".
            switch (nCamType) {
                case 1:
                case 2: {
                    Intent intent = new Intent(EarlyWarningSettingActivity.this, NVPlayerPlayFishEyeActivity.class);
                    Bundle bundle = new Bundle();
                    if (lstDevices.size() > 0)
                        bundle.putString("name", "" + lstDevices.get(0).getNickname());
                    else
                        bundle.putString("name", "" + deviceInfo.getnDevID());
                    bundle.putBoolean("isSelectArea", true);
                    bundle.putParcelable("device_param", deviceParamEX);
                    intent.putExtras(bundle);
                    EarlyWarningSettingActivity.this.startActivity(intent);
                }
                break;

                default:
                case 0: {
                    Intent intent = new Intent(EarlyWarningSettingActivity.this, NVPlayerPlayActivity.class);
                    Bundle bundle = new Bundle();
                    if (lstDevices.size() > 0)
                        bundle.putString("name", "" + lstDevices.get(0).getNickname());
                    else
                        bundle.putString("name", "" + deviceInfo.getnDevID());
                    bundle.putBoolean("isSelectArea", true);
                    bundle.putParcelable("device_param", deviceParamEX);
                    intent.putExtras(bundle);
                    EarlyWarningSettingActivity.this.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Leaves without saving; edits held only in the rows are discarded.
     */
    void head_left() {
        finish();
    }

    /**
     * All three slots are zeroed before the rows are read back, so a deleted window does not
     * survive. For example, if the device had three windows and one row was deleted, slot 3 is
     * sent as all zeros with switch 0. The area list, main, motion and sound switches come from
     * the current UI; language is set later in saveBackground.
     */
    void save() {
        showDialogForAcrivity(progressbarll, getString(R.string.str_saving));
        {
            alarmAndPromptInfo.setServerAlarmSwitch1(0);
            alarmAndPromptInfo.setServerAlarmSwitch2(0);
            alarmAndPromptInfo.setServerAlarmSwitch3(0);
            alarmAndPromptInfo.setStarthour1(0);
            alarmAndPromptInfo.setStarthour2(0);
            alarmAndPromptInfo.setStarthour3(0);
            alarmAndPromptInfo.setStartmin1(0);
            alarmAndPromptInfo.setStartmin2(0);
            alarmAndPromptInfo.setStartmin3(0);
            alarmAndPromptInfo.setStartsec1(0);
            alarmAndPromptInfo.setStartsec2(0);
            alarmAndPromptInfo.setStartsec3(0);
            alarmAndPromptInfo.setEndhour1(0);
            alarmAndPromptInfo.setEndhour2(0);
            alarmAndPromptInfo.setEndhour3(0);
            alarmAndPromptInfo.setEndmin1(0);
            alarmAndPromptInfo.setEndmin2(0);
            alarmAndPromptInfo.setEndmin3(0);
            alarmAndPromptInfo.setEndsec1(0);
            alarmAndPromptInfo.setEndsec2(0);
            alarmAndPromptInfo.setEndsec3(0);
            alarmAndPromptInfo.setAlarmAreaList(LocalDefines.LocalAlarmAreaList);
            alarmAndPromptInfo.setbMainAlarmSwitch(lblAlarmMianSwitch.isToggleOn());
            alarmAndPromptInfo.setbMotionAlarmSwitch(lblMotionDetect.isToggleOn());
            alarmAndPromptInfo.setbAlarmVoiceSwitch(soundSet.isToggleOn());
        }

        getAlarmAndPromptInfoSaveInfo();

        saveBackground();
    }

    /**
     * Row i fills slot i+1, and rows past the third are ignored. A label "08:30 - 17:00" splits on
     * "-" into "08:30 " and " 17:00". After trimming and splitting on ":", this gives start 8:30
     * and end 17:00, with both seconds fields forced to 0.
     */
    private void getAlarmAndPromptInfoSaveInfo() {
        for (int i = 0; i < tileList.getChildCount(); i++) {
            View view = tileList.getChildAt(i);
            CheckBox item = (CheckBox) view.findViewById(R.id.itemTime);
            int item_switch = (item.isChecked() ? 1 : 0);
            String time = item.getText().toString().trim();
            String[] times = time.split("-");
            String starthour = times[0].trim().split(":")[0];
            String startmin = times[0].trim().split(":")[1];

            String endhour = times[1].trim().split(":")[0];
            String endmin = times[1].trim().split(":")[1];
            if (i == 0) {
                alarmAndPromptInfo.setServerAlarmSwitch1(item_switch);
                alarmAndPromptInfo.setStarthour1(Integer.parseInt(starthour));
                alarmAndPromptInfo.setStartmin1(Integer.parseInt(startmin));
                alarmAndPromptInfo.setStartsec1(0);
                alarmAndPromptInfo.setEndhour1(Integer.parseInt(endhour));
                alarmAndPromptInfo.setEndmin1(Integer.parseInt(endmin));
                alarmAndPromptInfo.setEndsec1(0);
            } else if (i == 1) {
                alarmAndPromptInfo.setServerAlarmSwitch2(item_switch);
                alarmAndPromptInfo.setStarthour2(Integer.parseInt(starthour));
                alarmAndPromptInfo.setStartmin2(Integer.parseInt(startmin));
                alarmAndPromptInfo.setStartsec2(0);
                alarmAndPromptInfo.setEndhour2(Integer.parseInt(endhour));
                alarmAndPromptInfo.setEndmin2(Integer.parseInt(endmin));
                alarmAndPromptInfo.setEndsec2(0);
            } else if (i == 2) {
                alarmAndPromptInfo.setServerAlarmSwitch3(item_switch);
                alarmAndPromptInfo.setStarthour3(Integer.parseInt(starthour));
                alarmAndPromptInfo.setStartmin3(Integer.parseInt(startmin));
                alarmAndPromptInfo.setStartsec3(0);
                alarmAndPromptInfo.setEndhour3(Integer.parseInt(endhour));
                alarmAndPromptInfo.setEndmin3(Integer.parseInt(endmin));
                alarmAndPromptInfo.setEndsec3(0);
            }
        }

    }

    void saveBackground() {
        final DeviceInfo deviceInfo = getDeviceInfo(this.deviceInfo);
        // If neither language box is checked, the config keeps the code it was loaded with.
        if (lblLanguageCN.isChecked()) {
            alarmAndPromptInfo.setnLanguage(1000);
        } else if (lblLanguageEN.isChecked()) {
            alarmAndPromptInfo.setnLanguage(1100);
        }
        final LoginHandle deviceParamEX;
        // Logs in again with the same demo/default choice as play(), instead of reusing
        // deviceParam.
        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO)
            deviceParamEX = LoginHelperEX.getDeviceParamEX(deviceInfo, deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 0);
        else deviceParamEX = LoginHelperEX.getDeviceParamEX(deviceInfo, 0);

        // No login handle, or any login result other than 256, is reported as a network error by
        // passing null.
        if (deviceParamEX == null || deviceParamEX.getnResult() != 256) {
            saveBackgroundUI(null);
            return;
        }
        // setAlarmConfig's return value carries the result code that saveBackgroundUI checks; a
        // null return takes the same error path as a failed login.
        saveBackgroundUI(DeviceAlarmSetting.setAlarmConfig(deviceInfo, alarmAndPromptInfo, deviceParamEX));
    }

    void saveBackgroundUI(AlarmConfigInfo alarmAndPromptInfo) {
        // On this path the progress dialog is not hidden before the screen closes.
        if (alarmAndPromptInfo == null) {
            showLongToast(getString(R.string.notice_Result_NetError));
            finish();
            return;
        }
        hideDialogForAcrivity(progressbarll);
        if (getResultIsOk(alarmAndPromptInfo.getnResult())) {
            // Records the main switch in the local device record as the text "true" or "false",
            // unless the screen is already closing.
            if (!isFinishing()) {
                DBHelpeModel dbHelpeModel = new DBHelpeModel(this);
                dbHelpeModel.updateDeviceVOByDeviceNo(deviceInfo.getDevID() + "", null, lblAlarmMianSwitch.isToggleOn() + "", null, 1 + "", null, null);
            }
            showLongToast(R.string.alert_set_config_ok);
            finish();
        } else {
            showLongToast(R.string.alert_set_config_fail);
        }
    }

    /**
     * Checks CN and unchecks EN, so the two boxes act as one choice; lblLanguageEN does the
     * reverse.
     */
    void lblLanguageCN() {
        lblLanguageCN.setChecked(true);
        lblLanguageEN.setChecked(false);
    }

    void lblLanguageEN() {
        lblLanguageEN.setChecked(true);
        lblLanguageCN.setChecked(false);
    }
}
