/*
 * A mutable float point. Its static helpers write into a caller-given dest and return it, which
 * lets Instance.intersect reuse its objects across the triangle loop.
 */
package org.elvefen.math;

public class Point3 {

    public float x, y, z;

    public Point3() {
    }

    public Point3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The difference of two points is the vector from b to a.
     */
    public static Vector3 sub(Point3 a, Point3 b, Vector3 dest) {
        dest.x = a.x - b.x;
        dest.y = a.y - b.y;
        dest.z = a.z - b.z;
        return dest;
    }

    /**
     * Moves the point p by the vector v.
     */
    public static Point3 add(Point3 p, Vector3 v, Point3 dest) {
        dest.x = p.x + v.x;
        dest.y = p.y + v.y;
        dest.z = p.z + v.z;
        return dest;
    }
}
