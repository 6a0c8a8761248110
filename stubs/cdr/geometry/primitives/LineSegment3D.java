// Stand-in for the cdr geometry library, which no registry serves.
package cdr.geometry.primitives;

public record LineSegment3D(Point3D start, Point3D end) {

    public Point3D getStartPoint() {
        return start;
    }

    public Point3D getEndPoint() {
        return end;
    }
}
