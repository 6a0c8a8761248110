// Stand-in for the cdr geometry library, which no registry serves.
package cdr.mesh.datastructure;

import cdr.geometry.primitives.Point3D;

import java.util.ArrayList;
import java.util.List;

public class Mesh3D {

    private final List<Vertex> vertices = new ArrayList<>();
    private final List<Face> faces = new ArrayList<>();

    public Vertex addVertex(Point3D position) {
        Vertex v = new Vertex(vertices.size(), position);
        vertices.add(v);
        return v;
    }

    public Face addFace(Vertex... corners) {
        Face f = new Face(List.of(corners));
        faces.add(f);
        return f;
    }

    public int vertexCount() {
        return vertices.size();
    }

    public int faceCount() {
        return faces.size();
    }

    public Iterable<Vertex> iterableVertices() {
        return vertices;
    }

    public Iterable<Face> iterableFaces() {
        return faces;
    }

    public Point3D getPosition(Vertex v) {
        return v.position();
    }
}
