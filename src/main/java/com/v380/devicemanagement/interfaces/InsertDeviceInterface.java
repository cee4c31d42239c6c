/*
 * Contract for storing devices keyed by device number: existence check, insert, update and delete,
 * each reporting success as a boolean.
 */
package com.v380.devicemanagement.interfaces;

import com.v380.main.model.DeviceInfoVO;

/**
 * 设备数据操作接口
 */
public interface InsertDeviceInterface {

    boolean checkDeviceNoIsExistence(String deviceNo);

    boolean insertDevice(DeviceInfoVO mDeviceInfoVO);

    boolean updateDevice(DeviceInfoVO mDeviceInfoVO);

    boolean deleteDevice(String deviceNo);
}
