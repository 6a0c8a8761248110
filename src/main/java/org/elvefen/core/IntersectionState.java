package org.elvefen.core;

// The nearest hit so far, t along the ray; none while instance is null.
public class IntersectionState {

    public Instance instance;
    /**
     * id is the triangle index within the instance's mesh.
     */
    public int id;
    public float u, v, t;

    public boolean hit() {
        return instance != null;
    }
}
