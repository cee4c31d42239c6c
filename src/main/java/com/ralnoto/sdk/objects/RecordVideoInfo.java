package com.ralnoto.sdk.objects;

/**
 * A recording as the playback list shows it: the file fields and, for segment playback, its segment.
 */
public class RecordVideoInfo {
	private int nFileID;
	private int nFileSize;
	private String StrFileName;
	private int uFileTimeLen;
	private int uStartHour, uStartMin, uStartSec;
	private int uEndHour, uEndMin, uEndSec;
	private int nFileState;
	private int nFileDownloadProgress;

	public int getnFileID() { return nFileID; }
	public void setnFileID(int v) { nFileID = v; }
	public int getnFileSize() { return nFileSize; }
	public void setnFileSize(int v) { nFileSize = v; }
	public String getStrFileName() { return StrFileName; }
	public void setStrFileName(String v) { StrFileName = v; }
	public int getuFileTimeLen() { return uFileTimeLen; }
	public void setuFileTimeLen(int v) { uFileTimeLen = v; }
	public int getuStartHour() { return uStartHour; }
	public void setuStartHour(int v) { uStartHour = v; }
	public int getuStartMin() { return uStartMin; }
	public void setuStartMin(int v) { uStartMin = v; }
	public int getuStartSec() { return uStartSec; }
	public void setuStartSec(int v) { uStartSec = v; }
	public int getuEndHour() { return uEndHour; }
	public void setuEndHour(int v) { uEndHour = v; }
	public int getuEndMin() { return uEndMin; }
	public void setuEndMin(int v) { uEndMin = v; }
	public int getuEndSec() { return uEndSec; }
	public void setuEndSec(int v) { uEndSec = v; }
	public int getnFileState() { return nFileState; }
	public void setnFileState(int v) { nFileState = v; }
	public int getnFileDownloadProgress() { return nFileDownloadProgress; }
	public void setnFileDownloadProgress(int v) { nFileDownloadProgress = v; }
	private RecSegment recSegment;

	public RecSegment getRecSegment() { return recSegment; }
	public void setRecSegment(RecSegment s) { recSegment = s; }
}
