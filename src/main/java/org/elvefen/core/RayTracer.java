/*
 * Keeps a list of named triangle meshes, each registered as geometry and an instance in an
 * ElvefenAPI, and answers ray queries against them. Mesh3D input is flattened by meshParameterList
 * into a parameter list that builds or rebuilds the geometry, and each added mesh gets an instance
 * that refers to that geometry by name. Rays are built from cdr geometry types by copying points
 * and vectors into the library's own Point3 and Vector3. Every query clears the one shared
 * IntersectionState, lets each mesh's instance intersect the ray into it, then reads the result
 * back as a yes/no, the owning RTMesh or a point.
 */
package org.elvefen.core;

import cdr.geometry.primitives.ArrayPoint3D;
import cdr.geometry.primitives.LineSegment3D;
import cdr.geometry.primitives.Point3D;
import cdr.geometry.primitives.Ray3D;
import cdr.geometry.primitives.Vector3D;
import cdr.mesh.datastructure.Face;
import cdr.mesh.datastructure.Mesh3D;
import cdr.mesh.datastructure.Vertex;
import cdr.mesh.measures.MeshTopologyMeasures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.elvefen.ElvefenAPI;
import org.elvefen.core.primitive.TriangleMesh;
import org.elvefen.math.Point3;
import org.elvefen.math.Vector3;

public class RayTracer {

    /**
     * Shared by every query; each query sets its instance to null first so a previous query's hit
     * is not read again.
     */
    private final IntersectionState istate;
    private final List<RTMesh> meshes;

    /**
     * Geometry is registered here under each RTMesh's name, which is how updateMesh and removeMesh
     * find it again.
     */
    private final ElvefenAPI api = new ElvefenAPI();

    public RayTracer() {
        this.meshes = new ArrayList<>();
        this.istate = new IntersectionState();
    }

    public RTMesh getMesh(String name) {
        for (RTMesh mesh : meshes) {
            if (mesh.getName().equals(name)) {
                return mesh;
            }
        }
        return null;
    }

    public RTMesh getMesh(Mesh3D input) {
        for (RTMesh mesh : meshes) {
            if (mesh.getMesh().equals(input)) {
                return mesh;
            }
        }
        return null;
    }

    /**
     * Maps the instance recorded by a hit back to its RTMesh; returns the first match, or null
     * when no listed mesh owns that instance.
     */
    protected RTMesh getMesh(Instance instance) {
        for (RTMesh mesh : meshes) {
            if (mesh.getInstance().equals(instance)) {
                return mesh;
            }
        }
        return null;
    }

    /**
     * Read-only view, so meshes can only be added or removed through this class.
     */
    public List<RTMesh> getMeshes() {
        return Collections.unmodifiableList(meshes);
    }

    public Ray createRay(LineSegment3D line) {
        return createRay(line.getStartPoint(), line.getEndPoint());
    }

    public Ray createRay(Point3D start, Point3D end) {
        return new Ray(createPoint(start), createPoint(end));
    }

    /**
     * Passes the ray's start and direction, so it resolves to the point-and-vector overload rather
     * than the two-point one.
     */
    public Ray createRay(Ray3D ray) {
        return createRay(ray.getStartPoint(), ray.getDirection());
    }

    public Ray createRay(Point3D start, Vector3D direction) {
        return new Ray(createPoint(start), createVector(direction));
    }

    public boolean obstructed(Ray ray) {
        return obstructed(ray, meshes);
    }

    public boolean obstructed(Ray ray, RTMesh mesh) {
        return obstructed(ray, Collections.singleton(mesh));
    }

    /**
     * Stops at the first mesh whose intersection leaves a hit in the state; an empty collection
     * gives false.
     */
    public boolean obstructed(Ray ray, Collection<RTMesh> meshes) {
        istate.instance = null;
        for (RTMesh mesh : meshes) {
            mesh.getInstance().intersect(ray, istate);

            if (istate.hit()) {
                return true;
            }
        }

        return false;
    }

    public RTMesh intersectionMesh(Ray ray) {
        return intersectionMesh(ray, meshes);
    }

    /**
     * Every mesh writes into the same state before it is read, and the instance left there is
     * turned back into its RTMesh by getMesh(Instance).
     */
    public RTMesh intersectionMesh(Ray ray, Collection<RTMesh> meshes) {
        istate.instance = null;
        for (RTMesh mesh : meshes) {
            mesh.getInstance().intersect(ray, istate);
        }

        if (istate.hit()) {
            return getMesh(istate.instance);
        } else {
            return null;
        }
    }

    public Point3D intersectionPoint(Ray ray) {
        return intersectionPoint(ray, meshes);
    }

    public Point3D intersectionPoint(Ray ray, RTMesh mesh) {
        return intersectionPoint(ray, Collections.singleton(mesh));
    }

