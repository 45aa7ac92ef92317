/*
 * Chooses between the 'Set as' chooser and the system wallpaper picker by API level. The chooser
 * counts as supported wherever PlatformCheck does not restrict wallpapers, and launchAlternative()
 * starts the picker from a given context.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The ways the platform offers to set a wallpaper, read from android.os.Build.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * @return Whether the 'Set as' chooser can hand a photo to a wallpaper setter.
     */
    public static boolean isChooserSupported() {
        // E.g. at API 7 both this and hasAlternative() are true; at API 9 and later only this one
        // is.
        return !PlatformCheck.isWallpaperRestricted();
    }

    /**
     * @return Whether the system's wallpaper picker is the way to turn to when the 'Set as'
     * chooser can't run: only before API 9, where the gallery does not lead with the chooser.
     * Later, the asset is set straight through WallpaperManager instead.
     */
    public static boolean hasAlternative() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void launchAlternative(Context context) {
        // If no activity handles ACTION_SET_WALLPAPER, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
