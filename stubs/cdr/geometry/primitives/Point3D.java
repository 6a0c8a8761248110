// Stand-in for the cdr geometry library, which no registry serves.
package cdr.geometry.primitives;

public interface Point3D {

    float getCoordinate(int i);

    default float x() {
        return getCoordinate(0);
    }

    default float y() {
        return getCoordinate(1);
    }

    default float z() {
        return getCoordinate(2);
    }
}
