package com.ralnoto.sdk.setting;

/**
 * A camera's SD-card recording settings. Sizes are in MB; record state -11 means no card;
 * frame size 1001 is the largest, 1003 the smallest.
 */
public class RecordInfo {
	private int nResult;
	private int nDiskSize;
	private int nDiskRemainSize;
	private int nFullRecordOP;
	private int nRecordStat;
	private int nFrameSize;
	private boolean bAutoRecord, bAlarmRecord, audioEnable, sdCardFormatting;

	public int getnResult() { return nResult; }
	public void setnResult(int v) { nResult = v; }
	public int getnDiskSize() { return nDiskSize; }
	public void setnDiskSize(int v) { nDiskSize = v; }
	public int getnDiskRemainSize() { return nDiskRemainSize; }
	public void setnDiskRemainSize(int v) { nDiskRemainSize = v; }
	public int getnFullRecordOP() { return nFullRecordOP; }
	public void setnFullRecordOP(int v) { nFullRecordOP = v; }
	public int getnRecordStat() { return nRecordStat; }
	public void setnRecordStat(int v) { nRecordStat = v; }
	public int getnFrameSize() { return nFrameSize; }
	public void setnFrameSize(int v) { nFrameSize = v; }
	public boolean isbAutoRecord() { return bAutoRecord; }
	public void setbAutoRecord(boolean v) { bAutoRecord = v; }
	public boolean isbAlarmRecord() { return bAlarmRecord; }
	public void setbAlarmRecord(boolean v) { bAlarmRecord = v; }
	public boolean isAudioEnable() { return audioEnable; }
	public void setAudioEnable(boolean v) { audioEnable = v; }
	public boolean isSDCardFormatting() { return sdCardFormatting; }
	public void setSDCardFormatting(boolean v) { sdCardFormatting = v; }
}
