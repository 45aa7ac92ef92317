/*
 * Robolectric tests that start the gallery from the package's launcher intent and check its grid
 * and its viewer. They cover the title, one cell per index file, the span count, each thumbnail
 * showing its own photo, and a tap opening the content screen on that photo. Photo loads run
 * inline, so their results land on the next idle of the main looper. The static helpers
 * launchGallery, longPressAndChoose and the centre-pixel comparisons are shared with ShareTest,
 * WallpaperTest and LaunchApp.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Native graphics mode gives bitmaps real decoded pixels, which the centre-colour comparisons
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /** Photo loads run at once; their results still reach the views through the main looper. */
    @Before
    public void runLoadsInline() {
        // With Runnable::run as executor, doInBackground finishes inside execute() on the test
        // thread, so only onPostExecute is left waiting on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the activity that the launcher intent names, as a launcher does. */
    static Gallery186265 launchGallery() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // If the package declares no launcher activity this intent is null, and the next line
        // fails with a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException unless the launcher activity is a Gallery186265, so
        // every caller also checks that mapping.
        Gallery186265 gallery = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery186265.class), intent).setup().get();
        // Drains posted work such as onPostExecute, so thumbnails are set before the caller
        // inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Long-presses the photo's cell and picks an entry of its context menu, as a user does. */
    static void longPressAndChoose(Gallery186265 gallery, int position, int entry) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so the
        // position must be on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The long press must open an AlertDialog whose items are the menu entries; entry is an
        // index into those items.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour at the middle of the bitmap, which is the colour of its photo's shape. */
    static int centre(Bitmap bitmap) {
        // E.g. a 100x60 bitmap is sampled at (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int assetCentre(Context context, String path) throws IOException {
        try (InputStream input = context.getAssets().open(path)) {
            // A null bitmap from an undecodable asset would throw in centre(), and the stream is
            // closed either way.
            return centre(BitmapFactory.decodeStream(input));
        }
    }

    @Test
    public void opensFromLauncherWithAGridOfThumbnails() throws Exception {
        Gallery186265 gallery = launchGallery();
        assertEquals("Photo Gallery", gallery.getTitle().toString());

        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] files = gallery.getResources().getStringArray(R.array.Gallery186265_photo_index_files);
        assertEquals(files.length, grid.getAdapter().getItemCount());
        // The default 320x470 display: a third of 320 is 106, and 320 / 106 rounds up to 4.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Each thumbnail must already hold a BitmapDrawable here, which holds only because loads
        // ran inline and launchGallery idled the looper.
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(assetCentre(gallery, "Gallery186265/gallery_0/" + files[i]), centre(shown));
        }
    }

    @Test
    public void tapOpensThatPhoto() throws Exception {
        Gallery186265 gallery = launchGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Taps the cell at adapter position 1, the second photo.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery186265_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the viewer's own default of 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
        // Masking leaves other flags on the intent out of the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The viewer is built from the very intent the gallery started, so it reads the same
        // extra.
        Gallery186265_Content viewer =
                Robolectric.buildActivity(Gallery186265_Content.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer's content view is a bare ImageView, which is the only child of
        // android.R.id.content.
        ImageView photo = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        int shown = centre(((BitmapDrawable) photo.getDrawable()).getBitmap());
        String[] files = viewer.getResources().getStringArray(R.array.Gallery186265_photo_files);
        assertEquals(assetCentre(viewer, "Gallery186265/gallery_0/" + files[1]), shown);
        // Checked against photo 0 as well, the viewer's fallback index, so a lost extra would fail
        // here.
        assertNotEquals(assetCentre(viewer, "Gallery186265/gallery_0/" + files[0]), shown);
    }
}
