/*
 * Pairs a segment number with start and end NVTime values; RecordVideoInfo attaches one to a
 * recording for segment playback.
 */
package com.ralnoto.sdk.objects;

/**
 * One continuous stretch of a camera's SD-card recording.
 */
public class RecSegment {
	private int nSegmentID;
	private NVTime nvtStartTime;
	private NVTime nvtEndTime;

	/**
	 * Keeps the NVTime objects it is given, and does not check that the start comes before the
	 * end.
	 */
	public RecSegment(int nSegmentID, NVTime nvtStartTime, NVTime nvtEndTime) {
		this.nSegmentID = nSegmentID;
		this.nvtStartTime = nvtStartTime;
		this.nvtEndTime = nvtEndTime;
	}

	public int getnSegmentID() {
		return nSegmentID;
	}

	public NVTime getNvtStartTime() {
		return nvtStartTime;
	}

	public NVTime getNvtEndTime() {
		return nvtEndTime;
	}
}
