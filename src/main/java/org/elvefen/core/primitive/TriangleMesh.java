/*
 * Reads flat index and coordinate arrays from a ParameterList on update and hands out triangle
 * corners. update must run before the other methods, which read those arrays.
 */
package org.elvefen.core.primitive;

import org.elvefen.ElvefenAPI;
import org.elvefen.core.ParameterList;
import org.elvefen.math.Point3;

public class TriangleMesh {

    // Three corner indices per triangle, and x, y, z per point.
    private int[] triangles;
    private float[] points;

    public void update(ParameterList pl, ElvefenAPI api) {
        triangles = pl.getIntArray("triangles");
        points = pl.getPointArray("points");
    }

    public int getNumPrimitives() {
        // Integer division drops any trailing indices that do not make up a full triangle.
        return triangles.length / 3;
    }

    public void getPoint(int tri, int i, Point3 dest) {
        // Corner i of triangle tri is triangles[3·tri + i]; for example tri 1, i 2 reads
        // triangles[5], and point k starts at points[3k].
        int index = 3 * triangles[3 * tri + i];
        dest.x = points[index];
        dest.y = points[index + 1];
        dest.z = points[index + 2];
    }
}
