/*
 * Logs in to one device on a background thread and reports the outcome through a handler.
 * doInBackground picks the login call by the device's save type. After a 256 result it can also
 * fetch alarm-and-prompt settings, then posts a message whose arg2 carries the result code. The
 * handler turns that code into a result string for the LoginResultInterface callback, marks the
 * device in the database on 256, and can show an alert dialog on failure.
 */
package com.v380.main.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.ralnoto.sdk.setting.DeviceAlarmAndPromptSettingEX;
import com.ralnoto.v380s.R;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.model.DeviceInfoVO;

public class LoginDevice extends AsyncTask<Object, String, String>{
	
	/**
	 * When true, each failure case in the handler shows an alert dialog first; the 256 case never
	 * shows one.
	 */
	private boolean isShowDialog = false;
	private LoginResultInterface loginResultImpl;
	static final int HANDLE_MSG_CODE_LOGIN_RESULT = 16;
	static final int HANDLE_MSG_CODE_LOGIN_RESULT2 = 17;
	DeviceInfo info;
	private Context context;
	/**
	 * Only when true does a 256 login also fetch alarm-and-prompt settings into
	 * alarmAndPromptInfo.
	 */
	private boolean isAlarmBoolean = false;
	private DeviceInfoVO deviceInfoVO;
	/**
	 * Written in doInBackground before the message is sent, then read in the handler; it stays
	 * null when isAlarmBoolean is false or the login did not return 256.
	 */
	private AlarmAndPromptInfo alarmAndPromptInfo = null;
	/**
	 * loginResultImpl may be null because every callback site checks it; context is needed by
	 * getString, ShowAlert and the database helper.
	 */
	public LoginDevice(DeviceInfoVO deviceInfoVO,DeviceInfo info, LoginResultInterface loginResultImpl,Context context, boolean isShowDialog,boolean isAlarmBoolean) 
	{
		this.info=info;
		this.loginResultImpl = loginResultImpl;
		this.context = context;
		this.isShowDialog =isShowDialog;
		this.deviceInfoVO=deviceInfoVO;
		this.isAlarmBoolean = isAlarmBoolean;
	}
	@Override
	protected void onPreExecute() {
		
	}
	@Override
	protected String doInBackground(Object... arg0) 
	{
		LoginHandle loginhandleTemp = null;
        // Demo-type devices log in with the server address and port stored on the DeviceInfo; all
        // others use the two-argument call.
        if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) 
        {
        	loginhandleTemp = LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 0);
        } 
        else 
        {
        	loginhandleTemp = LoginHelperEX.getDeviceParamEX(info, 0);
        }
        Message msg = new Message();
        // Three outcomes: a handle with result 256, no handle at all, or a handle with any other
        // code, which goes into arg2 unchanged.
        if(loginhandleTemp != null && loginhandleTemp.getnResult() == 256)
        {
        	if(isAlarmBoolean){
        	// Fetched before the message is sent, so the handler already sees the value when it
        	// runs.
        	alarmAndPromptInfo = DeviceAlarmAndPromptSettingEX.getAlarmAndPropmt(info, loginhandleTemp);
        	}
        	msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
        	msg.arg2 = 256;
        	
    		Bundle bundle = new Bundle();
    		// Only the 256 path puts the login handle in the message, under the key
    		// "device_param".
    		bundle.putParcelable("device_param", loginhandleTemp);
    		msg.setData(bundle);
        	handler.sendMessage(msg);
        }
        else if(loginhandleTemp == null){
        	// no login handle: reported as a network error
        	msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
        	msg.arg2 = -257;
        	handler.sendMessage(msg);
        }
        else
        {
        	msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
        	msg.arg2 = loginhandleTemp.getnResult();
        	handler.sendMessage(msg);
        }
		// The returned string is not used, and onPostExecute is empty; all reporting goes through
		// the handler.
		return "";
	}
	@Override
	protected void onPostExecute(String result) 
	{
		
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this task. Dialogs
	 * and callbacks therefore run on that thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			if (msg.arg1 == HANDLE_MSG_CODE_LOGIN_RESULT)
			{
				// Result strings map as 256 to "1", -257 to "-1", -259 to "-2", -260 to "-3", -261
				// to "-4", -262 to "-5", and any other code to "-6".
				switch (msg.arg2)
				{
				case 256:
					DBHelpeModel dbHelpeModel = new DBHelpeModel(context);
					// The row is found by the decimal string of the device ID, and only the fifth
					// field is given a value, "1".
					dbHelpeModel.updateDeviceVOByDeviceNo(""+info.getnDevID(), null, null,null, "1", null, null);
					// The alarm info is passed on only if it was fetched and its own result is
					// also 256; otherwise the callback gets null even though the login succeeded.
					if(alarmAndPromptInfo != null && alarmAndPromptInfo.getnResult() == 256){
						
						if (null != loginResultImpl) {
							loginResultImpl.loginResult(msg, "1", info, alarmAndPromptInfo, deviceInfoVO);
						}
					}else{
						if (null != loginResultImpl) {
							loginResultImpl.loginResult(msg, "1", info, null, deviceInfoVO);
						}
					}
					break;
				case -257:
					if(isShowDialog)
					{
						// This case adds the network-error text to the title in brackets and uses
						// the connect tip as the message.
						ShowAlert(getString(R.string.alert_title_login_failed)+"  ("+getString(R.string.notice_Result_NetError)+")", getString(R.string.alert_connect_tips));
					}
					if (null != loginResultImpl) {
						loginResultImpl.loginResult(msg, "-1", info, null, deviceInfoVO);
					}
					break;
				case -259:
					
					if(isShowDialog)
					{
						ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_VerifyFailed));
					}
					if (null != loginResultImpl) {
						loginResultImpl.loginResult(msg, "-2", info, null, deviceInfoVO);
					}
					break;
				case -260:
					if(isShowDialog)
					{
						ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_PWDError));
					}
					
					if (null != loginResultImpl) {
						loginResultImpl.loginResult(msg, "-3", info, null, deviceInfoVO);
					}
					break;
				case -262:
					if(isShowDialog)
					{
						ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_Old_Version));
					}
					if (null != loginResultImpl) {
						loginResultImpl.loginResult(msg, "-5", info, null, deviceInfoVO);
					}
					break;
				// Shows the same dialog text as -260 but reports "-4" instead of "-3".
				case -261:
					if(isShowDialog)
					{
						ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_PWDError));
					}
					if (null != loginResultImpl) {
						loginResultImpl.loginResult(msg, "-4", info, null, deviceInfoVO);
					}
					break;
				default:
					if(isShowDialog)
					{
						// Covers every unlisted code, for example -258 or a positive code other
						// than 256, and shows an empty message.
						ShowAlert(getString(R.string.alert_title_login_failed)+"  ("+getString(R.string.notice_Result_ConnectServerFailed)+")", "");
					}
					if (null != loginResultImpl) {
						loginResultImpl.loginResult(msg, "-6", info, null, deviceInfoVO);
					}
					break;
				}
			}
		}
	};
	
	
	/**
	 * Builds a one-button dialog whose OK listener does nothing beyond the default dismissal. Any
	 * exception while building or showing it is swallowed, so the caller still reaches the result
	 * callback that follows.
	 */
	@SuppressWarnings("deprecation")
	private void ShowAlert(String title, String message) 
	{
		try
		{
			new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(R.drawable.icon).setPositiveButton(
					getString(R.string.alert_btn_OK), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					
				}
			}).show();
			
		}
		catch (Exception e) 
		{
		
		}
		
	}
	/**
	 * Resolves a string resource through the stored context.
	 */
	private String getString(int resId) 
	{
		return context.getString(resId);
	}
}
