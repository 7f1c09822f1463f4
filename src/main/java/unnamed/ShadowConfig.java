/*
 * Holds a shadowed card's look, fixed at construction. apply turns it into a ShadowDrawable and
 * sets that as the view's background. It then switches the view to a software layer and widens the
 * view's padding by the shadow's reach, shifted by the offset, so that the content lands inside
 * the card. Corners come from radius alone, or from the largest of the three corner radii when
 * radius is 0.
 */
package unnamed;

import android.view.View;

/**
 * A card background with a shadow, as ShadowFactory.Builder sets it up, put on a view by
 * apply (or ShadowUtils.attach). The card is inset by the shadow (blur plus spread, shifted by the
 * offset) and the view's content keeps its own padding inside the card.
 */
public class ShadowConfig {

    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final float shadowOffsetX;
    private final float shadowOffsetY;
    private final float shadowSpread;
    private final float shadowBlur;
    private final float radius;
    private final float cornerRadiusTopLeft;
    private final float cornerRadiusTopRight;
    private final float cornerRadiusBottom;
    private final int shadowColor;
    private final int bgColor;

    public ShadowConfig(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                        float shadowOffsetX, float shadowOffsetY, float shadowSpread, float shadowBlur,
                        float radius, float cornerRadiusTopLeft, float cornerRadiusTopRight, float cornerRadiusBottom,
                        int shadowColor, int bgColor) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.shadowSpread = shadowSpread;
        this.shadowBlur = shadowBlur;
        this.radius = radius;
        this.cornerRadiusTopLeft = cornerRadiusTopLeft;
        this.cornerRadiusTopRight = cornerRadiusTopRight;
        this.cornerRadiusBottom = cornerRadiusBottom;
        this.shadowColor = shadowColor;
        this.bgColor = bgColor;
    }

    /**
     * Gives view the shadowed card as its background and pads its content into the card. The
     * drawable rounds all corners alike: radius, or the largest single corner when radius is 0.
     */
    public void apply(View view) {
        // Blur plus spread is how far the shadow reaches past the card; the cast drops fractions,
        // so 8.5 + 2 gives 10.
        int shadow = (int) (shadowBlur + shadowSpread);
        int dx = (int) shadowOffsetX;
        int dy = (int) shadowOffsetY;
        // With radius 0 the largest corner wins: top-left 4, top-right 12 and bottom 8 give 12 on
        // all four corners.
        float corner = radius != 0 ? radius
                : Math.max(cornerRadiusTopLeft, Math.max(cornerRadiusTopRight, cornerRadiusBottom));
        ShadowDrawable background = new ShadowDrawable(bgColor, null, null, shadowColor, null,
                (int) corner, shadow, dx, dy);
        // The shadow layer of a shape is drawn only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(background);
        // The side the shadow falls toward gets more padding: with shadow 10, dy 4 and dx 0, top
        // gets paddingTop + 6, bottom gets paddingBottom + 14, and left and right each get + 10.
        view.setPadding(paddingLeft + shadow - dx, paddingTop + shadow - dy,
                paddingRight + shadow + dx, paddingBottom + shadow + dy);
    }
}
