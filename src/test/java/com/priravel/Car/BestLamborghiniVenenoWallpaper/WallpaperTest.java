/*
 * Tests the set-as-wallpaper entry of the gallery's context menu across its permission and
 * platform paths. With WRITE_EXTERNAL_STORAGE granted, it copies the photo into a Pictures folder
 * and starts a 'Set as' chooser on the copy's media URI. Without the permission, it shows a
 * rationale dialog or requests the permission with request code 2, and resumes on grant. When no
 * activity can take the chooser, it streams the asset to WallpaperManager and toasts the outcome.
 * RecordingWallpaperManager captures or refuses that stream, and its static state is reset before
 * each test.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import static com.priravel.Car.BestLamborghiniVenenoWallpaper.GalleryTest.launchGallery;
import static com.priravel.Car.BestLamborghiniVenenoWallpaper.GalleryTest.longPressAndChoose;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Registering the shadow here replaces WallpaperManager's setStream for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.RecordingWallpaperManager.class)
public class WallpaperTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Index 0 in the context menu's item list; ShareTest uses 1 for sharing.
     */
    private static final int SET_AS_WALLPAPER = 0;

    /**
     * Stands in for Robolectric's own WallpaperManager shadow, which names a class that SDK 35
     * lacks and can't load: it keeps the photo streamed to it, or refuses it when told to.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static because Robolectric creates the shadow instance itself, so tests reach its state
         * only through the class.
         */
        static byte[] wallpaper;
        static boolean refuse;

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            // Throws before reading anything, so a refused stream records no wallpaper and the app
            // receives the IOException.
            if (refuse) {
                throw new IOException("refused");
            }
            wallpaper = bytes(data);
        }
    }

    @Before
    public void noWallpaperYet() {
        // Static fields outlive a test, so both are reset before each one to keep a refusal or a
        // stored photo from leaking into the next.
        RecordingWallpaperManager.wallpaper = null;
        RecordingWallpaperManager.refuse = false;
    }

    static byte[] bytes(InputStream input) throws IOException {
        try (InputStream in = input) {
            // try-with-resources closes the stream passed in, so callers hand it over and must not
            // use it again.
            return in.readAllBytes();
        }
    }

    /**
     * Reads the original asset of a photo, the reference each copy, served link or stream is
     * compared with.
     */
    private static byte[] photo(Gallery186265 gallery, int index) throws IOException {
        String file = gallery.getResources().getStringArray(R.array.Gallery186265_photo_files)[index];
        return bytes(gallery.getAssets().open("Gallery186265/gallery_0/" + file));
    }

    @Test
    public void grantedCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        Gallery186265 gallery = launchGallery();
        // Granted before the long press, so the app goes straight to copying without any dialog or
        // request.
        shadowOf(gallery.getApplication()).grantPermissions(PERMISSION);
        longPressAndChoose(gallery, 2, SET_AS_WALLPAPER);

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Best Lamborghini Veneno Cars");
        // The copy's bytes must equal the asset's, so the photo is copied as is, not decoded and
        // re-encoded.
        assertArrayEquals(photo(gallery, 2), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        Uri media = attach.getData();
        assertEquals("content", media.getScheme());
        // The copy is reached through the media store's authority, not through FileAssetProvider.
        assertEquals("media", media.getAuthority());
        // Reading through the resolver shows the media URI points at the copied bytes.
        assertArrayEquals(photo(gallery, 2), bytes(gallery.getContentResolver().openInputStream(media)));

        // The name is taken now, so the next copy is numbered.
        longPressAndChoose(gallery, 0, SET_AS_WALLPAPER);
        // Photo 0 lands in wallpaper1.jpg, leaving the earlier copy of photo 2 in place.
        assertArrayEquals(photo(gallery, 0), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void rationaleDialogSendsTheRequestOnlyOnOk() throws Exception {
        Gallery186265 gallery = launchGallery();
        // Forces the rationale branch, so the long press shows a dialog instead of requesting at
        // once.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);

        longPressAndChoose(gallery, 1, SET_AS_WALLPAPER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the rationale must leave no permission request recorded.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        longPressAndChoose(gallery, 1, SET_AS_WALLPAPER);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button goes on to send the request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 is the code the next test later passes back through
        // onRequestPermissionsResult.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
    }

    @Test
    public void requestWithoutRationaleThenDenialOrGrant() throws Exception {
        Gallery186265 gallery = launchGallery();
        // No grant and no rationale flag, so the permission is requested at once.
        longPressAndChoose(gallery, 1, SET_AS_WALLPAPER);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // The platform's permission screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(gallery).getNextStartedActivity().getAction());

        // Delivers a denial straight to the activity, as the platform would after its permission
        // screen.
        gallery.onRequestPermissionsResult(2, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Null means nothing was started, so a denial leads to no copy chooser.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Granted in the shadow too, so any check the app makes then agrees with the result
        // delivered next.
        shadowOf(gallery.getApplication()).grantPermissions(PERMISSION);
        gallery.onRequestPermissionsResult(2, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the grant starts the chooser; the wrapped intent's data is the media URI of the
        // copy.
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The saved position's photo is the one set.
        assertArrayEquals(photo(gallery, 1), bytes(gallery.getContentResolver().openInputStream(attach.getData())));
    }

    @Test
    public void withoutAChooserThePhotoIsStreamedAndItsChangeToasted() throws Exception {
        Gallery186265 gallery = launchGallery();
        shadowOf(gallery.getApplication()).grantPermissions(PERMISSION);
        // checkActivities makes startActivity throw when no activity resolves the intent, which is
        // how the chooser is made unavailable here.
        shadowOf(gallery.getApplication()).checkActivities(true);

        // A change this screen did not start shows no toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // No toast counts as shown at this point.
        assertEquals(0, ShadowToast.shownToastCount());

        longPressAndChoose(gallery, 3, SET_AS_WALLPAPER);
        // Nothing was started, so the app fell back to streaming the asset.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // The exact asset bytes reached WallpaperManager.setStream.
        assertArrayEquals(photo(gallery, 3), RecordingWallpaperManager.wallpaper);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // A second change broadcast after a single set.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two changes after one set give one toast: the screen toasts only the first change after
        // its own set.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedStreamIsToastedAndLaterChangesAreNot() throws Exception {
        // Set before launch so the very first setStream call fails.
        RecordingWallpaperManager.refuse = true;
        Gallery186265 gallery = launchGallery();
        shadowOf(gallery.getApplication()).grantPermissions(PERMISSION);
        shadowOf(gallery.getApplication()).checkActivities(true);

        longPressAndChoose(gallery, 3, SET_AS_WALLPAPER);
        // The failure is toasted at once, without waiting for a change broadcast.
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The change broadcast after a failed set adds no toast, so the count stays at the
        // failure's one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
