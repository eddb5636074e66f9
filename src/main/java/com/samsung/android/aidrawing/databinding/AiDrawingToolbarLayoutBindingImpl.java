/*
 * Binds the drawing toolbar layout: it finds its 39 views, hands them to the base class, and
 * routes each button's click, plus the eraser's long click, to the ToolbarViewModel held in
 * mToolbarViewModel. The constructor creates one forwarding listener per action, each carrying a
 * source number, then sets dirty flag 0x2 so the next executeBindings installs all the listeners.
 * A click arrives in _internalCallbackOnClick or _internalCallbackOnLongClick, which switches on
 * that number and calls the model as read at click time. Because of that, setToolbarViewModel can
 * swap or clear the model without installing the listeners again. Dirty flags are read and written
 * while synchronized on this.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.BR;

public class AiDrawingToolbarLayoutBindingImpl extends AiDrawingToolbarLayoutBinding implements com.samsung.android.aidrawing.generated.callback.OnClickListener.Listener, com.samsung.android.aidrawing.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Puts each listed view id at a fixed slot, 14 through 38, of the array that mapBindings
        // fills; the 39 passed in the public constructor must exceed the largest slot. Slots 0 to
        // 13 are not listed here: they hold the root ToolbarView and the 13 button layouts that
        // receive listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.pen_btn, 14);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.pen_color_view, 15);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.pen_icon, 16);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.pen_color_help_animation, 17);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.eraser_btn, 18);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.erase_icon, 19);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.undoBtn, 20);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.undo_icon, 21);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.redoBtn, 22);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.redo_icon, 23);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.clear_button, 24);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.clear_icon, 25);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.add_photo_icon, 26);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.reset_button, 27);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.reset_icon, 28);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.save_button, 29);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.save_icon, 30);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.share_button, 31);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.share_icon, 32);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.transparency_button, 33);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.transparency_icon, 34);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.more_menu, 35);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.option_icon, 36);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.close_button, 37);
        sViewsWithIds.put(com.samsung.android.aidrawing.R.id.close_icon, 38);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * These are final fields created once in the constructor. The number in each name is not the
     * source number it carries; for example, mCallback23 carries source 2, the eraser click.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    /**
     * This is the only long-click listener; it carries source 3 and goes on eraserBtnLayout next
     * to that view's click listener.
     */
    private final android.view.View.OnLongClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Takes a root view already inflated from the toolbar layout. mapBindings walks it into a
     * 39-slot array, and the private constructor unpacks that array.
     */
    public AiDrawingToolbarLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private AiDrawingToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches the empty onFieldChange, then each slot
        // cast to its view type in the base constructor's parameter order. A wrong index would
        // give a base field the wrong view or fail the cast; for example, slot 17 must stay the
        // LottieAnimationView.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.FrameLayout) bindings[5]
            , (com.samsung.android.aidrawing.view.toolbar.ToolbarView) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[21]
            );
        // Clears the tags of the views in slots 0 to 13, which mapBindings used to place them;
        // setRootTag then stores this binding on the root view.
        this.addPhotoButton.setTag(null);
        this.clearButtonLayout.setTag(null);
        this.closeButtonLayout.setTag(null);
        this.devmodeBtn.setTag(null);
        this.drawingTaskBar.setTag(null);
        this.eraserBtnLayout.setTag(null);
        this.moreMenuLayout.setTag(null);
        this.penBtnLayout.setTag(null);
        this.redoBtnLayout.setTag(null);
        this.resetButtonLayout.setTag(null);
        this.saveButtonLayout.setTag(null);
        this.shareButtonLayout.setTag(null);
        this.transparencyButtonLayout.setTag(null);
        this.undoBtnLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 6);
        // Each listener gets this object and a source number from 1 to 14, which the two
        // _internalCallback methods switch on. The listeners must exist before invalidateAll
        // below, because the binding pass it requests installs them.
        mCallback23 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 2);
        mCallback35 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 14);
        mCallback30 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 9);
        mCallback28 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 7);
        // Source 3 is forwarded as a long click, and _internalCallbackOnLongClick ignores the
        // number because no other long-click source exists.
        mCallback24 = new com.samsung.android.aidrawing.generated.callback.OnLongClickListener(this, 3);
        mCallback32 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 11);
        mCallback31 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 10);
        mCallback25 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 4);
        mCallback33 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 12);
        mCallback29 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 8);
        mCallback26 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 5);
        mCallback34 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 13);
        mCallback22 = new com.samsung.android.aidrawing.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with just 0x2, so the first
        // executeBindings attaches every listener.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than OR-ing into them, so afterwards only 0x2 is set; any pending
     * 0x1 is dropped, and executeBindings takes no action on 0x1 anyway. requestRebind then asks
     * for a binding pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including 0x1 after setToolbarViewModel,
     * even though that bit leads to no view update; there are no included bindings to check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the toolbarViewModel variable id and returns false for any other id, so a
     * caller can tell the variable does not belong to this layout. The cast throws
     * ClassCastException if the value is not a ToolbarViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.toolbarViewModel == variableId) {
            setToolbarViewModel((com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model (null allowed), raises flag 0x1 and notifies observers. The click handlers
     * read the field when each click happens, so a new model takes effect on the next click
     * without a rebind.
     */
    @Override
    public void setToolbarViewModel(@Nullable com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the constructor passes 0), so every change report
     * returns false and triggers no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock so that a flag raised during the pass waits for
     * the next one; the rest of the method works only from the copy.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2, set by invalidateAll, installs listeners, because they do not depend on
        // which model is set. For example, after setToolbarViewModel the flags are 0x1, 0x1 & 0x2
        // is 0, and the views keep the listeners they already have.
        if ((dirtyFlags & 0x2L) != 0) {

                this.addPhotoButton.setOnClickListener(mCallback29);
                this.clearButtonLayout.setOnClickListener(mCallback28);
                this.closeButtonLayout.setOnClickListener(mCallback35);
                this.devmodeBtn.setOnClickListener(mCallback27);
                // The eraser layout is the one view with both a click listener (source 2, eraser
                // image event) and a long-click listener (source 3, erase-all menu).
                this.eraserBtnLayout.setOnClickListener(mCallback23);
                this.eraserBtnLayout.setOnLongClickListener(mCallback24);
                this.moreMenuLayout.setOnClickListener(mCallback34);
                this.penBtnLayout.setOnClickListener(mCallback22);
                this.redoBtnLayout.setOnClickListener(mCallback26);
                this.resetButtonLayout.setOnClickListener(mCallback30);
                this.saveButtonLayout.setOnClickListener(mCallback31);
                this.shareButtonLayout.setOnClickListener(mCallback32);
                this.transparencyButtonLayout.setOnClickListener(mCallback33);
                this.undoBtnLayout.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps each source number to one model call: 1 pen, 2 eraser, 4 undo, 5 redo, 6 devmodeBtn
        // debug mode, 7 clear button, 8 add photo image selection, 9 reset button, 10 save, 11
        // share, 12 transparency, 13 more menu, 14 close. Each case does nothing when the model is
        // null, and a number with no case, such as 3, has no effect.
        switch(sourceId) {
            case 1: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                // The field was copied into a local first, so a concurrent
                // setToolbarViewModel(null) cannot null it between this check and the call.
                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitPenImageEventFlow();
                }
                break;
            }
            case 2: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitEraserImageEventFlow();
                }
                break;
            }
            case 4: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitUndoEventFlow();
                }
                break;
            }
            case 5: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitRedoEventFlow();
                }
                break;
            }
            case 6: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.changeDebugMode();
                }
                break;
            }
            case 7: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    // The clear button (source 7) calls emitResetEventFlow, while the reset button
                    // (source 9) calls emitReset; these are two different model methods.
                    toolbarViewModel.emitResetEventFlow();
                }
                break;
            }
            case 8: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.selectImage();
                }
                break;
            }
            case 9: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitReset();
                }
                break;
            }
            case 10: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitSaveResult();
                }
                break;
            }
            case 11: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitShareResult();
                }
                break;
            }
            case 12: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitTransparencyControlResult();
                }
                break;
            }
            case 13: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.emitShowOptionMenu();
                }
                break;
            }
            case 14: {
                // toolbarViewModel != null
                boolean toolbarViewModelJavaLangObjectNull = false;
                // toolbarViewModel
                com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;


                toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
                if (toolbarViewModelJavaLangObjectNull) {


                    toolbarViewModel.close();
                }
                break;
            }
        }
    }
    /**
     * Returns the model's answer as the long-click result, which tells the view whether the press
     * was consumed. With no model it returns false, leaving the press unhandled.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // toolbarViewModel
        com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        // toolbarViewModel != null
        boolean toolbarViewModelJavaLangObjectNull = false;



        toolbarViewModelJavaLangObjectNull = (toolbarViewModel) != (null);
        if (toolbarViewModelJavaLangObjectNull) {


            return toolbarViewModel.emitShowEraseAllMenuEventFlow();
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
