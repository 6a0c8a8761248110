/*
 * Checks RayTracer through small scenes of flat cdr triangles: naming and lookup of RTMesh
 * handles, updating and removing meshes, how each createRay form bounds the ray, and which mesh
 * and point a query reports. JUnit builds a new test object for each test method, so every test
 * starts with an empty tracer.
 */
package org.elvefen.core;

import static org.junit.Assert.*;

import cdr.geometry.primitives.ArrayPoint3D;
import cdr.geometry.primitives.LineSegment3D;
import cdr.geometry.primitives.Point3D;
import cdr.geometry.primitives.Ray3D;
import cdr.geometry.primitives.Vector3D;
import cdr.mesh.datastructure.Mesh3D;
import cdr.mesh.datastructure.Vertex;

import java.util.List;

import org.junit.Test;

public class RayTracerTest {

    private static final Vector3D UP = new Vector3D(0, 0, 1);
    private static final Vector3D DOWN = new Vector3D(0, 0, -1);

    private final RayTracer tracer = new RayTracer();
    /**
     * Starts below every flat triangle used here (all at z ≥ 0) and is built from a direction, so
     * it has no end.
     */
    private final Ray up = tracer.createRay(new ArrayPoint3D(0, 0, -1), UP);

    // One face through all the given corners, x, y, z each.
    private static Mesh3D mesh(float... xyz) {
        Mesh3D mesh = new Mesh3D();
        // Trailing values that do not make up a full x, y, z triple are ignored.
        Vertex[] corners = new Vertex[xyz.length / 3];
        for (int i = 0; i < corners.length; i++) {
            corners[i] = mesh.addVertex(new ArrayPoint3D(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]));
        }
        mesh.addFace(corners);
        return mesh;
    }

    private static Mesh3D flat(float z) {
        // The triangle covers x ≥ −1, y ≥ −1, x + y ≤ 2 at height z, so it contains (0, 0, z) but
        // not (5, 5, z).
        return mesh(-1, -1, z, 3, -1, z, -1, 3, z);
    }

    @Test
    public void addTriangleMeshRefusesTakenNamesAndOtherFaces() {
        RTMesh floor = tracer.addTriangleMesh("floor", flat(0));
        // A second mesh under a name already in use is refused even though its shape differs.
        assertThrows(IllegalArgumentException.class, () -> tracer.addTriangleMesh("floor", flat(1)));
        // A face with four corners is refused, since only triangles are accepted.
        assertThrows(IllegalArgumentException.class,
                () -> tracer.addTriangleMesh("quad", mesh(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0)));
        // Neither refused call left a mesh behind.
        assertEquals(List.of(floor), tracer.getMeshes());
    }

    @Test
    public void getMeshFindsWhatWasAdded() {
        Mesh3D floorMesh = flat(0);
        RTMesh floor = tracer.addTriangleMesh("floor", floorMesh);
        RTMesh roof = tracer.addTriangleMesh("roof", flat(3));
        assertSame(roof, tracer.getMesh("roof"));
        // Lookup by Mesh3D finds the very object that was passed in.
        assertSame(floor, tracer.getMesh(floorMesh));
        // getMeshes lists meshes in the order they were added.
        assertEquals(List.of(floor, roof), tracer.getMeshes());
        assertNull(tracer.getMesh("wall"));
        // A new mesh with the same corners is not matched, so lookup by Mesh3D does not compare
        // coordinates.
        assertNull(tracer.getMesh(flat(0)));
    }

    @Test
    public void updateMeshMovesHitsUntilTheMeshIsRemoved() {
        RTMesh floor = tracer.addTriangleMesh("floor", flat(0));
        tracer.updateMesh(floor, flat(2));
        // The ray from z = −1 meets the moved floor at z = 2; delta 0 demands an exact result.
        assertEquals(2, tracer.intersectionPoint(up).z(), 0);
        tracer.removeMesh(floor);
        // A removed handle can no longer be updated.
        assertThrows(IllegalStateException.class, () -> tracer.updateMesh(floor, flat(1)));
    }

    @Test
    public void removedMeshesAreNotHitAndTheirNamesFree() {
        RTMesh floor = tracer.addTriangleMesh("floor", flat(0));
        tracer.addTriangleMesh("roof", flat(3));
        tracer.removeMesh(floor);
        // With the floor gone, the roof at z = 3 is the first thing the ray meets.
        assertEquals("roof", tracer.intersectionMesh(up).getName());
        // Removing the mesh freed its name, and the new floor at z = 1 is nearer than the roof.
        tracer.addTriangleMesh("floor", flat(1));
        assertEquals("floor", tracer.intersectionMesh(up).getName());
        tracer.clearMeshes();
        assertFalse(tracer.obstructed(up));
        // The test passes only if this call does not throw, so clearMeshes must also free every
        // name.
        tracer.addTriangleMesh("roof", flat(3));
    }

    @Test
    public void createRayEndsOnlyWhenGivenAnEndPoint() {
        tracer.addTriangleMesh("roof", flat(3));
        Point3D from = new ArrayPoint3D(0, 0, 1);
        Vector3D shortUp = new Vector3D(0, 0, 0.1f);
        // From z = 1, a segment ending at z = 2 stops short of the roof at z = 3, while one ending
        // at z = 4 reaches it.
        assertFalse(tracer.obstructed(tracer.createRay(from, new ArrayPoint3D(0, 0, 2))));
        assertTrue(tracer.obstructed(tracer.createRay(from, new ArrayPoint3D(0, 0, 4))));
        assertFalse(tracer.obstructed(tracer.createRay(new LineSegment3D(from, new ArrayPoint3D(0, 0, 2)))));
        // A direction gives an endless ray, so even a 0.1-long vector reaches the roof.
        assertTrue(tracer.obstructed(tracer.createRay(from, shortUp)));
        assertTrue(tracer.obstructed(tracer.createRay(new Ray3D(from, shortUp))));
        // Downward there is only empty space, since the roof is the only mesh.
        assertFalse(tracer.obstructed(tracer.createRay(from, DOWN)));
    }

    @Test
    public void obstructedAsksTheGivenMeshes() {
        RTMesh floor = tracer.addTriangleMesh("floor", flat(0));
        RTMesh roof = tracer.addTriangleMesh("roof", flat(3));
        Ray down = tracer.createRay(new ArrayPoint3D(0, 0, 1), DOWN);
        assertTrue(tracer.obstructed(down));
        // Limiting the query to the floor still finds it below the start at z = 1.
        assertTrue(tracer.obstructed(down, floor));
        // The roof lies above, so a downward ray checked against the roof alone is free.
        assertFalse(tracer.obstructed(down, List.of(roof)));
        // At (5, 5), x + y = 10 > 2, so the ray misses the floor triangle.
        assertFalse(tracer.obstructed(tracer.createRay(new ArrayPoint3D(5, 5, 1), DOWN)));
    }

    @Test
    public void intersectionMeshIsTheNearest() {
        tracer.addTriangleMesh("roof", flat(3));
        tracer.addTriangleMesh("floor", flat(0));
        // The floor was added after the roof but is nearer, so the order of adding does not decide
        // the result.
        assertEquals("floor", tracer.intersectionMesh(up).getName());
        assertEquals("roof", tracer.intersectionMesh(tracer.createRay(new ArrayPoint3D(0, 0, 5), DOWN)).getName());
        // Starting at z = 5 and going up, the ray has both meshes behind it.
        assertNull(tracer.intersectionMesh(tracer.createRay(new ArrayPoint3D(0, 0, 5), UP)));
    }

    @Test
    public void intersectionPointLiesOnATiltedTriangle() {
        // The corners (0, 0, 0), (4, 0, 2) and (0, 4, 4) lie in the plane z = x/2 + y, so at (1,
        // 2) the height is 0.5 + 2 = 2.5.
        tracer.addTriangleMesh("slope", mesh(0, 0, 0, 4, 0, 2, 0, 4, 4));
        Point3D p = tracer.intersectionPoint(tracer.createRay(new ArrayPoint3D(1, 2, 10), DOWN));
        assertArrayEquals(new float[] {1, 2, 2.5f}, new float[] {p.x(), p.y(), p.z()}, 1e-5f);
        // At (5, 5), x + y = 10 exceeds the slope's bound x + y ≤ 4, so there is no point to
        // report.
        assertNull(tracer.intersectionPoint(tracer.createRay(new ArrayPoint3D(5, 5, 10), DOWN)));
    }
}
