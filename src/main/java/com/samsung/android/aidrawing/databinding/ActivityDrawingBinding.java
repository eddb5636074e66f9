/*
 * Declares the data binding for the activity_drawing layout. It holds public final references to
 * four views, a nested binding for an included layout, and a bindable root view model. The
 * overloads that take no component fetch DataBindingUtil's default component. They forward to
 * deprecated overloads that call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_drawing. The view model setter is abstract, so a concrete subclass decides how
 * a new model reaches the views; the getter only reads the protected field.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;
import com.samsung.android.aidrawing.view.RootLayout;
import com.samsung.android.aidrawing.view.viewmodel.AiDrawingRootViewModel;

public abstract class ActivityDrawingBinding extends ViewDataBinding {
    /**
     * This is a binding object for an included layout, not a plain view; the concrete subclass
     * passes null here when the include root was not found, despite the annotation.
     */
    @NonNull
    public final EmptyWindowViewBinding emptyWindowView;

    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final ConstraintLayout mainLayoutBg;

    @NonNull
    public final FrameLayout panelTopGradation;

    @NonNull
    public final RootLayout rootLayout;

    @Bindable
    protected AiDrawingRootViewModel mAiDrawingRootViewModel;

    /**
     * Callers pass views already resolved from the inflated tree; _localFieldCount tells
     * ViewDataBinding how many observable fields it must track.
     */
    public ActivityDrawingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  EmptyWindowViewBinding emptyWindowView, FrameLayout mainLayout,
                                  ConstraintLayout mainLayoutBg, FrameLayout panelTopGradation,
                                  RootLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyWindowView = emptyWindowView;
        this.mainLayout = mainLayout;
        this.mainLayoutBg = mainLayoutBg;
        this.panelTopGradation = panelTopGradation;
        this.rootLayout = rootLayout;
    }

    /**
     * Abstract, so whether a new model triggers any rebind is left entirely to the subclass.
     */
    public abstract void setAiDrawingRootViewModel(@Nullable AiDrawingRootViewModel aiDrawingRootViewModel);

    @Nullable
    public AiDrawingRootViewModel getAiDrawingRootViewModel() {
        return mAiDrawingRootViewModel;
    }

    @NonNull
    public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToParent) {
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.activity_drawing, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.activity_drawing, root, attachToParent, component);
    }

    @NonNull
    public static ActivityDrawingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDrawingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of activity_drawing; a binding of any other class
        // would throw ClassCastException.
        return (ActivityDrawingBinding) ViewDataBinding.bind(component, view, R.layout.activity_drawing);
    }
}
