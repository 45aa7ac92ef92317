/*
 * Shows one gallery photo full screen in a bare ImageView. It reads the index_position extra,
 * defaulting to 0 when absent, and builds the asset path from the photo_files array. It then
 * either shows a cached drawable at once or lets an ImageLoadTask fill the view later. The view's
 * tag holds the pending path, which ImageLoadTask compares before showing its result.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows one photo of the gallery whole: the photo_files entry at the index_position extra.
 */
public class Gallery186265_Content extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Gallery186265_activity_title);
        ImageView photoView = new ImageView(this);
        setContentView(photoView);

        int index = getIntent().getIntExtra("index_position", 0);
        // An index_position past the end of photo_files throws ArrayIndexOutOfBoundsException
        // here, before any image is loaded.
        String path = "Gallery186265/gallery_0/"
                + getResources().getStringArray(R.array.Gallery186265_photo_files)[index];

        // As in the gallery's adapter: the tag holds the path the view waits for.
        ImageLoadTask task = new ImageLoadTask(photoView, path);
        photoView.setTag(path);
        BitmapDrawable cached = ImageCache.getInstance(this).loadDrawable(path, task);
        if (cached != null) {
            photoView.setImageDrawable(cached);
            // On a hit no task was started, so the tag is cleared here, as ImageLoadTask does
            // after showing a result, to mark the view as filled.
            photoView.setTag(null);
        }
    }
}
