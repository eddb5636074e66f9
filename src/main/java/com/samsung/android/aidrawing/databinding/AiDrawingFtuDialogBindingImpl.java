/*
 * Concrete binding for the first-time-use dialog: it maps the inflated tree into four slots, fills
 * the superclass view fields, and tracks pending work in one dirty-flag long guarded by this.
 * There are no variables or observed fields, so executeBindings only clears the flag that
 * construction and invalidateAll set.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AiDrawingFtuDialogBindingImpl extends AiDrawingFtuDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root scroll view, so the three child ids take slots 1 to 3, and
        // mapBindings is sized 4 to hold them.
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.ai_drawing_ftu_dialog_desc_text_view, 1);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.when_you_generate_text_view, 2);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.check_our_privacy_text_view, 3);
    }

    public AiDrawingFtuDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AiDrawingFtuDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order: slot 1, slot 3, the root in slot 0, then
        // slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.ftuDialogScrollview.setTag(null);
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
        // Returns true for any id and stores nothing, since the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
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
