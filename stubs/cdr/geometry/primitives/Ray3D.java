// Stand-in for the cdr geometry library, which no registry serves.
package cdr.geometry.primitives;

public record Ray3D(Point3D start, Vector3D direction) {

    public Point3D getStartPoint() {
        return start;
    }

    public Vector3D getDirection() {
        return direction;
    }
}
