/*
 * A mutable float vector. dot and cross are static, and cross writes into dest like Point3's
 * helpers, while mul returns a new vector and leaves this one as it was.
 */
package org.elvefen.math;

public class Vector3 {

    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3 mul(float s) {
        return new Vector3(x * s, y * s, z * s);
    }

    public static float dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    /**
     * dest must not be a or b, because dest.x is overwritten before the y and z lines read it.
     * Example: (1, 0, 0) × (0, 1, 0) = (0, 0, 1).
     */
    public static Vector3 cross(Vector3 a, Vector3 b, Vector3 dest) {
        dest.x = a.y * b.z - a.z * b.y;
        dest.y = a.z * b.x - a.x * b.z;
        dest.z = a.x * b.y - a.y * b.x;
        return dest;
    }
}
