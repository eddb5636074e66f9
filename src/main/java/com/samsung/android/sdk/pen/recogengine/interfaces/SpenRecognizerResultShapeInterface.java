/*
 * Exposes one shape result's candidates by index; the four getters share indexes, so index i of
 * each refers to the same candidate.
 */
package com.samsung.android.sdk.pen.recogengine.interfaces;

import com.samsung.android.sdk.pen.document.SpenObjectContainer;

/**
 * The shapes a group of strokes may be, most relevant first: each candidate's shape drawn as
 * strokes, its name ("Line", "Curve", "Polyline", "Circle", ...) and its relevance from 0 to 1.
 */
public interface SpenRecognizerResultShapeInterface {
    int getCandidateShapeCount();

    SpenObjectContainer getCandidateShape(int index);

    float getCandidateRelevance(int index);

    String getCandidateShapeName(int index);
}
