/*
 * Wraps Glide requests for image views: each method starts from the view's context, sets cropping
 * and corners, and loads into the view; only the URL loaders show head_default. Round heads go
 * through a bitmap target that wraps the result in a circular drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mm.michat.R;

/**
 * Loads pictures into ImageViews: cropped with rounded corners, user heads, and round heads.
 * head_default shows while a head loads and when it fails.
 */
public class UserImageLoader {

    /** The picture at url, cropped to fill the view, with corners of radius dp. */
    public static void loadImage(String url, ImageView imageView, int radius) {
        // Glide.with on the view's context ties the request to that screen's lifecycle. CenterCrop
        // runs before the corner transformation, so the corners are cut on the cropped picture and
        // stay visible at the view's edges.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .transform(new CenterCrop(imageView.getContext()), new ContextRadiusTransformation(imageView.getContext(), radius))
                .into(imageView);
    }

    /** A bundled picture, cropped to fill the view, with corners of radius dp. */
    public static void loadImage(int resId, ImageView imageView, int radius) {
        // Unlike the URL version, no placeholder or error drawable is set here.
        Glide.with(imageView.getContext())
                .load(resId)
                .transform(new CenterCrop(imageView.getContext()), new ContextRadiusTransformation(imageView.getContext(), radius))
                .into(imageView);
    }

    /** A user's head picture, cropped to fill the view. */
    public static void loadHeadImage(String url, ImageView imageView) {
        // Plain centerCrop with no corner transformation, so the picture keeps square corners.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(imageView);
    }

    /** A head picture cut to a circle. */
    public static void loadCircle(String url, final ImageView imageView) {
        // asBitmap yields a Bitmap rather than a drawable, which the custom target below needs so
        // that it can wrap it.
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped instead of shown directly so that setCircular can
                        // clip it to a circle.
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circle.setCircular(true);
                        // This replaces the default setResource, which would show the bitmap with
                        // square corners.
                        imageView.setImageDrawable(circle);
                    }
                });
    }
}
