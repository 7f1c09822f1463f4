/*
 * Draws each polygon edge as a straight line from the previous vertex to the next.
 */
package unnamed;

public class StraightPolygonPath extends AbstractPolygonPath
{
    @Override
    protected void addSegment(float fromXi, float fromYi, float toXi, float toYi)
    {
        getPath().lineTo(toXi, toYi);
    }
}
