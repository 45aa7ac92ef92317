package com.priravel.Car.BestLamborghiniVenenoWallpaper;

/**
 * Receives taps on the photos of an index.
 */
public interface PhotoClickListener {
    /**
     * @param position The adapter position of the photo tapped.
     */
    void onPhotoClick(int position);
}
