/*
 * Implements the style spinner binding for a layout with one bound view and no variables or
 * observed fields. mDirtyFlags, guarded by this object's lock, marks whether a rebind is pending.
 * Construction and invalidateAll set it, and executeBindings clears it without changing any view.
 */
package com.samsung.android.app.smartcapture.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StyleSpinnerTextViewBindingImpl extends StyleSpinnerTextViewBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final TextView mboundView0;

    public StyleSpinnerTextViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for an array of size 1. With sIncludes and sViewsWithIds null,
        // there are no included layouts or extra id'd views to fill.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private StyleSpinnerTextViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (TextView)bindings[0];
        // Clears the tag that mapBindings used to locate this view; setRootTag then records this
        // binding on root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set under the lock, while requestRebind runs outside it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variableId.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
