/*
 * Runnable tool that asserts nothing: it launches the gallery through GalleryTest.launchGallery(),
 * gives the photo loads about a second to land, then draws the window's decor view into an ARGB
 * bitmap and writes it as a PNG.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a launcher does, under Robolectric, and draws its first screen into
 * target/screen.png. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Runs as a JUnit test only so that Robolectric sets up the app and its resources.
     */
    @Test
    public void launch() throws Exception {
        // Started from the launcher intent, as a launcher does.
        Activity activity = GalleryTest.launchGallery();
        // Let the photo load tasks finish and their results reach the views.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of a 20 ms sleep plus a looper idle, about one second: this class
            // installs no inline executor, so the loads run on background threads and their
            // results land only as the looper is idled.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view, which launch setup has already measured and laid out; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory, which must already contain a
        // target folder or the stream fails to open.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen drawn to target/screen.png");
    }
}
