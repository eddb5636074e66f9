/*
 * Binds the debug capsule layout to a view model through the data binding framework. The public
 * constructor maps the inflated tree into a four-slot array, hands the typed views to the
 * superclass and marks the binding dirty. One dirty-flag long, guarded by synchronizing on this,
 * links invalidateAll, hasPendingBindings and executeBindings, and executeBindings only clears it.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.BR;

public class AiDrawingDebugCapsuleLayoutBindingImpl extends AiDrawingDebugCapsuleLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.debug_caption_view, 1);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.debug_style_view, 2);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.debug_negative_view, 3);
    }

    public AiDrawingDebugCapsuleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AiDrawingDebugCapsuleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not by index: slot 1 as the
        // TextView, slot 3 and then slot 2 as the two EditTexts, and slot 0, the root, as the
        // capsule view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.samsung.android.aidrawing.debug.DebugCapsuleView) bindings[0]
            );
        this.debugTextCapsule.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, so after construction the flags equal 0x2 and
                // hasPendingBindings reports true until executeBindings resets them to 0.
                mDirtyFlags = 0x2L;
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
        if (BR.debugCapsuleViewModel == variableId) {
            setDebugCapsuleViewModel((com.samsung.android.aidrawing.debug.DebugCapsuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebugCapsuleViewModel(@Nullable com.samsung.android.aidrawing.debug.DebugCapsuleViewModel DebugCapsuleViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mDebugCapsuleViewModel = DebugCapsuleViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
