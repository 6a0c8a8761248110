// Stand-in for the cdr geometry library, which no registry serves.
package cdr.mesh.datastructure;

import cdr.geometry.primitives.Point3D;

public record Vertex(int index, Point3D position) {

    public int getIndex() {
        return index;
    }
}
