/*
 * Loads an icon image from a URI string into an ImageView, choosing the source by the URI's
 * prefix. Remote and file images go through Glide and arrive later. Asset and resource images are
 * set at once, on the calling thread. One instance is shared, and it keeps only the application
 * context, so holding it does not keep an activity alive.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the emoticon keyboard's icons: getInstance(context).load(uri, view), with the icon given
 * as an "http(s)://", "file://", "assets://" or "drawable://name" URI.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        // The application context outlives any activity that is passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Shows the image at uri in imageView; an unknown scheme or an unreadable file throws IOException. */
    public void load(String uri, ImageView imageView) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            Glide.with(context).load(uri).into(imageView);
        } else if (uri.startsWith("file://")) {
            File file = new File(uri.substring("file://".length()));
            if (!file.exists()) {
                throw new IOException("no such file: " + file);
            }
            Glide.with(context).load(file).into(imageView);
        } else if (uri.startsWith("assets://")) {
            // A missing asset makes open throw IOException, which passes to the caller.
            InputStream in = context.getAssets().open(uri.substring("assets://".length()));
            try {
                // Data that cannot be decoded gives a null bitmap, which clears the view.
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } else if (uri.startsWith("drawable://")) {
            String name = uri.substring("drawable://".length());
            // getIdentifier returns 0 when no resource has that name, so the mipmap type is tried
            // next.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            }
            if (id == 0) {
                throw new IOException("no such drawable: " + name);
            }
            imageView.setImageResource(id);
        } else {
            throw new IOException("unsupported image uri: " + uri);
        }
    }
}
