package com.ralnoto.sdk.objects;

import java.util.ArrayList;

/**
 * The answer to an alarm message query: a result code, the messages and the newest fresh time.
 */
public class AlarmMessageResult {
	private int nReuslt;
	private long lLastAlarmTime;
	private ArrayList<AlarmMessage> list = new ArrayList<AlarmMessage>();

	public int getnReuslt() {
		return nReuslt;
	}

	public void setnReuslt(int nReuslt) {
		this.nReuslt = nReuslt;
	}

	public void setlLastAlarmTime(long lLastAlarmTime) {
		this.lLastAlarmTime = lLastAlarmTime;
	}

	public ArrayList<AlarmMessage> getList() {
		return list;
	}

	public void addToList(AlarmMessage am) {
		list.add(am);
	}
}
