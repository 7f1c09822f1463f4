/*
 * Clips the ImageView's own drawing to a circle in onDraw, then strokes a ring just outside the
 * clip edge when the width is above zero. The ring colour lives in borderPaint and the width in
 * borderWidth, and the setters change them and redraw.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.R;

/**
 * An image cut to a circle (an avatar), with an optional ring round it. The ring's width and
 * colour come from the layout (civ_border_width, civ_border_color) or the setters.
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring width in pixels. It defaults to 0, which draws no ring, when the layout sets none.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int borderColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        // CENTER_CROP scales the image to cover the whole view, so the circle has no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** @param width the ring's width in pixels, 0 for none */
    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side and is centred in the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        // The image is clipped to the inner circle, and the ring is stroked around it. Example: a
        // 100x100 view with a 4px ring clips at radius 46 and strokes radius 48. A stroke is
        // centred on its path, so the ring covers 46 to 50, right up to the edge.
        clip.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // save and restore keep the clip from applying to the ring drawn afterwards.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
