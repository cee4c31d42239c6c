/*
 * Changes a device's one-key alarm setting on a background thread and reports the result code to
 * an OnFristListener. doInBackground logs in and calls setOneKeyAlarmSetting. When that call does
 * not return 256, it reads the alarm config, may rewrite its server alarm switches and writes it
 * back. Every path returns the numeric result as a decimal string, which onPostExecute checks
 * against 256.
 */
package com.v380.main.http;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.OnFristListener;

/**
 * 设置一键报警
 */
public class SetAlarmHttp extends AsyncTask<Object, String, String>{

	/**
	 * Passed back unchanged to alarmOnRefresh in both outcomes.
	 */
	int index;
	boolean alarmBoolean;
	DeviceInfo info;
	OnFristListener fristListener;
	Context context;
	public SetAlarmHttp(int index, boolean alarmBoolean,DeviceInfo info, OnFristListener fristListener, Context context){
		this.index = index;
		this.alarmBoolean = alarmBoolean;
		this.info = info;
		this.fristListener = fristListener;
		this.context = context;
	}
	
	@Override
	protected String doInBackground(Object... params) {
		LoginHandle loginhandle = null;
        // Same login choice as for other devices: demo-type devices use the stored server and
        // port; the last argument here is 2.
        if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
        	loginhandle = LoginHelper.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 2);
        } else {
        	loginhandle = LoginHelper.getDeviceParamEX(info, 2);
        }
		// Only a non-null handle with a code other than 256 ends the task here, returning that
		// code.
		if(loginhandle != null && loginhandle.getnResult() != 256){
			return loginhandle.getnResult()+"";
		}
		// 设置一键报警
		int alarmResult = DeviceAlarmSetting.setOneKeyAlarmSetting(info,this.alarmBoolean,loginhandle);
		if(alarmResult == 256){
			return alarmResult+"";
		}
		// 获取报警配置参数，再写回设备
		AlarmConfigInfo alarmConfigInfo = DeviceAlarmSetting.getAlarmConfig(info, loginhandle);
		if(alarmConfigInfo.getnResult() == 256){
			// The switches are rewritten only if at least one is non-zero; for example, 0,1,0 with
			// alarmBoolean false becomes 0,0,0, while 0,0,0 is written back as it was.
			if(alarmConfigInfo.getServerAlarmSwitch1()!=0||alarmConfigInfo.getServerAlarmSwitch2()!=0||alarmConfigInfo.getServerAlarmSwitch3()!=0){
				alarmConfigInfo.setServerAlarmSwitch1(alarmBoolean ? 1 : 0);
				alarmConfigInfo.setServerAlarmSwitch2(alarmBoolean ? 1 : 0);
				alarmConfigInfo.setServerAlarmSwitch3(alarmBoolean ? 1 : 0);
			}
			alarmResult = DeviceAlarmSetting.setAlarmConfig(info, alarmConfigInfo,
					loginhandle).getnResult();
			return alarmResult+"";
		}else{
			return alarmConfigInfo.getnResult()+"";
		}
	}
	
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected void onPostExecute(String result) {
		// Each return in doInBackground is an int turned into a string, so parseInt gets a number.
		// On 256 the listener hears 1 first, then the third field of the device row is set to
		// "true" or "false"; otherwise it hears 0 and the database is not touched.
		if(Integer.parseInt(result) == 256){
			fristListener.alarmOnRefresh(1, index, alarmBoolean, info);
			DBHelpeModel dbHelpeModel = new DBHelpeModel(context);
			dbHelpeModel.updateDeviceVOByDeviceNo(""+info.getnDevID(), null, ""+alarmBoolean, null, null, null, null);
		}else{
			fristListener.alarmOnRefresh(0, index, alarmBoolean, info);
		}
	}
}
