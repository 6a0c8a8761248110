// Stand-in for the cdr geometry library, which no registry serves.
package cdr.geometry.primitives;

public record Vector3D(float dx, float dy, float dz) {
}
