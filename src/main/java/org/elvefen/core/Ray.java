/*
 * The two constructors decide how far the ray reaches: from two points it ends at the second
 * point, and from a direction it never ends.
 */
package org.elvefen.core;

import org.elvefen.math.Point3;
import org.elvefen.math.Vector3;

/**
 * Points origin + t * direction for t from 0 to max.
 */
public class Ray {

    public final Point3 origin;
    public final Vector3 direction;
    public final float max;

    public Ray(Point3 from, Point3 to) {
        origin = from;
        // Example: from (0, 0, 1) to (0, 0, 2) gives the direction (0, 0, 1), and t = 1 lands on
        // the end point.
        direction = Point3.sub(to, from, new Vector3());
        max = 1;
    }

    public Ray(Point3 origin, Vector3 direction) {
        this.origin = origin;
        this.direction = direction;
        max = Float.POSITIVE_INFINITY;
    }
}
