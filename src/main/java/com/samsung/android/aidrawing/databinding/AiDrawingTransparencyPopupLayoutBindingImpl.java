/*
 * Concrete binding for the transparency popup layout. The constructor maps the root and two views
 * found by id into a three-slot array and passes them to the base class. The layout has no
 * variables or observed fields, so each binding pass only clears the dirty flag.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AiDrawingTransparencyPopupLayoutBindingImpl extends AiDrawingTransparencyPopupLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, transparencySeekBarLayout, so the ids take slots 1 and 2; this fits
        // the size 3 passed to mapBindings.
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.blur_seek_bar_wrapper, 1);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.blur_seek_bar, 2);
    }

    public AiDrawingTransparencyPopupLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AiDrawingTransparencyPopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SeslSeekBar) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // The root is the only slot not found by id, so it is the one view whose tag is cleared
        // before setRootTag stores this binding on it.
        this.transparencySeekBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the single flag set by invalidateAll with no views to update, so
        // hasPendingBindings then returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
