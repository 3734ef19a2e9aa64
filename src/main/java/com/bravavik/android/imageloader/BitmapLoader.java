/*
 * Loads bitmaps asynchronously on a four-thread pool and delivers them to a LoadListener, not
 * through the returned Future. Each request normalizes its URL and checks the in-memory cache. On
 * a miss it calls a subclass hook for the original or a scaled bitmap, then caches the result.
 * Unscaled results are keyed by the normalized URL, and scaled ones by a hash of it plus a size
 * suffix from buildCacheKey. Futures are kept in per-Context queues of weak references; a full
 * queue has its oldest request cancelled, and getInstance supplies a shared DefaultBitmapLoader.
 */
package com.bravavik.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bravavik.android.imagecache.BitmapMemoryCache;
import com.bravavik.android.imagecache.DefaultBitmapLoader;
import com.bravavik.android.report.ExceptionReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BitmapLoader {

    /**
     * Per-Context cap on tracked requests; once a context's queue holds this many, the next
     * request cancels the oldest one first.
     */
    public int maxQueueSize = 10;

    /**
     * 执行线程
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);

    public BitmapMemoryCache memoryCache = new BitmapMemoryCache();

    /**
     * 保存界面请求的映射
     */
    public Map<Context, Queue<WeakReference<Future<Bitmap>>>> requestQueues = new WeakHashMap<>();

    public static BitmapLoader instance = null;

    /**
     * Creates a DefaultBitmapLoader on the first call and returns the same object afterwards, or
     * whatever object was assigned to the field beforehand.
     */
    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new DefaultBitmapLoader();
        }
        return instance;
    }


    /**
     * @param url          图片加载URL地址
     * @param loadListener 图片加在回调接口
     * @return 图片加载任务的Future
     */
    public Future<Bitmap> loadBitmap(Context context, int initImageId, final String url, final LoadListener loadListener) {
        // Passing 0 for both sizes sends LoadRunnable down the original-size path, so the result
        // is cached under the normalized URL.
        return loadBitmap(context, initImageId, url, loadListener, 0, 0);
    }

    /**
     * 尝试读取内存缓存数据
     *
     * @param cacheKey 缓存Key
     * @return 存在返回Bitmap对象, 否则返回null
     */
    public Bitmap getBitmapFromMemory(String cacheKey) {
        return memoryCache.get(cacheKey);
    }

    /**
     * A recycled bitmap counts as a miss, the same check LoadRunnable makes before reusing a
     * cached entry.
     */
    public boolean isBitmapCached(String cacheKey) {
        Bitmap bitmap = memoryCache.get(cacheKey);
        return bitmap != null && !bitmap.isRecycled();
    }

    public ExecutorService getExecutor() {
        // Recreates a four-thread pool if the field has been set to null.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
        return executor;
    }

    /**
     * Runs on a pool thread; returning null or a recycled bitmap makes the request call
     * onLoadFailed instead of caching.
     */
    public abstract Bitmap loadOriginalBitmap(String url);

    /**
     * Called only when width is non-zero; the result is cached under the sized key, not under the
     * URL.
     */
    public abstract Bitmap loadScaledBitmap(String url, int dw, int dh);

    public abstract void saveBitmap(Bitmap bitmap, String cacheKey, String url);

    public abstract String getCachePath(String cacheKey);


    @SuppressWarnings("unchecked")
    public final Future<Bitmap> loadBitmap(Context context, int initImageId, final String url, final LoadListener loadListener, int dw, int dh) {

        // The WeakHashMap drops a context's queue once that context is no longer referenced
        // elsewhere.
        Queue<WeakReference<Future<Bitmap>>> weakReferences = requestQueues.get(context);
        if (weakReferences == null) {
            weakReferences = new LinkedList<WeakReference<Future<Bitmap>>>();
            requestQueues.put(context, weakReferences);
        }
        // 队列已满时取消最早的请求
        if (weakReferences.size() >= maxQueueSize) {
            // Only one entry is removed per call: with maxQueueSize 10, the eleventh request on a
            // context polls the first and cancels it if the reference still holds it. Finished
            // futures stay queued until they are pushed out this way.
            WeakReference<Future<Bitmap>> poll = weakReferences.poll();
            try {
                if (poll != null && poll.get() != null) {
                    // cancel(true) may interrupt a load that is running; a load that has already
                    // finished is unaffected.
                    poll.get().cancel(true);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
                e.printStackTrace();
            }
        }
        // When the executor field has been cleared, this restores the pool and, if it is also
        // null, the memory cache.
        if (executor == null) {
            executor = getExecutor();
            if (memoryCache == null) {
                memoryCache = new BitmapMemoryCache();
            }
        }
        // submit on a Runnable yields a Future whose get() returns null, so the Future is useful
        // only for cancellation.
        Future<Bitmap> future = (Future<Bitmap>) executor.submit(new LoadRunnable(initImageId, url, loadListener, dw, dh));
        weakReferences.add(new WeakReference<Future<Bitmap>>(future));
        return future;
    }

    /**
     * Carries one request; width alone chooses the scaled path, so width 0 with any height loads
     * the original.
     */
    public class LoadRunnable implements Runnable {
        public String url;
        public LoadListener listener;
        public int width;
        public int height;

        public LoadRunnable(int initImageId, String url, LoadListener loadListener, int dw, int dh) {
            // Normalization turns null or empty input into "", which run then treats as empty.
            this.url = resolveUrl(BitmapLoader.this, url);
            this.listener = loadListener;
            this.width = dw;
            this.height = dh;
        }

        @Override
        public void run() {
            // An empty url has no cache key and nothing to load.
            if (isEmptyUrl(url)) {
                listener.onLoadFailed();
                return;
            }
            // A scaled result is stored under the sized key built below, so it is looked up there.
            String key = width != 0 ? resizeKey(BitmapLoader.this, url, width, height) : url;
            Bitmap bitmap = getMemoryCache(BitmapLoader.this).get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                listener.onBitmapLoaded(bitmap, key);
                return;
            }
            // Reassigning url to the sized key makes the put and the callback below use the same
            // key the lookup used. For example, with url.hashCode() -123 and size 100x80 the key
            // is "/-123_100x80".
            if (width != 0) {
                bitmap = loadScaledBitmap(url, width, height);
                url = resizeKey(BitmapLoader.this, url, width, height);
            } else {
                bitmap = loadOriginalBitmap(url);
            }

            // Null or recycled results report failure and are never cached.
            if (bitmap == null || bitmap.isRecycled()) {
                listener.onLoadFailed();
                return;
            }

            getMemoryCache(BitmapLoader.this).put(url, bitmap);
            listener.onBitmapLoaded(bitmap, url);

        }
    }

    /**
     * These static bridges give LoadRunnable access to the outer loader's instance members.
     */
    public static String resolveUrl(BitmapLoader bitmapLoader, String url) {
        return bitmapLoader.normalizeUrl(url);
    }

    public static BitmapMemoryCache getMemoryCache(BitmapLoader bitmapLoader) {
        return bitmapLoader.memoryCache;
    }

    public static String resizeKey(BitmapLoader bitmapLoader, String url, int width, int height) {
        return bitmapLoader.buildCacheKey(url, width, height);
    }

    public interface LoadListener {
        void onBitmapLoaded(Bitmap bitmap, String url);

        void onLoadFailed();
    }

    /**
     * 根据URL Hash 保存的文件名
     */
    public String hashFileName(String url) {
        // Null or blank input yields null.
        if (url == null || url.trim().length() <= 0) {
            return null;
        }

        // The name is the separator plus the decimal String.hashCode, e.g. "/-123"; different URLs
        // can hash to the same name.
        String hashValue = url.hashCode() + "";

        if (hashValue == null || hashValue.length() <= 0) {
            return null;
        }

        String filePath = File.separator + hashValue;

        return filePath;
    }

    public final String buildCacheKey(String url, int dw, int dh) {
        String hashUrl = hashFileName(url);
        // Matches ".png" anywhere in the url, not only at its end.
        if (url.contains(".png")) {
            return appendSizeSuffix(hashUrl, dw, dh, ".png");
        }
        return appendSizeSuffix(hashUrl, dw, dh, ".jpg");
    }

    public abstract Bitmap readDiskBitmap(String pathName);

    public boolean isEmptyUrl(String url) {
        // The literal string "null" is also treated as empty.
        return url == null || "".equals(url) || "null".equals(url);
    }

    /**
     * Appends "_<dw>x<dh>" for either format, so "/-123" at 100x80 becomes "/-123_100x80".
     */
    public String appendSizeSuffix(String url, int dw, int dh, String format) {
        StringBuffer buffer = new StringBuffer(url);
        if (".png".equals(format)) {
            buffer.append("_" + dw + "x" + dh);
        } else {
            buffer.append("_" + dw + "x" + dh);
        }
        return buffer.toString();
    }

    public final String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return url;
        }
        return "http://" + url;
    }
}
