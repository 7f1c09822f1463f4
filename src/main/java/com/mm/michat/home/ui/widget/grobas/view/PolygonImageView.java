/*
 * The constructor reads the shape attributes into a PolygonShapeSpec and picks the path builder:
 * curved edges when the curve factor is above 0, straight ones otherwise. Each onDraw sets the
 * centre and radius from the current size and builds the path. It clips the normal image drawing
 * to that path, then strokes the same path as the outline.
 */
package com.mm.michat.home.ui.widget.grobas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.R;

import unnamed.CurvedEdgePolygonPath;
import unnamed.PathProvider;
import unnamed.PolygonShapeSpec;
import unnamed.StraightPolygonPath;

/**
 * An image cut to a regular polygon (the rank podium's avatars), with an optional outline. The
 * layout sets the shape: poly_vertices (default 6), poly_rotation_angle in degrees (default 30,
 * a vertex at the top), poly_curve_factor (0 for straight edges, otherwise the edges bend
 * through that share of the vertex distance), poly_border_width and poly_border_color.
 */
public class PolygonImageView extends ImageView {

    /**
     * One spec is kept and updated on every draw, not made anew.
     */
    private final PolygonShapeSpec shapeSpec = new PolygonShapeSpec();
    private final PathProvider pathProvider;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;

    public PolygonImageView(Context context) {
        this(context, null);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int vertices = 6;
        float rotation = 30f;
        float curveFactor = 0f;
        float border = 0f;
        int borderColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PolygonImageView);
            vertices = a.getInt(R.styleable.PolygonImageView_poly_vertices, vertices);
            rotation = a.getFloat(R.styleable.PolygonImageView_poly_rotation_angle, rotation);
            curveFactor = a.getFloat(R.styleable.PolygonImageView_poly_curve_factor, curveFactor);
            border = a.getDimension(R.styleable.PolygonImageView_poly_border_width, border);
            borderColor = a.getColor(R.styleable.PolygonImageView_poly_border_color, borderColor);
            a.recycle();
        }
        // At least 3 sides are used, so poly_vertices of 2 or less draws a triangle.
        shapeSpec.setSides(Math.max(3, vertices));
        shapeSpec.setRotation(rotation);
        shapeSpec.setBorderWidth(border);
        shapeSpec.setBorderColor(borderColor);
        pathProvider = curveFactor > 0 ? new CurvedEdgePolygonPath(curveFactor, true) : new StraightPolygonPath();
        // A copy of the outline width is kept so onDraw can use it for both the radius and the
        // check on whether to stroke.
        borderWidth = border;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        borderPaint.setColor(borderColor);
        // Centre-crop fills the whole view with the image before it is clipped, so no blank
        // corners show inside the polygon.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path builders put the vertices radius/2 from the centre, so the radius here is the
        // view's smaller side, less the outline.
        shapeSpec.setCenter(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) - borderWidth);
        // Building the path on every draw makes the shape follow size changes. For example, a 200
        // by 160 view with a 4 px outline gets radius 156.
        Path path = pathProvider.buildPath(shapeSpec);
        canvas.save();
        // Clipping comes before the normal drawing so the image paints only inside the polygon.
        // Restoring first keeps the outline from being clipped too.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }
}
