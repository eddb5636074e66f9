/*
 * Binds a popup of five style TextViews to a StylePopupViewModel: each view is tagged "1" to "5"
 * and gets a click listener carrying the same number, and each rebind passes the model's
 * observable style index to updateSelectState for all five. The shared state is mDirtyFlags, a bit
 * set guarded by synchronized(this). Setters and observable callbacks set bits and request a
 * rebind, then executeBindings takes and clears the bits and applies only what they require.
 * Clicks come back through _internalCallbackOnClick, which hands the clicked view to the model's
 * onItemClicked.
 */
package com.samsung.android.aidrawing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.app.smartcapture.BR;
import com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel;

public class StylePopupLayoutBindingImpl extends StylePopupLayoutBinding implements com.samsung.android.aidrawing.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the main layout at slot 6 of the bindings array so the constructor can pass it to
        // the parent as the LinearLayout, even though no expression binds it.
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.style_popup_main_layout, 6);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    /**
     * Built once in the constructor and attached only when bit 0x4 is pending; each holds its own
     * source id 1 to 5 so that one callback method can serve all five views.
     */
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener4;

    public StylePopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root FrameLayout, 1 to 5 are the style TextViews in order, and 6
        // is the main layout found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StylePopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the model's styleIndex,
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Replaces the tags set at inflation with "1" to "5", one per view in order, so the view
        // handed to onItemClicked carries its position.
        this.stylePopup1.setTag("1");
        this.stylePopup2.setTag("2");
        this.stylePopup3.setTag("3");
        this.stylePopup4.setTag("4");
        this.stylePopup5.setTag("5");
        setRootTag(root);
        // listeners
        this.clickListener1 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 1);
        this.clickListener5 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 5);
        this.clickListener2 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 2);
        this.clickListener3 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 3);
        this.clickListener4 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 4);
        // Leaves only bit 0x4 pending and schedules the first rebind; that bit makes
        // executeBindings attach the click listeners, and because 0x4 lies inside 0x7 the style
        // index is read as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits; 0x4 alone still runs both
                // blocks of executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the style popup view model id is accepted; any other id returns false so the caller
        // knows the variable was not taken.
        if (BR.stylePopupViewModel == variableId) {
            setStylePopupViewModel((com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStylePopupViewModel(com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel StylePopupViewModel) {
        // Bit 0x2 makes the next rebind re-register on the new model's styleIndex; a null model is
        // allowed and leads to index 0 being applied.
        this.mStylePopupViewModel = StylePopupViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.stylePopupViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt registered by updateRegistration(0, ...) in
                // executeBindings; any other id is ignored.
                return onChangeStylePopupViewModelStyleIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStylePopupViewModelStyleIndex(androidx.databinding.ObservableInt StylePopupViewModelStyleIndex, int fieldId) {
        // Only a BR._all notification marks bit 0x1; returning true lets the base class schedule a
        // rebind, while other field ids change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change that arrives while bindings
            // run sets fresh bits and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stylePopupViewModelStyleIndexGet = 0;
        com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel stylePopupViewModel = mStylePopupViewModel;
        androidx.databinding.ObservableInt stylePopupViewModelStyleIndex = null;

        // Any of the three bits reloads the index. With no model, updateRegistration(0, null)
        // drops the old observer and the index stays 0, so each view is updated with 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (stylePopupViewModel != null) {
                    // read StylePopupViewModel.styleIndex
                    stylePopupViewModelStyleIndex = stylePopupViewModel.getStyleIndex();
                }
                updateRegistration(0, stylePopupViewModelStyleIndex);


                if (stylePopupViewModelStyleIndex != null) {
                    // read StylePopupViewModel.styleIndex.get()
                    stylePopupViewModelStyleIndexGet = stylePopupViewModelStyleIndex.get();
                }
        }
        // Bit 0x4 is set only by invalidateAll, so listeners are attached on the first pass and
        // after full invalidations, not on each index change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.stylePopup1.setOnClickListener(this.clickListener1);
            this.stylePopup2.setOnClickListener(this.clickListener2);
            this.stylePopup3.setOnClickListener(this.clickListener3);
            this.stylePopup4.setOnClickListener(this.clickListener4);
            this.stylePopup5.setOnClickListener(this.clickListener5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All five views receive the same index; updateSelectState is given each view and the
            // index and settles that view's state.
            StylePopupViewModel.updateSelectState(this.stylePopup1, stylePopupViewModelStyleIndexGet);
            StylePopupViewModel.updateSelectState(this.stylePopup2, stylePopupViewModelStyleIndexGet);
            StylePopupViewModel.updateSelectState(this.stylePopup3, stylePopupViewModelStyleIndexGet);
            StylePopupViewModel.updateSelectState(this.stylePopup4, stylePopupViewModelStyleIndexGet);
            StylePopupViewModel.updateSelectState(this.stylePopup5, stylePopupViewModelStyleIndexGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 5 share one branch; the id only matches the view that arrives as callbackArg_0,
        // and the model receives that view, not the number.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                // localize variables for thread safety
                com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel stylePopupViewModel = mStylePopupViewModel;
                // stylePopupViewModel != null
                boolean stylePopupViewModelJavaLangObjectNull = false;



                // A click while no model is set is ignored; the field was read once into a local,
                // so it cannot turn null between this check and the call.
                stylePopupViewModelJavaLangObjectNull = (stylePopupViewModel) != (null);
                if (stylePopupViewModelJavaLangObjectNull) {




                    stylePopupViewModel.onItemClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stylePopupViewModel.styleIndex
        flag 1 (0x2L): stylePopupViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
