/*
 * Holds, in final fields, a name, the source Mesh3D and the Instance that ray queries intersect
 * for that mesh.
 */
package org.elvefen.core;

import cdr.mesh.datastructure.Mesh3D;

public class RTMesh {

    private final String name;
    private final Mesh3D mesh;
    private final Instance instance;

    public RTMesh(String name, Mesh3D mesh, Instance instance) {
        this.name = name;
        this.mesh = mesh;
        this.instance = instance;
    }

    public String getName() {
        return name;
    }

    public Mesh3D getMesh() {
        return mesh;
    }

    public Instance getInstance() {
        return instance;
    }

}
