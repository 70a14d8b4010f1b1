// Stand-in for Glide's RequestBuilder: see Glide.java. There is no cache, so the cache options
// only keep their values.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestBuilder {
    private static final int MAX_SIDE = 512;
    private final String path;
    private DiskCacheStrategy diskCacheStrategy;
    private boolean skipMemoryCache;

    RequestBuilder(String path) {
        this.path = path;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestBuilder skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    /** Decodes the file, halved until its longer side is at most 512 px, and shows it. */
    public void into(ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        view.setImageBitmap(bitmap);
    }
}
