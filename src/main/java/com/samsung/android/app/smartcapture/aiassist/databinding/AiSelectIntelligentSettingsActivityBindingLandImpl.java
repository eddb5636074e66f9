/*
 * Binds the landscape variant of the intelligent settings activity layout. The static table gives
 * each view with an id a slot, and the public constructor has mapBindings fill a 15-slot array
 * from the inflated tree. The private constructor then passes those slots to the superclass as
 * typed fields. No variables are declared, so the only state is mDirtyFlags, guarded by
 * synchronized(this): invalidateAll sets it and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without touching any view.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.smartcapture.aiassist.R;

public class AiSelectIntelligentSettingsActivityBindingLandImpl extends AiSelectIntelligentSettingsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed because mapBindings puts the root there, and slots 1 to 14 take the
        // views with these ids, so the array size 15 in the constructor must stay one above the
        // highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.image_background, 4);
        sViewsWithIds.put(R.id.text_holder, 5);
        sViewsWithIds.put(R.id.desc_01, 6);
        sViewsWithIds.put(R.id.desc_02_1, 7);
        sViewsWithIds.put(R.id.desc_02_2, 8);
        sViewsWithIds.put(R.id.desc_02_3, 9);
        sViewsWithIds.put(R.id.desc_02_4, 10);
        sViewsWithIds.put(R.id.desc_02_5, 11);
        sViewsWithIds.put(R.id.desc_02_6, 12);
        sViewsWithIds.put(R.id.terms_and_conditions, 13);
        sViewsWithIds.put(R.id.more_intelligent_button, 14);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public AiSelectIntelligentSettingsActivityBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AiSelectIntelligentSettingsActivityBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Each cast must match the layout's widget
        // class; for example, slot 14 is cast to Button, so another widget under
        // more_intelligent_button throws ClassCastException here.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (CollapsingToolbarLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (ImageView) bindings[4]
            , (Button) bindings[14]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[5]
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root has no matching superclass field, so it is kept here after its tag is reset.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs; that pass only resets
        // the flag.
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
        // With no declared variables nothing is stored, and true comes back for any variableId.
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
