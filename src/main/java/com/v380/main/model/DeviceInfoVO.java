/*
 * Holds one device's data as strings, in a form that can be serialized. Most fields are set
 * through plain getters and setters. transformation fills the core fields from an SDK DeviceInfo,
 * turning each value into text. It leaves bInLan, nickname, createTime, newNetWork and newInLan as
 * they were, so those must be set separately. Implementing Serializable lets an instance be stored
 * with Java serialization, such as in an Intent extra or a Bundle.
 */
package com.v380.main.model;

import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.Serializable;

public class DeviceInfoVO implements Serializable {
    //网络
    private String netWorkState;
    private String nid;
    private String devID;
    private String devName;
    private String devpwd;
    private String bInLan;
    private String nickname;
    private String createTime;
    private String isAlarmOn;
    private String devPic;

    /**
     * newNetWork and newInLan start as empty strings rather than null, so their getters return
     * non-null text until a caller sets null.
     */
    private String newNetWork = "";
    private String newInLan = "";

    public String getNewNetWork() {
        return newNetWork;
    }

    public void setNewNetWork(String newNetWork) {
        this.newNetWork = newNetWork;
    }

    public String getNewInLan() {
        return newInLan;
    }

    public void setNewInLan(String newInLan) {
        this.newInLan = newInLan;
    }

    public String getbInLan() {
        return bInLan;
    }

    public void setbInLan(String bInLan) {
        this.bInLan = bInLan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevpwd() {
        return devpwd;
    }

    public void setDevpwd(String devpwd) {
        this.devpwd = devpwd;
    }

    public String getIsAlarmOn() {
        return isAlarmOn;
    }

    public void setIsAlarmOn(String isAlarmOn) {
        this.isAlarmOn = isAlarmOn;
    }

    public String getDevPic() {
        return devPic;
    }

    public void setDevPic(String devPic) {
        this.devPic = devPic;
    }

    public String getNetWorkState() {
        return netWorkState;
    }

    public void setNetWorkState(String netWorkState) {
        this.netWorkState = netWorkState;
    }


    /**
     * Overwrites nid, devID, devName, devpwd, isAlarmOn, devPic and netWorkState from the given
     * DeviceInfo, which must not be null. Any earlier values of these fields are lost.
     */
    public void transformation(DeviceInfo deviceInfo) {
        // Appending "" converts a non-string value to its text form; for example, an nID of 42
        // becomes "42".
        nid = deviceInfo.getnID() + "";
        devID = deviceInfo.getnDevID() + "";
        devName = deviceInfo.getStrUsername();
        devpwd = deviceInfo.getStrPassword();
        isAlarmOn = deviceInfo.getIsAlarmOn() + "";
        // devPic is cleared on every conversion, so an earlier picture path does not survive a
        // call to transformation.
        devPic = null;
        netWorkState = deviceInfo.getnOnLineStat() + "";
    }
}
