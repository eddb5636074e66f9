/*
 * Stores one int per cell of a width-by-height grid in a flat array and turns each (row, col) into
 * an array index through whichever of two stride policies is current. The constructor builds both
 * policies once and selects one through setMarkingPolicyByRotation. That method also refills every
 * cell with LassoConstants.ESTIMATE_INVALID_VALUE, so switching orientation discards all marks.
 * getMarked and mark both go through the current policy's calculate.
 */
package com.samsung.android.app.smartcapture.smartselect.view.lasso;

import java.util.Arrays;

public class CroppingMatrix {

    private int[] mMatrix;
    private final MarkingPolicy mPortraitPolicy;
    private final MarkingPolicy mLandscapePolicy;
    private MarkingPolicy mCurrentMarkingPolicy;

    public CroppingMatrix(int width, int height, boolean portraitMode) {
        super();
        mMatrix = null;

        // Nothing checks bounds, so an index from calculate at or beyond width*height throws
        // ArrayIndexOutOfBoundsException in getMarked and mark.
        mMatrix = new int[width * height];
        mPortraitPolicy = new PortraitMarkingPolicy(width, height);
        mLandscapePolicy = new LandscapeMarkingPolicy(width, height);

        setMarkingPolicyByRotation(portraitMode);
    }

    public int getMarked(int row, int col) {
        return mMatrix[mCurrentMarkingPolicy.calculate(row, col)];
    }

    public void mark(int row, int col, int val) {
        mMatrix[mCurrentMarkingPolicy.calculate(row, col)] = val;
    }

    public void reset() {
        Arrays.fill(mMatrix, LassoConstants.ESTIMATE_INVALID_VALUE);
    }

    /**
     * The reset runs on every call, even when the orientation is unchanged.
     */
    public void setMarkingPolicyByRotation(boolean portraitMode) {
        if (portraitMode) {
            mCurrentMarkingPolicy = mPortraitPolicy;
        } else {
            mCurrentMarkingPolicy = mLandscapePolicy;
        }

        reset();
    }

    public static abstract class MarkingPolicy {

        protected final int mHeight;
        protected final int mWidth;

        /**
         * The width argument is stored in mHeight and the height argument in mWidth, so each
         * subclass's stride is the opposite of its field name.
         */
        public MarkingPolicy(int width, int height) {
            mHeight = width;
            mWidth = height;
        }

        public abstract int calculate(int row, int col);
    }

    public static final class LandscapeMarkingPolicy extends MarkingPolicy {
        public LandscapeMarkingPolicy(int width, int height) {
            super(width, height);
        }

        @Override
        public int calculate(int row, int col) {
            // The stride is the constructor's width: with width 4 and height 3, (1, 2) maps to
            // 1*4+2 = 6.
            return row * mHeight + col;
        }
    }

    public static final class PortraitMarkingPolicy extends MarkingPolicy {
        public PortraitMarkingPolicy(int width, int height) {
            super(width, height);
        }

        @Override
        public int calculate(int row, int col) {
            // The stride is the constructor's height: with width 4 and height 3, (1, 2) maps to
            // 1*3+2 = 5.
            return row * mWidth + col;
        }
    }
}
