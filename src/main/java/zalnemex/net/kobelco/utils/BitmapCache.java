/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by request URL. It is backed by an
 * LruCache whose limit is counted in bytes rather than in entries.
 */
package zalnemex.net.kobelco.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片内存缓存，按字节数限制为可用内存的 1/8
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Pixel bytes, so the limit set in the constructor is a byte budget: a 100×200
                // ARGB_8888 bitmap counts 400 × 200 = 80,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
