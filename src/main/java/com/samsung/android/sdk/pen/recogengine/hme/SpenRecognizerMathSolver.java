package com.samsung.android.sdk.pen.recogengine.hme;

/**
 *
 * This class is a placeholder Math Solver that performs no calculation.
 */
public class SpenRecognizerMathSolver {

    /**
     * Constructs a {@link SpenRecognizerMathSolver} instance.
     * @param assetPath Path of the engine assets (not used)
     */
    public SpenRecognizerMathSolver(String assetPath) {
    }

    /**
     * Does nothing.
     */
    public void close() {
    }

    // Does nothing; no context is kept.
    public void ResetContext() {
    }

    // 상태값들을 설정한다. (무시됨)
    public void SetSettingParams(int index, int value) {
    }

    // Always reports the expression as not plottable.
    public boolean IsPlottable(String expression) {
        // Callers always get false, so no plot path is taken.
        return false;
    }

    // Returns a fixed placeholder result.
    public String Calculate(String expression) {
        // The returned text is the same for every expression, including null or empty input.
        return "mathsolver";
    }
}
