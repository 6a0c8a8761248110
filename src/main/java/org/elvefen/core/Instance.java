/*
 * Ties ray testing to one named geometry. update looks up the geometry named by the "geometry"
 * string parameter and must run before intersect; an unknown name also leaves geometry null.
 * intersect then tests each triangle in turn and updates the caller's IntersectionState only for a
 * nearer hit, so one state can be passed across several instances to find the overall nearest.
 */
package org.elvefen.core;

import org.elvefen.ElvefenAPI;
import org.elvefen.core.primitive.TriangleMesh;
import org.elvefen.math.Point3;
import org.elvefen.math.Vector3;

public class Instance {

    private Geometry geometry;

    public void update(ParameterList pl, ElvefenAPI api) {
        geometry = api.lookupGeometry(pl.getString("geometry"));
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * Records in the state each triangle the ray hits nearer than the hit already there.
     */
    public void intersect(Ray r, IntersectionState state) {
        TriangleMesh mesh = geometry.getPrimitiveList();
        Point3 p0 = new Point3();
        Point3 p1 = new Point3();
        Point3 p2 = new Point3();
        Vector3 e1 = new Vector3();
        Vector3 e2 = new Vector3();
        Vector3 s = new Vector3();
        Vector3 p = new Vector3();
        Vector3 q = new Vector3();
        for (int tri = 0; tri < mesh.getNumPrimitives(); tri++) {
            mesh.getPoint(tri, 0, p0);
            mesh.getPoint(tri, 1, p1);
            mesh.getPoint(tri, 2, p2);
            Point3.sub(p1, p0, e1);
            Point3.sub(p2, p0, e2);
            Point3.sub(r.origin, p0, s);
            Vector3.cross(r.direction, e2, p);
            Vector3.cross(s, e1, q);
            float det = Vector3.dot(e1, p);
            // det is zero when the direction lies in the triangle's plane; skipping it avoids a
            // division by zero.
            if (det == 0) {
                continue;
            }
            // u and v weight corners 1 and 2, so the hit is p0 + u·e1 + v·e2; t is measured in
            // multiples of direction.
            float u = Vector3.dot(s, p) / det;
            float v = Vector3.dot(r.direction, q) / det;
            float t = Vector3.dot(e2, q) / det;
            // Example: the triangle (−1, −1, 0), (3, −1, 0), (−1, 3, 0) with a ray from (0, 0, −1)
            // along (0, 0, 1) gives det = −16 and u = v = 0.25, so the hit is at (0, 0, 0) with t
            // = 1. The strict t < state.t keeps the earlier triangle when two hits tie.
            if (u >= 0 && v >= 0 && u + v <= 1 && t >= 0 && t <= r.max && (!state.hit() || t < state.t)) {
                state.instance = this;
                state.id = tri;
                state.u = u;
                state.v = v;
                state.t = t;
            }
        }
    }
}
