package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Simple implementation of shadow drawable
 *
 */
public class ShadowDrawable extends Drawable {

    @Nullable
    private Paint mPaint;
    @ColorInt
    private int mColor;

    @Nullable
    private RectF shadowBounds;
    @Nullable
    private int[] colors;
    @Nullable
    private float[] positions;
    @ColorInt
    private int shadowColor;
    @Nullable
    private LinearGradient shader;
    private int cornerRadius;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    // What setAlpha (-1 until called) and setColorFilter asked for, so a paint made later keeps it.
    private int alpha = -1;
    @Nullable
    private ColorFilter colorFilter;

    protected ShadowDrawable(@ColorInt int mColor,
                             @Nullable int[] colors, @Nullable float[] positions,
                             @ColorInt int shadowColor,
                             @Nullable LinearGradient shader,
                             int cornerRadius,
                             int shadowRadius, int dx, int dy) {
        this.mColor = mColor;
        this.colors = colors;
        this.positions = positions;
        this.shadowColor = shadowColor;
        this.shader = shader;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = dx;
        this.shadowDy = dy;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (shadowBounds == null) {
            final Rect bounds = getBounds();
            // Computed on the first draw after the bounds were set or changed, from the bounds at
            // that time. The rect is inset by the shadow radius and shifted against the offset, so
            // the offset shadow stays inside the bounds. E.g. bounds 0,0,200,100 with radius 10, dx 4
            // and dy 6 give 6,4,186,84.
            shadowBounds = new RectF(bounds.left + shadowRadius - shadowDx,
                    bounds.top + shadowRadius - shadowDy,
                    bounds.right - shadowRadius - shadowDx,
                    bounds.bottom - shadowRadius - shadowDy);
        }

        // This must come after the bounds step, because the gradient spans shadowBounds
        // horizontally.
        if (mPaint == null) {
            initPaint();
        }

        canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The shadow rect and the paint, whose gradient spans the rect, are made again from the
        // new bounds on the next draw.
        shadowBounds = null;
        mPaint = null;
    }

    @Override
    public void setAlpha(int i) {
        alpha = i;
        if (mPaint != null) {
            mPaint.setAlpha(i);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (mPaint != null) {
            mPaint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Blur and rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }


    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // A gradient needs at least two colors; one color or none falls back to the solid mColor.
        // A supplied shader wins over colors, but only when colors has two or more entries.
        if (colors != null && colors.length > 1) {
            // Positions are used only when they match colors one to one; otherwise null spreads
            // the colors evenly.
            boolean hasPositions = (positions != null && positions.length > 0 && positions.length == colors.length);
            mPaint.setShader(shader == null
                    ? new LinearGradient(shadowBounds.left, 0, shadowBounds.right, 0, colors, hasPositions ? positions : null, Shader.TileMode.CLAMP)
                    : shader
            );
        } else {
            mPaint.setColor(mColor);
        }
        if (alpha >= 0) {
            mPaint.setAlpha(alpha);
        }
        mPaint.setColorFilter(colorFilter);
    }
}
