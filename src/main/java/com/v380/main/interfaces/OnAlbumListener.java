package com.v380.main.interfaces;

/**
 * Tap on an album cell; position is the cell's index in the adapter's list.
 */
public interface OnAlbumListener {

    void checked(int position);
}
