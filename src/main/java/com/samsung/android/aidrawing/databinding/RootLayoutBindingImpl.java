/*
 * Concrete binding for root_layout that also drives three nested bindings created from included
 * layouts. A static table tells mapBindings to place the includes found under slot 1 at slots 2 to
 * 4. The constructor then registers each of them as a contained binding. Dirty bits 0x1, 0x2 and
 * 0x4 track body, toolbar and debug capsule changes, and 0x8 marks a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all
 * three children, while this binding itself has no variables to apply.
 */
package com.samsung.android.aidrawing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.smartcapture.BR;
import com.samsung.android.aidrawing.R;

public class RootLayoutBindingImpl extends RootLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The three layouts are included under the view at slot 1 (rootDrawingMainLinear) and
        // mapped in order to slots 2, 3 and 4. The constructor's casts depend on this order:
        // toolbar is 2, debug capsule 3 and body 4.
        sIncludes.setIncludes(1, 
            new String[] {"ai_drawing_toolbar_layout", "ai_drawing_debug_capsule_layout", "ai_drawing_body_layout"},
            new int[] {2, 3, 4},
            new int[] {R.layout.ai_drawing_toolbar_layout,
                R.layout.ai_drawing_debug_capsule_layout,
                R.layout.ai_drawing_body_layout});
        sViewsWithIds = null;
    }

    public RootLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root, the LinearLayout and the three included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RootLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is one local field per nested binding. The array slots are reordered into the
        // superclass's argument order, which is why body comes from slot 4 even though toolbar is
        // slot 2.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding) bindings[4]
            , (com.samsung.android.aidrawing.databinding.AiDrawingDebugCapsuleLayoutBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding) bindings[2]
            );
        this.aiDrawingRootLayout.setTag(null);
        // Makes this binding the child's containing binding, so a rebind that the child requests
        // is routed through this binding.
        setContainedBinding(this.bodyLayout);
        setContainedBinding(this.debugCapsule);
        this.rootDrawingMainLinear.setTag(null);
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is the full-invalidation bit. The children's own bits are reset by their
                // invalidateAll calls below.
                mDirtyFlags = 0x8L;
        }
        // Each child keeps its own dirty state, so each one is invalidated before requestRebind
        // schedules a single pass.
        toolBar.invalidateAll();
        debugCapsule.invalidateAll();
        bodyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending here; the checks stop at the first child
        // that reports true.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        if (debugCapsule.hasPendingBindings()) {
            return true;
        }
        if (bodyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, because root_layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to every nested binding, so anything observed inside the
        // included layouts follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolBar.setLifecycleOwner(lifecycleOwner);
        this.debugCapsule.setLifecycleOwner(lifecycleOwner);
        this.bodyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the body, 1 the toolbar and 2 the debug capsule; any other id returns
        // false, so no rebind happens.
        switch (localFieldId) {
            case 0 :
                return onChangeBodyLayout((com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding) object, fieldId);
            case 1 :
                return onChangeToolBar((com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding) object, fieldId);
            case 2 :
                return onChangeDebugCapsule((com.samsung.android.aidrawing.databinding.AiDrawingDebugCapsuleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBodyLayout(com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding BodyLayout, int fieldId) {
        // Only BR._all, meaning the whole child changed, sets a bit; other field ids return false.
        // For example, a body change with flags at 0 leaves them at 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBar(com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBinding ToolBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDebugCapsule(com.samsung.android.aidrawing.databinding.AiDrawingDebugCapsuleLayoutBinding DebugCapsule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change that arrives
            // during execution sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Each child flushes its own pending bindings, in the order toolbar, debug capsule, body.
        executeBindingsOn(toolBar);
        executeBindingsOn(debugCapsule);
        executeBindingsOn(bodyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bodyLayout
        flag 1 (0x2L): toolBar
        flag 2 (0x4L): debugCapsule
        flag 3 (0x8L): null
    flag mapping end*/
}
