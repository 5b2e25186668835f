/*
 * Keeps one eagerly created shared instance wrapping a Volley request queue and an ImageLoader
 * backed by BitmapCache; init must run with a Context before getImageLoader is called.
 */
package zalnemex.net.kobelco.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageCacheManager {
	private RequestQueue mQueue;
	private ImageLoader imageLoade;
	private static ImageCacheManager instance = new ImageCacheManager();

	public static ImageCacheManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		mQueue = Volley.newRequestQueue(context);
		imageLoade = new ImageLoader(mQueue, new BitmapCache());
	}

	public ImageLoader getImageLoader() {
		// Synchronizing on imageLoade throws NullPointerException if init has not run yet.
		synchronized (imageLoade) {
			return imageLoade;
		}
	}

}
