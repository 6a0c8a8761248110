/*
 * Wraps one TriangleMesh so it can be stored by name; update passes the parameter list straight to
 * that mesh, which rereads its triangle and point arrays.
 */
package org.elvefen.core;

import org.elvefen.ElvefenAPI;
import org.elvefen.core.primitive.TriangleMesh;

public class Geometry {

    private final TriangleMesh primitives;

    public Geometry(TriangleMesh primitives) {
        this.primitives = primitives;
    }

    public TriangleMesh getPrimitiveList() {
        return primitives;
    }

    public void update(ParameterList pl, ElvefenAPI api) {
        primitives.update(pl, api);
    }
}
