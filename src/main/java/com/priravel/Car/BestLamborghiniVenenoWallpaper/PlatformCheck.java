/*
 * Reports from Build.VERSION.SDK_INT whether the device runs below API 5 (ECLAIR); the private
 * constructor leaves the class for static use only.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.os.Build;

/**
 * The platform's limits, read from android.os.Build.
 */
public final class PlatformCheck {
    private PlatformCheck() {
    }

    /**
     * @return Whether the platform lets no app set the wallpaper: WallpaperManager, which every
     * way of setting it goes through, came with API 5.
     */
    public static boolean isWallpaperRestricted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
