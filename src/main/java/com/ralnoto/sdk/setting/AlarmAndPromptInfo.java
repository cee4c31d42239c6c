/*
 * Holds a camera's alarm configuration, filled field by field through setters; AlarmConfigInfo
 * inherits the same fields. The three schedule slots live in one 3x7 int array, and the numbered
 * getters and setters map slot n to row n-1 and each time part to a fixed column. Several switches
 * have setters but no getter here, so their values can be written but not read through this class.
 */
package com.ralnoto.sdk.setting;

import java.util.ArrayList;

/**
 * A camera's alarm and voice-prompt settings: the switches, the language (1000 Chinese, 1100
 * English), three schedule slots, and the alarm area (rows x columns cells).
 */
public class AlarmAndPromptInfo {
	private int nResult;
	/**
	 * Kept as an int flag rather than a boolean; its value is stored unchanged.
	 */
	private int canSetTimeAndArea;
	private int alarmcolumns;
	private int alarmrows;
	/**
	 * Null until setAlarmAreaList is called; the list object itself is stored, not copied, so
	 * later changes the caller makes to it show here.
	 */
	private ArrayList<Integer> alarmAreaList;
	private boolean bVoicePromptsMainSwitch, bAlarmVoiceSwitch;
	private boolean bMainAlarmSwitch, bMotionAlarmSwitch, bPIRAlarmSwitch, bSmokeAlarmSwitch;
	private int nLanguage;
	private int nIOMode;
	/**
	 * Row is the slot number minus one; column 0 is the switch, 1-3 the start hour, minute and
	 * second, and 4-6 the end hour, minute and second. The array is final, so it is never
	 * replaced, and all 21 values start at 0. Example: setStartmin2(30) writes slots[1][2], and
	 * getStartmin2 then reads 30 back.
	 */
	private final int[][] slots = new int[3][7];

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public int getCanSetTimeAndArea() {
		return canSetTimeAndArea;
	}

	public void setCanSetTimeAndArea(int canSetTimeAndArea) {
		this.canSetTimeAndArea = canSetTimeAndArea;
	}

	public int getAlarmcolumns() {
		return alarmcolumns;
	}

	public void setAlarmcolumns(int alarmcolumns) {
		this.alarmcolumns = alarmcolumns;
	}

	public int getAlarmrows() {
		return alarmrows;
	}

	public void setAlarmrows(int alarmrows) {
		this.alarmrows = alarmrows;
	}

	public ArrayList<Integer> getAlarmAreaList() {
		return alarmAreaList;
	}

	public void setAlarmAreaList(ArrayList<Integer> alarmAreaList) {
		this.alarmAreaList = alarmAreaList;
	}

	public void setbVoicePromptsMainSwitch(boolean bVoicePromptsMainSwitch) {
		this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
	}

	public boolean isbAlarmVoiceSwitch() {
		return bAlarmVoiceSwitch;
	}

	public void setbAlarmVoiceSwitch(boolean bAlarmVoiceSwitch) {
		this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
	}

	public boolean isbMainAlarmSwitch() {
		return bMainAlarmSwitch;
	}

	public void setbMainAlarmSwitch(boolean bMainAlarmSwitch) {
		this.bMainAlarmSwitch = bMainAlarmSwitch;
	}

	public boolean isbMotionAlarmSwitch() {
		return bMotionAlarmSwitch;
	}

	public void setbMotionAlarmSwitch(boolean bMotionAlarmSwitch) {
		this.bMotionAlarmSwitch = bMotionAlarmSwitch;
	}

	public void setbPIRAlarmSwitch(boolean bPIRAlarmSwitch) {
		this.bPIRAlarmSwitch = bPIRAlarmSwitch;
	}

	public void setbSmokeAlarmSwitch(boolean bSmokeAlarmSwitch) {
		this.bSmokeAlarmSwitch = bSmokeAlarmSwitch;
	}

	public int getnLanguage() {
		return nLanguage;
	}

	public void setnLanguage(int nLanguage) {
		this.nLanguage = nLanguage;
	}

	public void setnIOMode(int nIOMode) {
		this.nIOMode = nIOMode;
	}

	// Each schedule slot: switch, start hour/min/sec, end hour/min/sec.
	public int getServerAlarmSwitch1() {
		// Switches read column 0, and slot 1 is row 0.
		return slots[0][0];
	}

	public void setServerAlarmSwitch1(int v) {
		slots[0][0] = v;
	}

	public int getServerAlarmSwitch2() {
		return slots[1][0];
	}

	public void setServerAlarmSwitch2(int v) {
		slots[1][0] = v;
	}

	public int getServerAlarmSwitch3() {
		return slots[2][0];
	}

	public void setServerAlarmSwitch3(int v) {
		slots[2][0] = v;
	}

	/**
	 * Start hours use column 1 of each row.
	 */
	public int getStarthour1() {
		return slots[0][1];
	}

	public void setStarthour1(int v) {
		slots[0][1] = v;
	}

	public int getStarthour2() {
		return slots[1][1];
	}

	public void setStarthour2(int v) {
		slots[1][1] = v;
	}

	public int getStarthour3() {
		return slots[2][1];
	}

	public void setStarthour3(int v) {
		slots[2][1] = v;
	}

	/**
	 * Start minutes use column 2.
	 */
	public int getStartmin1() {
		return slots[0][2];
	}

	public void setStartmin1(int v) {
		slots[0][2] = v;
	}

	public int getStartmin2() {
		return slots[1][2];
	}

	public void setStartmin2(int v) {
		slots[1][2] = v;
	}

	public int getStartmin3() {
		return slots[2][2];
	}

	public void setStartmin3(int v) {
		slots[2][2] = v;
	}

	/**
	 * Start seconds use column 3.
	 */
	public int getStartsec1() {
		return slots[0][3];
	}

	public void setStartsec1(int v) {
		slots[0][3] = v;
	}

	public int getStartsec2() {
		return slots[1][3];
	}

	public void setStartsec2(int v) {
		slots[1][3] = v;
	}

	public int getStartsec3() {
		return slots[2][3];
	}

	public void setStartsec3(int v) {
		slots[2][3] = v;
	}

	/**
	 * End hours use column 4; for example, setEndhour3(18) stores 18 in slots[2][4].
	 */
	public int getEndhour1() {
		return slots[0][4];
	}

	public void setEndhour1(int v) {
		slots[0][4] = v;
	}

	public int getEndhour2() {
		return slots[1][4];
	}

	public void setEndhour2(int v) {
		slots[1][4] = v;
	}

	public int getEndhour3() {
		return slots[2][4];
	}

	public void setEndhour3(int v) {
		slots[2][4] = v;
	}

	/**
	 * End minutes use column 5.
	 */
	public int getEndmin1() {
		return slots[0][5];
	}

	public void setEndmin1(int v) {
		slots[0][5] = v;
	}

	public int getEndmin2() {
		return slots[1][5];
	}

	public void setEndmin2(int v) {
		slots[1][5] = v;
	}

	public int getEndmin3() {
		return slots[2][5];
	}

	public void setEndmin3(int v) {
		slots[2][5] = v;
	}

	/**
	 * End seconds use column 6, the last column; adding another time part would need a larger
	 * second dimension.
	 */
	public int getEndsec1() {
		return slots[0][6];
	}

	public void setEndsec1(int v) {
		slots[0][6] = v;
	}

	public int getEndsec2() {
		return slots[1][6];
	}

	public void setEndsec2(int v) {
		slots[1][6] = v;
	}

	public int getEndsec3() {
		return slots[2][6];
	}

	public void setEndsec3(int v) {
		slots[2][6] = v;
	}
}
