// Stand-in for the cdr geometry library, which no registry serves.
package cdr.geometry.primitives;

public class ArrayPoint3D implements Point3D {

    private final float[] coordinates;

    public ArrayPoint3D(float x, float y, float z) {
        this.coordinates = new float[] {x, y, z};
    }

    public float getCoordinate(int i) {
        return coordinates[i];
    }
}
