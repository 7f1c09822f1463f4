/*
 * A single static helper that frees the images Glide holds in memory; Glide's disk cache is left
 * untouched.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees the images Glide keeps in memory, for image-heavy screens when they stop and for long lists
 * after a long scroll.
 */
public class CacheUtil {

    /** Empties Glide's memory cache and bitmap pool. Main thread only. */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
