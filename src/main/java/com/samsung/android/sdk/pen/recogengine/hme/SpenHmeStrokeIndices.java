package com.samsung.android.sdk.pen.recogengine.hme;

import java.util.ArrayList;

/**
 * Holds a list of stroke indices without copying it, so later changes to the passed list show
 * through getIndices.
 */
public class SpenHmeStrokeIndices {
    // Indices of strokes.
    private ArrayList<Integer> indices = null;

    public SpenHmeStrokeIndices(ArrayList<Integer> assigmentIndices) {
        indices = assigmentIndices;
    }

    // Returns the list of stroke indices
    public ArrayList<Integer> getIndices() {
        return indices;
    }
}
