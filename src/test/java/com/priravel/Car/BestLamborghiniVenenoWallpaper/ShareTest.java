/*
 * Checks the share entry of a photo's context menu from start to finish. It must start a chooser
 * wrapping an ACTION_SEND of image/jpeg. That intent's EXTRA_STREAM must be a FileAssetProvider
 * link naming the photo's asset path, and the link must resolve through the content resolver to
 * the asset's exact bytes and type. A second test checks that a link to a missing asset throws
 * FileNotFoundException.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import static com.priravel.Car.BestLamborghiniVenenoWallpaper.GalleryTest.launchGallery;
import static com.priravel.Car.BestLamborghiniVenenoWallpaper.GalleryTest.longPressAndChoose;
import static com.priravel.Car.BestLamborghiniVenenoWallpaper.WallpaperTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Index 1 in the context menu's item list; WallpaperTest uses 0 for setting the wallpaper.
     */
    private static final int SHARE = 1;

    @Test
    public void sharedLinkOpensToThePhoto() throws Exception {
        Gallery186265 gallery = launchGallery();
        // Position 2 shares the asset named by photo_files[2], which the path built below expects.
        longPressAndChoose(gallery, 2, SHARE);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri link = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String asset = "Gallery186265/gallery_0/"
                + gallery.getResources().getStringArray(R.array.Gallery186265_photo_files)[2];
        // The authority is the package name followed by .provider.FileAssetProvider, and the path
        // is the asset path that FileAssetProvider gets back after dropping the leading slash.
        assertEquals("content://" + gallery.getPackageName() + ".provider.FileAssetProvider/" + asset,
                link.toString());

        // The type comes from FileAssetProvider.getType guessing from the .jpg name.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(link));
        // Byte equality shows the link serves that very asset file, not a decoded or re-encoded
        // copy.
        assertArrayEquals(bytes(gallery.getAssets().open(asset)),
                bytes(gallery.getContentResolver().openInputStream(link)));
    }

    @Test(expected = FileNotFoundException.class)
    public void aLinkToNoAssetFails() throws Exception {
        Gallery186265 gallery = launchGallery();
        // none.jpg is not an asset, so the IOException from openFd surfaces through the resolver
        // as FileNotFoundException.
        gallery.getContentResolver().openInputStream(Uri.parse("content://" + gallery.getPackageName()
                + ".provider.FileAssetProvider/Gallery186265/gallery_0/none.jpg"));
    }
}
