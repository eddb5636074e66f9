/*
 * Declares the typed view fields and the factory methods for the AI drawing toolbar layout;
 * subclasses must implement setToolbarViewModel. The constructor receives each toolbar view
 * already resolved and stores it in a final field. Callers can then reach the buttons, icons, the
 * ToolbarView and the Lottie help animation without further lookups. All inflation and binding
 * goes through ViewDataBinding with the toolbar layout id. The non-deprecated overloads only add
 * DataBindingUtil's default component and hand off to the deprecated ones, which do the work.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.aidrawing.view.toolbar.ToolbarView;
import com.samsung.android.aidrawing.view.toolbar.ToolbarViewModel;

public abstract class AiDrawingToolbarLayoutBinding extends ViewDataBinding {

    /**
     * Holds the toolbar view model; it is null until a subclass assigns it, and
     * getToolbarViewModel only reads it.
     */
    protected ToolbarViewModel mToolbarViewModel;
    /**
     * Each view field is final and set once in the constructor, so it keeps the same view for the
     * life of the binding.
     */
    public final FrameLayout addPhotoButton;
    public final ImageView addPhotoIcon;
    public final FrameLayout clearButton;
    public final FrameLayout clearButtonLayout;
    public final ImageView clearIcon;
    public final FrameLayout closeButton;
    public final FrameLayout closeButtonLayout;
    public final ImageView closeIcon;
    public final FrameLayout devmodeBtn;
    /**
     * The one field typed as the app's own ToolbarView rather than a platform view.
     */
    public final ToolbarView drawingTaskBar;
    public final ImageView eraseIcon;
    public final FrameLayout eraserBtn;
    public final FrameLayout eraserBtnLayout;
    public final FrameLayout moreMenu;
    public final FrameLayout moreMenuLayout;
    public final ImageView optionIcon;
    public final FrameLayout penBtn;
    public final FrameLayout penBtnLayout;
    /**
     * Kept as a LottieAnimationView so callers can drive its animation directly.
     */
    public final LottieAnimationView penColorHelpAnimation;
    public final ImageView penColorView;
    public final ImageView penIcon;
    public final FrameLayout redoBtn;
    public final FrameLayout redoBtnLayout;
    public final ImageView redoIcon;
    public final FrameLayout resetButton;
    public final FrameLayout resetButtonLayout;
    public final ImageView resetIcon;
    public final FrameLayout saveButton;
    public final FrameLayout saveButtonLayout;
    public final ImageView saveIcon;
    public final FrameLayout shareButton;
    public final FrameLayout shareButtonLayout;
    public final ImageView shareIcon;
    public final FrameLayout transparencyButton;
    public final FrameLayout transparencyButtonLayout;
    public final ImageView transparencyIcon;
    public final FrameLayout undoBtn;
    public final FrameLayout undoBtnLayout;
    public final ImageView undoIcon;

    /**
     * Subclasses must pass the views in exactly this order; most parameters share the types
     * FrameLayout or ImageView, so swapping two of them still compiles but binds the wrong views.
     */
    public AiDrawingToolbarLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout addPhotoButton, ImageView addPhotoIcon,
            FrameLayout clearButton, FrameLayout clearButtonLayout, ImageView clearIcon,
            FrameLayout closeButton, FrameLayout closeButtonLayout, ImageView closeIcon,
            FrameLayout devmodeBtn, ToolbarView drawingTaskBar, ImageView eraseIcon,
            FrameLayout eraserBtn, FrameLayout eraserBtnLayout, FrameLayout moreMenu,
            FrameLayout moreMenuLayout, ImageView optionIcon, FrameLayout penBtn,
            FrameLayout penBtnLayout, LottieAnimationView penColorHelpAnimation,
            ImageView penColorView, ImageView penIcon, FrameLayout redoBtn,
            FrameLayout redoBtnLayout, ImageView redoIcon, FrameLayout resetButton,
            FrameLayout resetButtonLayout, ImageView resetIcon, FrameLayout saveButton,
            FrameLayout saveButtonLayout, ImageView saveIcon, FrameLayout shareButton,
            FrameLayout shareButtonLayout, ImageView shareIcon, FrameLayout transparencyButton,
            FrameLayout transparencyButtonLayout, ImageView transparencyIcon, FrameLayout undoBtn,
            FrameLayout undoBtnLayout, ImageView undoIcon) {
        // The local field count goes to ViewDataBinding, which sizes its tracking of observed
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhotoButton = addPhotoButton;
        this.addPhotoIcon = addPhotoIcon;
        this.clearButton = clearButton;
        this.clearButtonLayout = clearButtonLayout;
        this.clearIcon = clearIcon;
        this.closeButton = closeButton;
        this.closeButtonLayout = closeButtonLayout;
        this.closeIcon = closeIcon;
        this.devmodeBtn = devmodeBtn;
        this.drawingTaskBar = drawingTaskBar;
        this.eraseIcon = eraseIcon;
        this.eraserBtn = eraserBtn;
        this.eraserBtnLayout = eraserBtnLayout;
        this.moreMenu = moreMenu;
        this.moreMenuLayout = moreMenuLayout;
        this.optionIcon = optionIcon;
        this.penBtn = penBtn;
        this.penBtnLayout = penBtnLayout;
        this.penColorHelpAnimation = penColorHelpAnimation;
        this.penColorView = penColorView;
        this.penIcon = penIcon;
        this.redoBtn = redoBtn;
        this.redoBtnLayout = redoBtnLayout;
        this.redoIcon = redoIcon;
        this.resetButton = resetButton;
        this.resetButtonLayout = resetButtonLayout;
        this.resetIcon = resetIcon;
        this.saveButton = saveButton;
        this.saveButtonLayout = saveButtonLayout;
        this.saveIcon = saveIcon;
        this.shareButton = shareButton;
        this.shareButtonLayout = shareButtonLayout;
        this.shareIcon = shareIcon;
        this.transparencyButton = transparencyButton;
        this.transparencyButtonLayout = transparencyButtonLayout;
        this.transparencyIcon = transparencyIcon;
        this.undoBtn = undoBtn;
        this.undoBtnLayout = undoBtnLayout;
        this.undoIcon = undoIcon;
    }

    /**
     * Abstract so that each implementing class decides how the model is stored and applied to the
     * views.
     */
    public abstract void setToolbarViewModel(ToolbarViewModel toolbarViewModel);

    public ToolbarViewModel getToolbarViewModel() {
        return mToolbarViewModel;
    }

    /**
     * Goes through the deprecated overload with the default binding component.
     */
    public static AiDrawingToolbarLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AiDrawingToolbarLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the returned view is not attached to any hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AiDrawingToolbarLayoutBinding bind(View view) {
        // The view must be the root of the toolbar layout for the result to be a toolbar binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AiDrawingToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the toolbar layout id and returns its binding; the explicit
        // type argument fixes the return type.
        return ViewDataBinding.<AiDrawingToolbarLayoutBinding>inflateInternal(inflater, com.samsung.android.aidrawing.R.layout.ai_drawing_toolbar_layout, root, attachToRoot, component);
    }

    @Deprecated
    public static AiDrawingToolbarLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and no attach, the root's layout params are not resolved against any
        // parent.
        return ViewDataBinding.<AiDrawingToolbarLayoutBinding>inflateInternal(inflater, com.samsung.android.aidrawing.R.layout.ai_drawing_toolbar_layout, null, false, component);
    }

    @Deprecated
    public static AiDrawingToolbarLayoutBinding bind(View view, Object component) {
        // The cast relies on the view having been inflated from the toolbar layout.
        return (AiDrawingToolbarLayoutBinding)bind(component, view, com.samsung.android.aidrawing.R.layout.ai_drawing_toolbar_layout);
    }
}
