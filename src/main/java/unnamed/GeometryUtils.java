/*
 * Solves the intersection of a line, given by two points, with a circle. The result is an empty,
 * single or two-element List of the nested mutable Point type.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GeometryUtils
{
    /**
     * Intersections of the line through pointA and pointB with the circle of the given radius around center.
     */
    public static List<Point> lineCircleIntersections(Point pointA, Point pointB, Point center, double radius)
    {
        double baX = pointB.x - pointA.x;
        double baY = pointB.y - pointA.y;
        double caX = center.x - pointA.x;
        double caY = center.y - pointA.y;

        double a = baX * baX + baY * baY;
        double bBy2 = baX * caX + baY * caY;
        double c = caX * caX + caY * caY - radius * radius;

        // Dividing by a normalises the equation to t² − 2·pBy2·t + q = 0 for points A + t·(B−A).
        // The scaling factors below equal −t, which is why p1 and p2 subtract them. For A=(0,0),
        // B=(1,0), center (0,0) and radius 2, this gives p1 = (−2,0) and p2 = (2,0).
        double pBy2 = bBy2 / a;
        double q = c / a;

        double disc = pBy2 * pBy2 - q;
        // A negative discriminant means the line misses the circle.
        if (disc < 0)
        {
            return Collections.emptyList();
        }
        // if disc == 0 ... dealt with later
        double tmpSqrt = Math.sqrt(disc);
        double abScalingFactor1 = -pBy2 + tmpSqrt;
        double abScalingFactor2 = -pBy2 - tmpSqrt;

        Point p1 = new Point(pointA.x - baX * abScalingFactor1, pointA.y - baY * abScalingFactor1);
        // Only an exactly zero discriminant returns one point. A nearly tangent line still yields
        // two almost equal points.
        if (disc == 0)
        { // abScalingFactor1 == abScalingFactor2
            return Collections.singletonList(p1);
        }
        Point p2 = new Point(pointA.x - baX * abScalingFactor2, pointA.y - baY * abScalingFactor2);
        return Arrays.asList(p1, p2);
    }

    public static class Point
    {
        public double x, y;

        public Point(double x, double y)
        {
            this.x = x;
            this.y = y;
        }
    }
}
