/*
 * Implements LoginResultInterface with an empty loginResult. Passing it to LoginDevice turns every
 * result callback into a no-op.
 */
package com.v380.main.impl;

import android.os.Message;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.model.DeviceInfoVO;

public class LoginResultImpl implements LoginResultInterface 
{

	@Override
	public void loginResult(Message msg, String result, DeviceInfo info, AlarmAndPromptInfo alarmAndPromptInfo,DeviceInfoVO deviceInfoVO) {
		
	}
	
}
