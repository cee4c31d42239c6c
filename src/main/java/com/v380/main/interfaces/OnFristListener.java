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
     * result is 1 when the device took the alarm state alarmOn, 0 when it did not (it then keeps
     * its old state).
     */
    void alarmOnRefresh(int result, int position, boolean alarmOn, DeviceInfo deviceInfo);

    void onClickAlarmOn(int position, String alarmOn, DeviceInfo deviceInfo);

    void showSelectDeviceResult(ArrayList<DeviceInfo> deviceInfoList);

    void deleteAllDevice();

    void insertDrvice();
}
