package com.bravavik.android.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravavik.android.imageloader.BitmapLoader;
import com.bravavik.android.mediautils.MediaUtilsKt;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads over HTTP with OkHttp, decodes with BitmapFactory and keeps each decoded bitmap as a
 * file in the app's cache dir, named by getCachePath; a file already there is read instead of
 * downloading.
 */
public class DefaultBitmapLoader extends BitmapLoader {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public Bitmap loadOriginalBitmap(String url) {
        // Originals are cached under hashFileName(url) and scaled copies under buildCacheKey, so
        // each gets its own file.
        return load(url, hashFileName(url), 0, 0);
    }

    @Override
    public Bitmap loadScaledBitmap(String url, int dw, int dh) {
        return load(url, buildCacheKey(url, dw, dh), dw, dh);
    }

    /**
     * The file cached under cacheKey, else the download decoded and cached. A dw of 0 decodes the
     * original; otherwise with the largest power-of-two sample size that keeps the image at least
     * dw x dh.
     */
    private Bitmap load(String url, String cacheKey, int dw, int dh) {
        // A cached file is returned as it was saved, without resampling, even for a scaled
        // request.
        Bitmap bitmap = readDiskBitmap(getCachePath(cacheKey));
        if (bitmap != null) {
            return bitmap;
        }
        byte[] data = download(url);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (dw != 0) {
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            // For example, a 4000x3000 image asked at 900x700: size 2 gives 2000x1500 and 4 gives
            // 1000x750, while 8 would give 500x375, so sampleSize ends at 4. If the bounds cannot
            // be read, sampleSize stays 1.
            while (options.outWidth / (sampleSize * 2) >= dw && options.outHeight / (sampleSize * 2) >= dh) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
        }
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null) {
            // Only a decoded bitmap is written, so a bad download leaves no file and is fetched
            // again next time.
            saveBitmap(bitmap, cacheKey, url);
        }
        return bitmap;
    }

    /**
     * PNG for ".png" urls, JPEG otherwise.
     */
    @Override
    public void saveBitmap(Bitmap bitmap, String cacheKey, String url) {
        // A url containing ".png" anywhere, query included, is saved as PNG. JPEG drops alpha, and
        // the quality of 100 is ignored for PNG.
        Bitmap.CompressFormat format = url.contains(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // A write failure is only logged; load still returns the bitmap, just uncached.
        try (FileOutputStream out = new FileOutputStream(getCachePath(cacheKey))) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCachePath(String cacheKey) {
        return MediaUtilsKt.getCurrentApplication().getCacheDir().getPath() + cacheKey;
    }

    /**
     * The decoded file, or null when there is no such file.
     */
    @Override
    public Bitmap readDiskBitmap(String pathName) {
        // A missing file throws FileNotFoundException, an IOException, so it gives null;
        // decodeStream also returns null for a file it cannot decode.
        try (FileInputStream in = new FileInputStream(pathName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The response body, or null for a url OkHttp refuses, a failed request or a non-2xx answer.
     */
    private byte[] download(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // bytes() reads the whole answer into memory.
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
