/*
 * Connects the body layout's views to two view models. Fifteen views get click listeners, and the
 * generate button also gets a long-click listener; these are routed to methods of the body layout
 * view model. The style label text follows the observable style index of the style popup view
 * model. The constructor maps the inflated view tree into an array of slots, keeps the views it
 * needs, creates one listener per source id and then invalidates everything. Setters and the style
 * index observer set bits in mDirtyFlags and request a rebind, and executeBindings later consumes
 * those bits. Click handlers read the body layout view model at the moment of the click, so
 * replacing that model needs no rebind.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.BR;
import com.samsung.android.aidrawing.R;
import com.samsung.android.aidrawing.generated.callback.OnClickListener;
import com.samsung.android.aidrawing.generated.callback.OnLongClickListener;

/**
 * Implements both callback Listener interfaces so that every listener built in the constructor
 * calls back into this object with its own source id.
 */
public class AiDrawingBodyLayoutBindingImpl extends AiDrawingBodyLayoutBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view that is reached only by id a fixed slot from 17 to 35, after slots 0 to 16
     * used for the views that take listeners or values. The highest slot, 35, is why the
     * constructor asks mapBindings for 36 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.result_view_pager, 17);
        sViewsWithIds.put(R.id.ai_drawing_content_layout, 18);
        sViewsWithIds.put(R.id.spen_drawing_view_for_loading, 19);
        sViewsWithIds.put(R.id.ai_progress_icon, 20);
        sViewsWithIds.put(R.id.loading_help_text, 21);
        sViewsWithIds.put(R.id.mask_image, 22);
        sViewsWithIds.put(R.id.spen_drawing_view_wrapper, 23);
        sViewsWithIds.put(R.id.spen_drawing_view, 24);
        sViewsWithIds.put(R.id.bounding_box, 25);
        sViewsWithIds.put(R.id.sketch_guided_edit_guide_view, 26);
        sViewsWithIds.put(R.id.generate_options_view, 27);
        sViewsWithIds.put(R.id.result_view_pager_indicator, 28);
        sViewsWithIds.put(R.id.footer_layout, 29);
        sViewsWithIds.put(R.id.style_spinner_layout, 30);
        sViewsWithIds.put(R.id.style_icon, 31);
        sViewsWithIds.put(R.id.generate_view, 32);
        sViewsWithIds.put(R.id.generate_four_star_icon, 33);
        sViewsWithIds.put(R.id.generate_text, 34);
        sViewsWithIds.put(R.id.sketch_to_image_guide_view, 35);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnLongClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Walks the view tree under root once and fills a 36-slot array, then passes that array to the
     * private constructor, which picks views out by slot index.
     */
    public AiDrawingBodyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private AiDrawingBodyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields tracked, matching the single localFieldId 0
        // used by updateRegistration and onFieldChange. The casts must follow the parameter order
        // of the base constructor, and slot 0 is the root BodyLayout.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[18]
            , (com.samsung.android.aidrawing.view.body.BodyLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[20]
            , (com.samsung.android.aidrawing.view.boundingbox.BoundingBoxView) bindings[25]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (com.samsung.android.aidrawing.view.AnimatedHelpTextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.TextView) bindings[35]
            , (com.samsung.android.aidrawing.view.spen.SpenDrawingView) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tag of each view this binding sets listeners or values on, once the slot
        // lookup has placed the view in a field.
        this.aiDrawingMainLayout.setTag(null);
        this.generateButton.setTag(null);
        this.generateOptionsRootLayout.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.styleSpinnerButton.setTag(null);
        this.styleText.setTag(null);
        // Stores this binding on the root view so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 15);
        mCallback13 = new OnClickListener(this, 13);
        mCallback11 = new OnClickListener(this, 11);
        mCallback8 = new OnClickListener(this, 8);
        mCallback6 = new OnClickListener(this, 6);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        // The only long-click listener, so 16 is the only id that ever reaches
        // _internalCallbackOnLongClick.
        mCallback16 = new OnLongClickListener(this, 16);
        mCallback14 = new OnClickListener(this, 14);
        mCallback12 = new OnClickListener(this, 12);
        mCallback10 = new OnClickListener(this, 10);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Must come after the listeners are created, because it schedules the first
        // executeBindings, which attaches them and reads the style index.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs flag 3. Since 0x8 also lies inside the mask 0xb, this
                // single bit makes executeBindings both wire the listeners and recompute the style
                // text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending. There are no included bindings whose state would also
        // need checking.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the two ids handled here. A value of the wrong type fails in the cast
     * rather than returning false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.stylePopupViewModel == variableId) {
            setStylePopupViewModel((com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel) variable);
        }
        else if (BR.bodyLayoutViewModel == variableId) {
            setBodyLayoutViewModel((com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStylePopupViewModel(@Nullable com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel StylePopupViewModel) {
        // The field is stored before the flag is raised, so the next executeBindings reads the new
        // model.
        this.mStylePopupViewModel = StylePopupViewModel;
        synchronized(this) {
            // Bit 0x2 is inside mask 0xb, so the next pass moves the observer to the new model's
            // styleIndex and redraws the style text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.stylePopupViewModel);
        super.requestRebind();
    }
    public void setBodyLayoutViewModel(@Nullable com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel BodyLayoutViewModel) {
        this.mBodyLayoutViewModel = BodyLayoutViewModel;
        synchronized(this) {
            // Bit 0x4 is in no mask tested by executeBindings. It only keeps hasPendingBindings
            // true until the next pass, because the click handlers read mBodyLayoutViewModel
            // directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bodyLayoutViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the slot registered by updateRegistration(0, ...) in executeBindings, and no
        // other slot is registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStylePopupViewModelStyleIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStylePopupViewModelStyleIndex(androidx.databinding.ObservableInt StylePopupViewModelStyleIndex, int fieldId) {
        // Any other fieldId is ignored and returns false, so no rebind follows from it.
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
        // Copies and clears the flags under the lock, so a change that arrives while binding runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel stylePopupViewModel = mStylePopupViewModel;
        // Stays 0 when there is no style popup view model or it has no styleIndex, and 0 is then
        // the index handed to updateSpinnerStyleText.
        int stylePopupViewModelStyleIndexGet010 = 0;

        // 0xb is 0x1 | 0x2 | 0x8: the style index changed, the style popup view model was
        // replaced, or everything was invalidated. A change to the body layout view model alone
        // (0x4) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
                androidx.databinding.ObservableInt stylePopupViewModelStyleIndex = null;

                if (stylePopupViewModel != null) {
                    // read stylePopupViewModel.styleIndex
                    stylePopupViewModelStyleIndex = stylePopupViewModel.getStyleIndex();
                }
                // Moves the observer onto the current ObservableInt, or drops it when that is
                // null. After a model swap, changes on the old index no longer set flag 0.
                updateRegistration(0, stylePopupViewModelStyleIndex);

                if (stylePopupViewModelStyleIndex != null) {
                    stylePopupViewModelStyleIndexGet010 = stylePopupViewModelStyleIndex.get();
                }
        }
        // Only flag 3 wires listeners, and only invalidateAll sets it. For example,
        // setStylePopupViewModel alone gives dirtyFlags 0x2: 0x2 & 0xb is nonzero, so the text
        // refreshes, while 0x2 & 0x8 is 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x8L) != 0) {

            this.generateButton.setOnClickListener(mCallback15);
            this.generateButton.setOnLongClickListener(mCallback16);
            this.generateOptionsRootLayout.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView11.setOnClickListener(mCallback11);
            this.mboundView12.setOnClickListener(mCallback12);
            this.mboundView13.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback8);
            this.mboundView9.setOnClickListener(mCallback9);
            this.styleSpinnerButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel.updateSpinnerStyleText(this.styleText, stylePopupViewModelStyleIndexGet010);
        }
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // bodyLayoutViewModel
        com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel bodyLayoutViewModel = mBodyLayoutViewModel;
        // bodyLayoutViewModel != null
        boolean bodyLayoutViewModelJavaLangObjectNull = false;



        // sourceId is not checked, since only the listener with id 16 calls this method.
        bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
        if (bodyLayoutViewModelJavaLangObjectNull) {




            return bodyLayoutViewModel.emitShowGenerateOptionsEventFlow();
        }
        // With no body layout view model, the long click is reported as not consumed.
        return false;
    }
    /**
     * The model is read once per click, so a click made before any body layout view model is set
     * does nothing. Ids come from the constructor: 1 is the options root layout, 14 the style
     * spinner button, 15 the generate button, and 2 to 13 the twelve text views.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // bodyLayoutViewModel
        com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel bodyLayoutViewModel = mBodyLayoutViewModel;
        // bodyLayoutViewModel != null
        boolean bodyLayoutViewModelJavaLangObjectNull = false;



        // For example, a tap on generateButton runs mCallback15, which arrives here with 15 and
        // calls onGenerateButtonClicked. An id without a case falls through and does nothing.
        switch(sourceId) {
            case 15: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.onGenerateButtonClicked();
                }
                break;
            }
            case 13: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitShowPrompt();
                }
                break;
            }
            case 11: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitEditImageBySketch();
                }
                break;
            }
            case 8: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitSketchToImageWeightBatchTest();
                }
                break;
            }
            case 6: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitGenerateImageByControlNet();
                }
                break;
            }
            case 4: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitRecognizeTextForGenerationEventFlow();
                }
                break;
            }
            case 2: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitSaveMaskBitmapEventFlow();
                }
                break;
            }
            case 14: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitShowStylePopup();
                }
                break;
            }
            case 12: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitSettingsEventFlow();
                }
                break;
            }
            case 10: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitSketchToImageWithGemini();
                }
                break;
            }
            case 9: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitScribbleAutoBatchTest();
                }
                break;
            }
            case 7: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitSketchToImageStyleBatchTest();
                }
                break;
            }
            case 5: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitRecognizeTextForEditingEventFlow();
                }
                break;
            }
            case 3: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitSaveTargetBitmapEventFlow();
                }
                break;
            }
            case 1: {
                // bodyLayoutViewModel != null
                bodyLayoutViewModelJavaLangObjectNull = (bodyLayoutViewModel) != (null);
                if (bodyLayoutViewModelJavaLangObjectNull) {

                    bodyLayoutViewModel.emitHideGenerateOptionsEventFlow();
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
        flag 2 (0x4L): bodyLayoutViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