    public Point3D intersectionPoint(Ray ray, Collection<RTMesh> meshes) {
        istate.instance = null;
        for (RTMesh mesh : meshes) {
            mesh.getInstance().intersect(ray, istate);
        }

        if (istate.hit()) {
            // The hit is stored as a triangle id plus parametric coordinates u and v rather than
            // as a point.
            Instance i = istate.instance;
            int primitive = istate.id;
            float u = istate.u;
            float v = istate.v;

            TriangleMesh m = i.getGeometry().getPrimitiveList();

            Point3 p0 = new Point3();
            Point3 p1 = new Point3();
            Point3 p2 = new Point3();
            m.getPoint(primitive, 0, p0);
            m.getPoint(primitive, 1, p1);
            m.getPoint(primitive, 2, p2);

            Vector3 pu = new Vector3();
            Vector3 pv = new Vector3();
            // Edges from the first corner: pu = p1 - p0 and pv = p2 - p0.
            Point3.sub(p1, p0, pu);
            Point3.sub(p2, p0, pv);

            Point3 intersection = new Point3();
            // Computes p0 + u*pu + v*pv; for example, corners (0,0,0), (1,0,0), (0,1,0) with
            // u=0.25 and v=0.5 give (0.25, 0.5, 0).
            Point3.add(p0, pu.mul(u), intersection);
            Point3.add(intersection, pv.mul(v), intersection);
            return new ArrayPoint3D(intersection.x, intersection.y, intersection.z);
        } else {
            return null;
        }
    }

    public RTMesh addTriangleMesh(String name, Mesh3D inputMesh) {
        // The list is built before the name check, so non-triangle input throws
        // IllegalArgumentException even when the name is already taken.
        ParameterList pl = meshParameterList(inputMesh);
        Geometry g = api.lookupGeometry(name);
        if (g != null) {
            throw new IllegalArgumentException("Name exists already - use update method instead or provide a unique name");
        } else {
            TriangleMesh triangleMesh = new TriangleMesh();
            triangleMesh.update(pl, api);
            api.geometry(name, triangleMesh);
        }

        // The instance reuses the same list, cleared and holding only the geometry name, so it
        // refers to the geometry registered just above.
        Instance triangleMeshInstance = new Instance();
        pl.clear(false);
        pl.addString("geometry", name);
        triangleMeshInstance.update(pl, api);
        RTMesh rtMesh = new RTMesh(name, inputMesh, triangleMeshInstance);
        meshes.add(rtMesh);
        return rtMesh;
    }

    public void updateMesh(RTMesh mesh, Mesh3D inputMesh) {
        ParameterList pl = meshParameterList(inputMesh);
        // Only the registered geometry is rebuilt; the RTMesh keeps the Mesh3D it was created
        // with, so getMesh(Mesh3D) still matches that object, not inputMesh.
        Geometry g = api.lookupGeometry(mesh.getName());
        if (g == null) {
            throw new IllegalStateException("Geometry not found");
        } else {
            g.update(pl, api);
        }
    }

    private ParameterList meshParameterList(Mesh3D inputMesh) {
        MeshTopologyMeasures mtm = new MeshTopologyMeasures();
        if (!mtm.isTriangleMesh(inputMesh)) {
            throw new IllegalArgumentException("Input must be a triangle mesh");
        }

        // Three indices per face, which the triangle check above requires; for example, 2 faces
        // fill 6 entries with their corners' vertex indices.
        int[] tris = new int[inputMesh.faceCount() * 3];
        int i = 0;
        for (Face face : inputMesh.iterableFaces()) {
            for (Vertex v : face.iterableVertices()) {
                tris[i++] = v.getIndex();
            }
        }

        ParameterList pl = new ParameterList();
        pl.addIntegerArray("triangles", tris);

        // Flat x, y, z per vertex in iteration order, so 4 vertices fill 12 floats.
        float[] verts = new float[inputMesh.vertexCount() * 3];
        i = 0;
        for (Vertex v : inputMesh.iterableVertices()) {
            Point3D p = inputMesh.getPosition(v);
            for (int j = 0; j < 3; j++) {
                verts[i++] = p.getCoordinate(j);
            }
        }
        pl.addPoints("points", ParameterList.InterpolationType.VERTEX, verts);
        return pl;
    }

    public void removeMesh(RTMesh mesh) {
        // Removes the named geometry from the API as well as the entry from the list.
        api.remove(mesh.getName());
        meshes.remove(mesh);
    }

    public void clearMeshes() {
        meshes.clear();
        // Empties the list and also resets the API that holds the registered geometry.
        api.reset();
    }

    /**
     * Copies the coordinates into the library's own types that Ray is built from.
     */
    private Point3 createPoint(Point3D p) {
        return new Point3(p.x(), p.y(), p.z());
    }

    private Vector3 createVector(Vector3D v) {
        return new Vector3(v.dx(), v.dy(), v.dz());
    }

}
