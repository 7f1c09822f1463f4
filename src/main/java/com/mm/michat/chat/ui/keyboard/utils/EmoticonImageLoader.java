/*
 * Resolves a scheme-prefixed image URI and sets the result on an ImageView, through one shared
 * instance per process. drawable, assets and file URIs are read on the calling thread and set at
 * once. http and https are passed to Glide, which sets the image later. Failures to resolve come
 * back as IOException, so callers handle one exception type.
 */
package com.mm.michat.chat.ui.keyboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The emoticon keyboard's image loader: puts the picture a URI names into an ImageView. It reads
 * "drawable://name" (an app drawable), "assets://path", "file://path", and hands web addresses to
 * Glide.
 */
public class EmoticonImageLoader {

    /**
     * Made on the first getInstance; later calls ignore the context they pass.
     */
    private static EmoticonImageLoader instance;

    private final Context context;

    private EmoticonImageLoader(Context context) {
        // Keeps the application context, so the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized EmoticonImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new EmoticonImageLoader(context);
        }
        return instance;
    }

    /** Loads uri into imageView; an unreadable or unknown URI throws IOException. */
    public void load(String uri, ImageView imageView) throws IOException {
        if (uri == null) {
            throw new IOException("no image uri");
        }
        if (uri.startsWith("drawable://")) {
            int id = context.getResources().getIdentifier(uri.substring("drawable://".length()), "drawable", context.getPackageName());
            if (id == 0) {
                throw new FileNotFoundException(uri);
            }
            imageView.setImageResource(id);
        } else if (uri.startsWith("assets://")) {
            // The path is relative to the assets folder; a missing path throws from open.
            InputStream in = context.getAssets().open(uri.substring("assets://".length()));
            try {
                // A stream that does not decode gives a null bitmap, which clears the view rather
                // than throwing.
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } else if (uri.startsWith("file://")) {
            String path = uri.substring("file://".length());
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // decodeFile returns null for both a missing and an undecodable file, and both become
            // FileNotFoundException.
            if (bitmap == null) {
                throw new FileNotFoundException(path);
            }
            imageView.setImageBitmap(bitmap);
        } else if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // Loaded with the view's context rather than the stored one, so Glide ties the request
            // to the view's screen.
            Glide.with(imageView.getContext()).load(uri).into(imageView);
        } else {
            throw new IOException("unknown image uri " + uri);
        }
    }
}
