package com.ralnoto.sdk.setting;

/**
 * The alarm settings as DeviceAlarmSetting reads and writes them; the same fields as
 * AlarmAndPromptInfo, which the login reads.
 */
public class AlarmConfigInfo extends AlarmAndPromptInfo {
}
