/*
 * Bends each polygon edge through a point on the ray from the center toward the edge's midpoint,
 * at distance radius/2 × curveFactor from the center. With quadratic set, that point is the
 * control point of a quadratic curve to the next vertex. Otherwise the edge becomes two straight
 * lines meeting at that point.
 */
package unnamed;

import java.util.List;

public class CurvedEdgePolygonPath extends AbstractPolygonPath
{
    private float curveFactor;
    private boolean quadratic;

    public CurvedEdgePolygonPath(float curveFactor, boolean quadratic)
    {
        this.curveFactor = curveFactor;
        this.quadratic = quadratic;
    }

    @Override
    protected void addSegment(float fromXi, float fromYi, float toXi, float toYi)
    {
        float cX = getPolygonShapeSpec().getCenterX();
        float cY = getPolygonShapeSpec().getCenterY();
        // mR is the bend point's distance from the center. With radius 100 and curveFactor 0.8 it
        // is 40.
        float mR = getPolygonShapeSpec().getRadius() / 2f * curveFactor;

        List<GeometryUtils.Point> intersectionPoints = GeometryUtils.lineCircleIntersections(
                new GeometryUtils.Point((fromXi + toXi) / 2f, (fromYi + toYi) / 2f), new GeometryUtils.Point(cX, cY),
                new GeometryUtils.Point(cX, cY), mR);
        if (quadratic)
        {
            // Element 0 is the intersection on the midpoint's side of the center. The edge bulges
            // outward when mR exceeds the midpoint's distance from the center and inward when mR
            // is smaller.
            getPath().quadTo((float) intersectionPoints.get(0).x, (float) intersectionPoints.get(0).y, toXi, toYi);
        }
        else
        {
            getPath().lineTo((float) intersectionPoints.get(0).x, (float) intersectionPoints.get(0).y);
            getPath().lineTo(toXi, toYi);
        }
    }

    public boolean isQuadratic()
    {
        return quadratic;
    }

    public void setQuadratic(boolean quadratic)
    {
        this.quadratic = quadratic;
    }

    public float getCurveFactor()
    {
        return curveFactor;
    }

    public void setCurveFactor(float curveFactor)
    {
        this.curveFactor = curveFactor;
    }
}
