// Stand-in for the cdr geometry library, which no registry serves.
package cdr.mesh.measures;

import cdr.mesh.datastructure.Face;
import cdr.mesh.datastructure.Mesh3D;

public class MeshTopologyMeasures {

    public boolean isTriangleMesh(Mesh3D mesh) {
        for (Face face : mesh.iterableFaces()) {
            if (face.vertices().size() != 3) {
                return false;
            }
        }
        return true;
    }
}
