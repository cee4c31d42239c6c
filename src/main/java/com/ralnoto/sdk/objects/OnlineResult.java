package com.ralnoto.sdk.objects;

/**
 * A camera's state as the relay server reports it: online 0/1/10, alarm 0/1/2.
 */
public class OnlineResult {
	private int nReuslt;
	private int nOnlineStat;
	private int nAlarmStat;

	public OnlineResult(int nReuslt, int nOnlineStat, int nAlarmStat) {
		this.nReuslt = nReuslt;
		this.nOnlineStat = nOnlineStat;
		this.nAlarmStat = nAlarmStat;
	}

	public int getnReuslt() {
		return nReuslt;
	}

	public int getnOnlineStat() {
		return nOnlineStat;
	}

	public int getnAlarmStat() {
		return nAlarmStat;
	}
}
