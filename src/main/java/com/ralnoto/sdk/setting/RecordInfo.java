/*
 * Plain holder for one recording-settings exchange. Each field is stored and returned unchanged,
 * with no range checks, so the meaning of the codes rests with whoever fills the object.
 */
package com.ralnoto.sdk.setting;

/**
 * A camera's SD-card recording settings. Sizes are in MB; record state -11 means no card;
 * frame size 1001 is the largest, 1003 the smallest.
 */
public class RecordInfo {
	private int nResult;
	/**
	 * Total and remaining sizes are independent ints and nothing keeps remaining at or below
	 * total. Used space is their difference: 29000 total and 12000 remaining give 17000 MB used.
	 */
	private int nDiskSize;
	private int nDiskRemainSize;
	private int nFullRecordOP;
	private int nRecordStat;
	/**
	 * Because 1001 is the largest and 1003 the smallest, a lower number means a bigger frame;
	 * values outside that span are stored as well.
	 */
	private int nFrameSize;
	/**
	 * All four flags are false until set. sdCardFormatting is only written here, through
	 * setSDCardFormatting.
	 */
	private boolean bAutoRecord, bAlarmRecord, audioEnable, sdCardFormatting;

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public int getnDiskSize() {
		return nDiskSize;
	}

	public void setnDiskSize(int nDiskSize) {
		this.nDiskSize = nDiskSize;
	}

	public int getnDiskRemainSize() {
		return nDiskRemainSize;
	}

	public void setnDiskRemainSize(int nDiskRemainSize) {
		this.nDiskRemainSize = nDiskRemainSize;
	}

	public int getnFullRecordOP() {
		return nFullRecordOP;
	}

	public void setnFullRecordOP(int nFullRecordOP) {
		this.nFullRecordOP = nFullRecordOP;
	}

	public int getnRecordStat() {
		return nRecordStat;
	}

	public void setnRecordStat(int nRecordStat) {
		this.nRecordStat = nRecordStat;
	}

	public int getnFrameSize() {
		return nFrameSize;
	}

	public void setnFrameSize(int nFrameSize) {
		this.nFrameSize = nFrameSize;
	}

	public boolean isbAutoRecord() {
		return bAutoRecord;
	}

	public void setbAutoRecord(boolean bAutoRecord) {
		this.bAutoRecord = bAutoRecord;
	}

	public boolean isbAlarmRecord() {
		return bAlarmRecord;
	}

	public void setbAlarmRecord(boolean bAlarmRecord) {
		this.bAlarmRecord = bAlarmRecord;
	}

	public boolean isAudioEnable() {
		return audioEnable;
	}

	public void setAudioEnable(boolean audioEnable) {
		this.audioEnable = audioEnable;
	}

	public void setSDCardFormatting(boolean sdCardFormatting) {
		this.sdCardFormatting = sdCardFormatting;
	}
}
