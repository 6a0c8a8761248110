/*
 * Stores named values of any type in one map. Each add replaces any earlier value under that name,
 * and each getter casts back. An absent name gives null, while a value read with the wrong getter
 * throws ClassCastException.
 */
package org.elvefen.core;

import java.util.HashMap;
import java.util.Map;

public class ParameterList {

    public enum InterpolationType {
        VERTEX
    }

    private final Map<String, Object> params = new HashMap<>();

    public void addIntegerArray(String name, int[] array) {
        params.put(name, array);
    }

    public void addPoints(String name, InterpolationType interp, float[] data) {
        params.put(name, data);
    }

    public void addString(String name, String value) {
        params.put(name, value);
    }

    public int[] getIntArray(String name) {
        return (int[]) params.get(name);
    }

    public float[] getPointArray(String name) {
        return (float[]) params.get(name);
    }

    public String getString(String name) {
        return (String) params.get(name);
    }

    // Nothing here reports unused parameters, so the flag has no effect.
    public void clear(boolean showUnused) {
        params.clear();
    }
}
