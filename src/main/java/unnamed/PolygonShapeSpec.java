/*
 * Mutable holder for a polygon's geometry (center, radius, side count, rotation) and its drawing
 * style (border, fill, corner radius, shadow). The path builders here read only the center,
 * radius, sides and rotation. Both constructors load the shadow defaults, and
 * setShadowEnabled(false) loads them again.
 */
package unnamed;

import android.graphics.Color;

public class PolygonShapeSpec
{
    /**
     * The defaults are black with radius 7.5 and no offset. resetShadow copies them into the
     * shadow fields.
     */
    private static final int DEFAULT_SHADOW_COLOR = Color.BLACK;
    private static final float DEFAULT_SHADOW_RADIUS = 7.5f;
    private static final float DEFAULT_SHADOW_OFFSET_X = 0;
    private static final float DEFAULT_SHADOW_OFFSET_Y = 0;

    private int borderColor;
    private float borderWidth;
    private float centerX;
    private float centerY;
    private float cornerRadius;
    /**
     * The vertices are placed radius/2 from the center, so radius 100 gives vertices 50 from the
     * center.
     */
    private float radius;
    private boolean shadowEnabled;
    private boolean filled;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float shadowRadius;
    private int shadowColor;

    /**
     * buildPath divides angles by sides, so 0 produces NaN vertex coordinates.
     */
    private int sides;
    /**
     * The rotation is in degrees, and every vertex is rotated by it about the center.
     */
    private float rotation;

    /**
     * The geometry stays at zero here, so it must be set before a path is built.
     */
    public PolygonShapeSpec()
    {
        resetShadow();
    }

    public PolygonShapeSpec(float centerX, float centerY, float radius, int sides, float rotation)
    {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.sides = sides;
        this.rotation = rotation;
        resetShadow();
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(int borderColor)
    {
        this.borderColor = borderColor;
    }

    public float getBorderWidth()
    {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth)
    {
        this.borderWidth = borderWidth;
    }

    public float getCenterX()
    {
        return centerX;
    }

    public void setCenterX(float centerX)
    {
        this.centerX = centerX;
    }

    public float getCenterY()
    {
        return centerY;
    }

    public void setCenterY(float centerY)
    {
        this.centerY = centerY;
    }

    public float getCornerRadius()
    {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius)
    {
        this.cornerRadius = cornerRadius;
    }

    public float getRadius()
    {
        return radius;
    }

    public void setRadius(float radius)
    {
        this.radius = radius;
    }

    public boolean isShadowEnabled()
    {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled)
    {
        this.shadowEnabled = shadowEnabled;
        // Disabling the shadow restores the default radius, offsets and colour, so values set
        // earlier are lost. Enabling it keeps whatever values are current.
        if (this.shadowEnabled == false)
        {
            resetShadow();
        }
    }

    public boolean isFilled()
    {
        return filled;
    }

    public void setFilled(boolean filled)
    {
        this.filled = filled;
    }

    public float getShadowOffsetX()
    {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(float shadowOffsetX)
    {
        this.shadowOffsetX = shadowOffsetX;
    }

    public float getShadowOffsetY()
    {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(float shadowOffsetY)
    {
        this.shadowOffsetY = shadowOffsetY;
    }

    public float getShadowRadius()
    {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius)
    {
        this.shadowRadius = shadowRadius;
    }

    public int getShadowColor()
    {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public int getSides()
    {
        return sides;
    }

    public void setSides(int sides)
    {
        this.sides = sides;
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    /**
     * Sets the center and the radius together.
     */
    public void setCenter(float centerX, float centerY, float radius)
    {
        setCenterX(centerX);
        setCenterY(centerY);
        setRadius(radius);
    }

    /**
     * shadowEnabled is left unchanged; only the four shadow style values return to their defaults.
     */
    private void resetShadow()
    {
        shadowRadius = DEFAULT_SHADOW_RADIUS;
        shadowOffsetX = DEFAULT_SHADOW_OFFSET_X;
        shadowOffsetY = DEFAULT_SHADOW_OFFSET_Y;
        shadowColor = DEFAULT_SHADOW_COLOR;
    }
}
