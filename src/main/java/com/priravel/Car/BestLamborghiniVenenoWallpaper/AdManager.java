/*
 * showAds has an empty body, so it never changes the activity or the layout it is given; the
 * private constructor leaves the class for static use only.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which can't be had here: it shows no ads, and leaves the ad
 * layout empty.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void showAds(Activity activity, LinearLayout layout) {
    }
}
