/*
 * Concrete binding for activity_drawing that resolves its views from the inflated tree and keeps a
 * dirty-flag word, guarded by synchronizing on this. The public constructor has mapBindings fill a
 * six-slot array, placing the views that carry ids in slots 2 to 5. The private constructor casts
 * those slots into the superclass fields, clears tags and calls invalidateAll. executeBindings
 * only resets the flags, so setting the view model changes no view here.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.BR;

public class ActivityDrawingBindingImpl extends ActivityDrawingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed
        // because their views are the two whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.empty_window_view, 2);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.main_layout, 3);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.panel_top_gradation, 4);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.rootLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityDrawingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDrawingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the include root, wrapped in its own binding, or null when mapBindings
        // found nothing there.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? com.samsung.android.aidrawing.databinding.EmptyWindowViewBinding.bind((View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (com.samsung.android.aidrawing.view.RootLayout) bindings[5]
            );
        // The tags were needed only so mapBindings could locate these views, so they are reset to
        // null once resolved.
        this.mainLayoutBg.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the initial all-ones value with 0x2, which is still nonzero, so
                // hasPendingBindings reports true until executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.aiDrawingRootViewModel returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.aiDrawingRootViewModel == variableId) {
            setAiDrawingRootViewModel((com.samsung.android.aidrawing.view.viewmodel.AiDrawingRootViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAiDrawingRootViewModel(@Nullable com.samsung.android.aidrawing.view.viewmodel.AiDrawingRootViewModel AiDrawingRootViewModel) {
        // Only stores the reference; no flag is set and no rebind is requested.
        this.mAiDrawingRootViewModel = AiDrawingRootViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is nothing to
        // react to.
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
