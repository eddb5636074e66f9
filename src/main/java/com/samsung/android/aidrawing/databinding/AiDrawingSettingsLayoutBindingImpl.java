/*
 * Binds the AI drawing settings layout: a LinearLayout root holding five row layouts, each paired
 * with a spinner. A static table maps each child view id to a slot in the array that mapBindings
 * fills from the view tree. The private constructor reads those slots and hands the typed views to
 * the superclass. executeBindings writes nothing to any view, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears one flag.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

public class AiDrawingSettingsLayoutBindingImpl extends AiDrawingSettingsLayoutBinding {

    /**
     * Stays null because the layout pulls in no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry gives a view id its slot in the bindings array; slot 0 is kept for the root,
        // so the mapped views take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.image_style_layout, 1);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.image_style_spinner, 2);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.guidance_scale_layout, 3);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.guidance_scale_layout_spinner, 4);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.original_image_weight_layout, 5);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.original_image_weight_spinner, 6);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.edit_mode_layout, 7);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.edit_mode_spinner, 8);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.imagen_model_layout, 9);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.imagen_model_spinner, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public AiDrawingSettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the array size: the root in slot 0 plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AiDrawingSettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example the edit
        // mode layout sits in slot 7 but is passed first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the views have been resolved from the tree.
        this.mboundView0.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use, so any nonzero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
            // Nothing is bound to the views, so running the bindings only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
