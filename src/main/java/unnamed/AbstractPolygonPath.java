/*
 * Builds a closed android.graphics.Path that traces a regular polygon from a PolygonShapeSpec, and
 * leaves the shape of each edge to subclasses. buildPath computes each vertex, rotates it about
 * the center, moves to the first vertex and passes every later pair of consecutive vertices to
 * addSegment. The spec is stored before the loop, so subclasses can read it through
 * getPolygonShapeSpec and draw into getPath while addSegment runs.
 */
package unnamed;

import android.graphics.Path;

public abstract class AbstractPolygonPath implements PathProvider
{
    /**
     * The same Path object is reset and refilled by every buildPath call, so a Path returned
     * earlier changes with the next build.
     */
    private Path mPath = new Path();
    private PolygonShapeSpec shapeSpec;

    @Override
    public Path buildPath(final PolygonShapeSpec shapeSpec)
    {
        double radianAngleRotation = Math.toRadians(shapeSpec.getRotation());
        this.shapeSpec = shapeSpec;
        float oldX = 0, oldY = 0;
        float newX, newY;

        mPath.reset();
        // the first vertex is always emitted, even for a non-positive side count
        for (int i = 0; i == 0 || i <= shapeSpec.getSides(); i++)
        {
            // Vertices lie at angle 2πi/sides on a circle of radius/2. With sides 4, radius 100
            // and center (50,50), i = 1 gives (50,100). Because i runs up to sides, the last
            // vertex repeats the first, up to rounding, and addSegment closes the outline.
            float x = shapeSpec.getCenterX() + (shapeSpec.getRadius() / 2f) * (float) Math.cos(2 * Math.PI * i / shapeSpec.getSides());
            float y = shapeSpec.getCenterY() + (shapeSpec.getRadius() / 2f) * (float) Math.sin(2 * Math.PI * i / shapeSpec.getSides());
            // This is a 2D rotation of the vertex about the center by the spec's rotation, which
            // is given in degrees and was converted to radians above.
            newX = (float) (Math.cos(radianAngleRotation) * (x - shapeSpec.getCenterX()) - Math.sin(radianAngleRotation) * (y - shapeSpec.getCenterY()) + shapeSpec.getCenterX());
            newY = (float) (Math.sin(radianAngleRotation) * (x - shapeSpec.getCenterX()) + Math.cos(radianAngleRotation) * (y - shapeSpec.getCenterY()) + shapeSpec.getCenterY());
            if (i == 0)
            {
                mPath.moveTo(newX, newY);
            }
            else
            {
                addSegment(oldX, oldY, newX, newY);
            }
            oldX = newX;
            oldY = newY;
        }

        mPath.close();

        return mPath;
    }

    protected abstract void addSegment(float fromXi, float fromYi, float ToXi, float ToYi);

    public Path getPath()
    {
        return mPath;
    }

    public PolygonShapeSpec getPolygonShapeSpec()
    {
        return shapeSpec;
    }
}
