/*
 * Draws each polygon edge as a quadratic curve whose control point is the end vertex shifted by
 * fixed integer offsets. The offsets can be changed through the setters, and each buildPath uses
 * the values current at that moment.
 */
package unnamed;

public class CurvedPolygonPath extends AbstractPolygonPath
{
    private int controlOffsetX;
    private int controlOffsetY;

    public CurvedPolygonPath(int controlOffsetX, int controlOffsetY)
    {
        this.controlOffsetX = controlOffsetX;
        this.controlOffsetY = controlOffsetY;
    }

    @Override
    protected void addSegment(float fromXi, float fromYi, float toXi, float toYi)
    {
        // The control point is offset from the end vertex, not from the start vertex. With offsets
        // (10, 0) and an end vertex at (50, 100), the control point is (60, 100), which pulls the
        // curve toward that point near its end.
        getPath().quadTo(controlOffsetX + toXi, controlOffsetY + toYi, toXi, toYi);
    }

    public int getControlOffsetX()
    {
        return controlOffsetX;
    }

    public void setControlOffsetX(int controlOffsetX)
    {
        this.controlOffsetX = controlOffsetX;
    }

    public int getControlOffsetY()
    {
        return controlOffsetY;
    }

    public void setControlOffsetY(int controlOffsetY)
    {
        this.controlOffsetY = controlOffsetY;
    }

    public void setControlOffsets(int controlOffsetX, int controlOffsetY)
    {
        setControlOffsetX(controlOffsetX);
        setControlOffsetY(controlOffsetY);
    }
}
