package com.bravavik.android.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache bounded by bytes: an eighth of the heap the runtime may use.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {

    public BitmapMemoryCache() {
        // Capacity is in bytes, e.g. a 256 MB heap gives 32 MB.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts bytes, the same unit as the constructor's capacity.
        return value.getByteCount();
    }
}
