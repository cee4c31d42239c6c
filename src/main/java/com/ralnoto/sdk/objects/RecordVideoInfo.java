package com.ralnoto.sdk.objects;

/**
 * A recording as the playback list shows it: the file fields and, for segment playback, its segment.
 */
public class RecordVideoInfo extends RecordFileInfo {
	private RecSegment recSegment;

	public RecSegment getRecSegment() {
		return recSegment;
	}

	public void setRecSegment(RecSegment recSegment) {
		this.recSegment = recSegment;
	}
}
