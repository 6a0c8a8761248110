/*
 * Keeps a table from names to Geometry. geometry wraps a mesh and replaces any entry already under
 * that name, lookupGeometry gives null for a name never added or since removed, and reset empties
 * the table.
 */
package org.elvefen;

import java.util.HashMap;
import java.util.Map;

import org.elvefen.core.Geometry;
import org.elvefen.core.primitive.TriangleMesh;

public class ElvefenAPI {

    private final Map<String, Geometry> geometries = new HashMap<>();

    public void geometry(String name, TriangleMesh mesh) {
        geometries.put(name, new Geometry(mesh));
    }

    public Geometry lookupGeometry(String name) {
        return geometries.get(name);
    }

    public void remove(String name) {
        geometries.remove(name);
    }

    public void reset() {
        geometries.clear();
    }
}
