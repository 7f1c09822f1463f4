/*
 * Contract for turning a PolygonShapeSpec into an android.graphics.Path. AbstractPolygonPath
 * implements it.
 */
package unnamed;

import android.graphics.Path;

public interface PathProvider
{
    public Path buildPath(final PolygonShapeSpec shapeSpec);
}
