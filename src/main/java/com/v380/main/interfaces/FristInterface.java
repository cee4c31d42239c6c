/*
 * Declares three device operations that each take an OnFristListener to report back through;
 * getDeviceList also returns a list of DeviceInfoVO directly.
 */
package com.v380.main.interfaces;

import android.content.Context;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

public interface FristInterface {
    List<DeviceInfoVO> getDeviceList(OnFristListener finishListener);

    void selectDeviceByWifi(OnFristListener finishListener);

    void setAlarmOn(int index, String alarmStr, DeviceInfo info, OnFristListener finishListener, Context context);

}
