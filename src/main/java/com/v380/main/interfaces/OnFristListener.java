package com.v380.main.interfaces;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback set handed to FristInterface methods. Implementers receive device list updates,
 * per-item actions and the results of alarm toggles.
 */
public interface OnFristListener {

    void updateDeviceList(List<DeviceInfoVO> deviceInfoList);

    void error();

    void play(DeviceInfoVO deviceInfo);

    void deleteDevice(DeviceInfoVO deviceInfo);

    void editDeviceInfo(DeviceInfoVO deviceInfo);

    void editDeviceParameterInfo(DeviceInfoVO deviceInfo);

    void more(int position, DeviceInfo deviceInfo, DeviceInfoVO deviceInfoVO);

    /**
     * isSendSuccess says whether the send went through. When it is false, state may not match what
     * the device holds.
     */
    void alarmOnRefresh(int position, int state, boolean isSendSuccess, DeviceInfo deviceInfo);

    void onClickAlarmOn(int position, String nid, DeviceInfo deviceInfo);

    void showSelectDeviceResult(ArrayList<DeviceInfo> deviceInfoList);

    void deleteAllDevice();

    void insertDrvice();
}
