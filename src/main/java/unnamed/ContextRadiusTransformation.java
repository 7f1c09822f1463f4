/*
 * Rounds an image's corners for Glide. The dp radius is turned into pixels once in the
 * constructor, and transform paints the source through a shader into a same-size bitmap clipped to
 * a rounded rectangle. getId names the radius so that results for different radii are kept apart.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation that rounds the image's corners by a radius given in dp.
 */
public class ContextRadiusTransformation extends BitmapTransformation {

    private final float radius;
    private final int radiusDp;

    public ContextRadiusTransformation(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        // Uses the system display density, not the passed context's: at density 3, radiusDp 8
        // gives a 24 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Reuses a bitmap from Glide's pool when one of the source's size is free. The output
        // always has the source's size; outWidth and outHeight are not consulted.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling maps the source at 0,0 unscaled, so the rectangle below covers exactly the
        // source's pixels.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Pixels outside the rounded rectangle are not drawn.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Includes radiusDp, so 8 dp and 12 dp produce different ids.
        return "ContextRadiusTransformation(" + radiusDp + ")";
    }
}
