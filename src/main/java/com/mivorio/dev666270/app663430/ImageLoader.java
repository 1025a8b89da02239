/*
 * Decodes asset images off the main thread and serves them from a memory cache bounded by bitmap
 * bytes. loadDrawable returns a hit at once. On a miss it returns null and queues a decode on the
 * single worker thread; the result is cached and handed to the ImageViewBitmapCallback on the main
 * thread. One instance, built from the application context, is shared by all callers.
 */
package com.mivorio.dev666270.app663430;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets on a background thread and keeps them in a memory cache.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    /**
     * One worker, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> cache;

    /**
     * Synchronized so two racing first calls cannot build two loaders; keeping the application
     * context means the shared instance never holds a screen.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in bytes of bitmap data.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counting bytes makes the limit a memory budget: a 1000x800 ARGB_8888 bitmap
                // counts 3,200,000 toward it.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Returns the cached drawable, or null while the asset loads; the callback then receives the
     * drawable on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageViewBitmapCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Every cache write happens here, on the main thread. A failed decode
                            // reaches neither the cache nor the callback, so the view keeps what
                            // it showed.
                            cache.put(assetPath, drawable);
                            callback.onDrawableLoaded(drawable);
                        }
                    });
                }
            }
        });
        // Each call for an uncached path queues its own decode, even when one for that path is
        // already pending.
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
