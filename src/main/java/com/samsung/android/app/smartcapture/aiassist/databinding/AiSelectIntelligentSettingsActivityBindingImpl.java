/*
 * Concrete binding for the settings layout: a static table maps each view id to a slot,
 * mapBindings fills a 15-slot array from the inflated tree, and the constructor casts each slot
 * into the superclass fields. The layout declares no variables and no observed fields, so the
 * dirty-flag word is the only state. invalidateAll sets that word, hasPendingBindings reads it and
 * executeBindings just clears it.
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

public class AiSelectIntelligentSettingsActivityBindingImpl extends AiSelectIntelligentSettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for views found by id run from 1 to 14, leaving slot 0 for the root, and
        // each number must match the index read in the private constructor.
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

    public AiSelectIntelligentSettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers slot 0 for the root plus the 14 id entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AiSelectIntelligentSettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange never reacting; the slot order follows
        // the table, so for example bindings[6] (desc_01) becomes desc01 and bindings[14] becomes
        // moreIntelligentButton.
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
        // Clearing the root's tag and then calling setRootTag associates this binding with the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first binding pass instead of running it inline.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single flag this binding uses to mean everything needs rebinding;
                // the lock guards the word against a concurrent executeBindings.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only resets the flags, and
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
