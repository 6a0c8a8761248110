// Stand-in for the cdr geometry library, which no registry serves.
package cdr.mesh.datastructure;

import java.util.List;

public record Face(List<Vertex> vertices) {

    public Iterable<Vertex> iterableVertices() {
        return vertices;
    }
}
