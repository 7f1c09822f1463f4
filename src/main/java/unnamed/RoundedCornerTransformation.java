/*
 * Glide bitmap transformation. The constructor converts radius and margin from dp to pixels using
 * the system display density. transform paints the whole source through a clamped shader into a
 * rounded rectangle, inset by margin, on a new or pooled bitmap. getId names both dp values, so
 * results of different settings are kept apart.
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
 * A Glide transformation that draws the image inset by margin (dp) with corners rounded by
 * radius (dp), leaving the margin transparent.
 */
public class RoundedCornerTransformation extends BitmapTransformation {

    private final int radiusDp;
    private final int marginDp;
    private final float radius;
    private final float margin;

    public RoundedCornerTransformation(Context context, int radiusDp, int marginDp) {
        super(context);
        this.radiusDp = radiusDp;
        this.marginDp = marginDp;
        // The dp values are kept for getId and the pixel values for drawing; for example, radius 8
        // dp at density 2 draws a 16-pixel corner.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = radiusDp * density;
        this.margin = marginDp * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result has the source's size, not outWidth x outHeight: a 200x100 source with a
        // 16-pixel margin draws its card from (16,16) to (184,84).
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornerTransformation(radius=" + radiusDp + ", margin=" + marginDp + ")";
    }
}
