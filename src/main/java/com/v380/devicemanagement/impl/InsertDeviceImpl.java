/*
 * Wraps device-table access for one Android Context: every call builds a fresh DBHelpeModel and
 * delegates to it. Insert first runs the existence query and refuses a device ID that already has
 * a row, while update and delete go straight through without that check.
 */
package com.v380.devicemanagement.impl;

import android.content.Context;

import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.interfaces.InsertDeviceInterface;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

/**
 * 设备数据操作实现类
 */
public class InsertDeviceImpl  implements InsertDeviceInterface {

    Context context;
    public InsertDeviceImpl(Context context){
        this.context=context;
    }
    /**
     * 检测设备的id  是否存在
     * @param deviceNo    设备id
     * @return   true  存在   false  不存在
     */
    @Override
    public boolean checkDeviceNoIsExistence(String deviceNo){

        // 转义单引号，防止拼接查询条件时被注入
        String safeDeviceNo = deviceNo == null ? null : deviceNo.replace("'", "''");
        // Each single quote is doubled, so O'B becomes O''B inside the quoted condition; a null ID
        // concatenates as the text null, so it only matches a row whose devID is literally that
        // text.
        List<DeviceInfoVO> list= new DBHelpeModel(context).getDeviceList(" devID = '"+safeDeviceNo+"' ");

        if(list.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     *插入设备数据
     * @param mDeviceInfoVO   设备数据对象
     */
    @Override
    public boolean insertDevice(DeviceInfoVO mDeviceInfoVO) {
        // A duplicate ID returns false before any write, so callers must use updateDevice for rows
        // that already exist.
        if(checkDeviceNoIsExistence(mDeviceInfoVO.getDevID())){
            return false;
        }
        return new DBHelpeModel(context).insertDeviceVOByDeviceNo(mDeviceInfoVO);

    }

    /**
     *修改设备数据
     * @param mDeviceInfoVO   设备数据对象
     */
    @Override
    public boolean updateDevice(DeviceInfoVO mDeviceInfoVO) {
        return new DBHelpeModel(context).updateDeviceVOByDeviceNo(mDeviceInfoVO);

    }

    @Override
    public boolean deleteDevice(String deviceNo) {
            return new DBHelpeModel(context).deleteDeviceVOByDeviceNo(deviceNo);
    }




}
