/*
 * Builds a small scene with a floor triangle at z = 0 and a roof triangle at z = 3, and gives both
 * to a RayTracer by name. For three rays it then prints whether anything blocks the ray and which
 * mesh is nearest, with the hit point.
 */
import cdr.geometry.primitives.ArrayPoint3D;
import cdr.geometry.primitives.Point3D;
import cdr.geometry.primitives.Ray3D;
import cdr.geometry.primitives.Vector3D;
import cdr.mesh.datastructure.Mesh3D;

import org.elvefen.core.RTMesh;
import org.elvefen.core.Ray;
import org.elvefen.core.RayTracer;

public class Example {

    public static void main(String[] args) {
        RayTracer tracer = new RayTracer();
        tracer.addTriangleMesh("floor", triangle(0));
        tracer.addTriangleMesh("roof", triangle(3));
        Point3D from = new ArrayPoint3D(0, 0, 1);
        // The segment from z = 1 to z = 2 lies between the floor and the roof, so nothing lies on
        // it.
        show(tracer, "segment up to z=2", tracer.createRay(from, new ArrayPoint3D(0, 0, 2)));
        // A Ray3D carries only a direction, so this ray goes on past z = 2 and meets the roof at z
        // = 3.
        show(tracer, "ray up", tracer.createRay(new Ray3D(from, new Vector3D(0, 0, 1))));
        // At z = 3 the ray (t = 2) is at (1.5, 1.5), where x + y = 3 > 2, so it passes beside the
        // roof; at t = 5 it reaches the floor at (0.75, 0.75, 0), which lies inside the floor
        // triangle.
        show(tracer, "ray down past the roof",
                tracer.createRay(new ArrayPoint3D(2, 2, 5), new Vector3D(-0.25f, -0.25f, -1)));
    }

    /**
     * The triangle covers x ≥ −1, y ≥ −1, x + y ≤ 2 at height z, so it contains (0, 0, z).
     */
    static Mesh3D triangle(float z) {
        Mesh3D mesh = new Mesh3D();
        mesh.addFace(mesh.addVertex(new ArrayPoint3D(-1, -1, z)), mesh.addVertex(new ArrayPoint3D(3, -1, z)),
                mesh.addVertex(new ArrayPoint3D(-1, 3, z)));
        return mesh;
    }

    static void show(RayTracer tracer, String what, Ray ray) {
        RTMesh hit = tracer.intersectionMesh(ray);
        Point3D p = tracer.intersectionPoint(ray);
        // p is read only inside the branch where a mesh was hit.
        System.out.println(what + ": obstructed " + tracer.obstructed(ray) + ", nearest mesh "
                + (hit == null ? "none" : hit.getName() + " at " + p.x() + ", " + p.y() + ", " + p.z()));
    }
}
