package com.v380.main.interfaces;

import android.os.Message;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.v380.main.model.DeviceInfoVO;

/**
 * Receives a login outcome as a Message, together with the result code and the device objects passed
 * along with it.
 */
public interface LoginResultInterface {
    void loginResult(Message msg, String result, DeviceInfo deviceInfo, AlarmAndPromptInfo alarmAndPromptInfo, DeviceInfoVO deviceInfoVO);
}
