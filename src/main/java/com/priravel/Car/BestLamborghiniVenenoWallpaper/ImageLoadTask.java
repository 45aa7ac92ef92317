/*
 * Background loader for one photo asset. doInBackground opens the asset through the view's
 * context, decodes it and stores the drawable in ImageCache off the main thread. onPostExecute
 * then runs on the main thread and sets the image only if the view's tag still equals this task's
 * path. Callers set the tag to the path before the task runs, and the tag is cleared once the
 * image is shown.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a photo asset in the background into the ImageCache, and shows it in the view while the
 * view's tag still holds the photo's path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // try-with-resources closes the asset stream on every path, including a failed decode.
        try (InputStream input = view.getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream returns null for data it can't decode; the task then yields null and
            // caches nothing.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            // The drawable is cached even if the view has moved on, so a later loadDrawable for
            // this path is a hit.
            ImageCache.getInstance(view.getContext()).put(path, drawable);
            return drawable;
        } catch (IOException exception) {
            // A missing or unreadable asset also yields null, so onPostExecute leaves the view as
            // it is.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // The view may have been bound to another photo since the task started.
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // With the tag cleared, a second task for the same path finds no match and does not
            // set the image again.
            view.setTag(null);
        }
    }
}
