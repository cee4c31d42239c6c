/*
 * Holds the title, the normal and selected image ids, and the position of one tab, with plain
 * getters and setters and no checks, so an image id never set reads 0.
 */
package com.v380.modle;

/**
 * One tab of the home screen's bottom bar.
 */
public class MenuVO {

	private String title;
	private int imageId;
	private int selectImageId;
	private int index;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getSelectImageId() {
		return selectImageId;
	}

	public void setSelectImageId(int selectImageId) {
		this.selectImageId = selectImageId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
