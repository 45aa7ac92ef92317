/*
 * Process-wide LRU cache of decoded photo drawables keyed by asset path, reached through
 * getInstance(). loadDrawable() returns a hit straight away. On a miss it executes the caller's
 * ImageLoadTask, which decodes the asset and stores it back through put(), and the caller's view
 * is updated when that task finishes.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's cache of decoded photos, by asset path, holding up to an eighth of the memory.
 */
public final class ImageCache {
    private static ImageCache instance;

    /**
     * The limit is in bytes: an eighth of the heap's maximum, so a 256 MB heap allows 32 MB of
     * bitmaps before the least recently used entries are evicted.
     */
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    // Each entry weighs its bitmap's byte count, so the limit above counts pixel
                    // memory, not entries.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * @return The cached drawable for the path, or null after starting the task that loads it.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // The task is executed only on a miss; on a hit the caller shows the returned drawable
            // itself.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        // Called from ImageLoadTask's background thread; android.util.LruCache synchronizes its
        // own get and put.
        drawables.put(path, drawable);
    }
}
