/*
 * Describes a tree of rectangular blocks, each with an int type code and an optional list of child
 * blocks, and moves that tree through an Android Parcel. Writing walks the tree depth first: for
 * each node it writes four rectangle ints, the type, the child count, then each child in list
 * order. Reading mirrors that order exactly, so any change to the writer must be matched in the
 * reader. A null child list written out comes back as an empty list, so a round trip never yields
 * null children.
 */
package com.samsung.android.scs.ai.sdkcommon.image.localization;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BoundaryInternal implements Parcelable {

    private Rect mBlockRect;
    private int mBlockType;
    /**
     * May be null when set by the public constructor; after a parcel round trip it is always a
     * non-null, possibly empty, list.
     */
    private List<BoundaryInternal> mChildBlocks;

    /**
     * Only the parcel reader uses this, filling the fields directly.
     */
    private BoundaryInternal() {

    }

    public BoundaryInternal(Rect rect, int blockType, List<BoundaryInternal> childBlocks) {
        this.mBlockRect = rect;
        this.mBlockType = blockType;
        this.mChildBlocks = childBlocks;
    }

    /**
     * Implement the Parcelable interface
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBoundaryRectsToParcel(dest, this);
    }

    public static final Creator<BoundaryInternal> CREATOR = new Creator<BoundaryInternal>() {
        @Override
        public BoundaryInternal createFromParcel(Parcel in) {
            return BoundaryInternal.fromParcel(in);
        }

        @Override
        public BoundaryInternal[] newArray(int size) {
            return new BoundaryInternal[size];
        }
    };

    public Rect getBlockRect() {
        return mBlockRect;
    }

    public int getBlockType() {
        return mBlockType;
    }

    public List<BoundaryInternal> getChildBlocks() {
        return mChildBlocks;
    }

    public static BoundaryInternal fromParcel(Parcel in) {
        return readBoundaryRectsFromParcel(in);
    }

    private static BoundaryInternal readBoundaryRectsFromParcel(Parcel in) {
        // Child blocks are read recursively in the order they were written
        BoundaryInternal parentBoundary = new BoundaryInternal();
        // Java evaluates arguments left to right, so the four reads land in left, top, right,
        // bottom order, matching the writer.
        parentBoundary.mBlockRect = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        parentBoundary.mBlockType = in.readInt();
        // Example: a parent with two leaf children is written as 6 ints for the parent and 6 for
        // each child, 18 in all; here the count 2 drives two recursive reads.
        int blocksSize = in.readInt();
        List<BoundaryInternal> childBlocks = new ArrayList<>();
        for (int index = 0; index < blocksSize; index++) {
            BoundaryInternal childBlock = readBoundaryRectsFromParcel(in);
            childBlocks.add(childBlock);
        }
        parentBoundary.mChildBlocks = childBlocks;
        return parentBoundary;
    }

    /**
     * mBlockRect is dereferenced without a check, so every node in the tree needs a rect.
     */
    private void writeBoundaryRectsToParcel(Parcel out, BoundaryInternal boundaryRect) {
        out.writeInt(boundaryRect.mBlockRect.left);
        out.writeInt(boundaryRect.mBlockRect.top);
        out.writeInt(boundaryRect.mBlockRect.right);
        out.writeInt(boundaryRect.mBlockRect.bottom);
        out.writeInt(boundaryRect.mBlockType);
        if (boundaryRect.mChildBlocks != null) {
            out.writeInt(boundaryRect.mChildBlocks.size());
            if (boundaryRect.mChildBlocks.size() > 0) {
                for (BoundaryInternal childBlock : boundaryRect.mChildBlocks) {
                    writeBoundaryRectsToParcel(out, childBlock);
                }
            }
        } else {
            // A null list is written as count 0, so the reader treats the node as a leaf.
            out.writeInt(0);
        }
    }
}
