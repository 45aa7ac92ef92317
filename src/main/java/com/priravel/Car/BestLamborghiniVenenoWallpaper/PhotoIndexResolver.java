/*
 * Finds the position of the activity's own fully qualified class name in the list its
 * getPhotoIndexClasses() returns.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import java.util.Arrays;

/**
 * Finds which of the app's photo indexes an activity is.
 */
public final class PhotoIndexResolver {
    private PhotoIndexResolver() {
    }

    /**
     * @return The position of the activity's class among its getPhotoIndexClasses(), or -1 when
     * it is not one of them.
     */
    public static int resolveIndex(AndromoActivity activity) {
        // A subclass, or a simple name in the list, does not match; with duplicates the first
        // wins, e.g. [A, B, A] gives 0 for A.
        return Arrays.asList(activity.getPhotoIndexClasses()).indexOf(activity.getClass().getName());
    }
}
