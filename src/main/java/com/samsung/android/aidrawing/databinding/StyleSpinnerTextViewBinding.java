package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;

/**
 * Base binding for the style spinner text view layout; its constructor takes no view fields.
 */
public abstract class StyleSpinnerTextViewBinding extends ViewDataBinding {
    public StyleSpinnerTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates the style spinner text view layout without a binding component.
     *
     * @param _inflater Inflater with which the hierarchy will be inflated.
     * @param _root The root of the hierarchy that the view will be added to.
     * @param _attachToRoot Determines whether to attach view to {@code _root}.
     * @return The binding of the inflated view.
     */
    public static StyleSpinnerTextViewBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot) {
        return inflate(_inflater, _root, _attachToRoot, null);
    }

    /**
     * Inflates the style spinner text view layout.
     *
     * @param _inflater Inflater with which the hierarchy will be inflated.
     * @param _root The root of the hierarchy that the view will be added to.
     * @param _attachToRoot Determines whether to attach view to {@code _root}.
     * @param bindingComponent Binding component with which the hierarchy will be inflated.
     * @return The binding of the inflated view.
     */
    @Deprecated
    public static StyleSpinnerTextViewBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot, Object bindingComponent) {
        // The result is cast without a check, so the inflated layout must bind to this class.
        return (StyleSpinnerTextViewBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.style_spinner_text_view, _root, _attachToRoot, bindingComponent);
    }

    /**
     * Inflates the style spinner text view layout without a parent and without a binding component.
     *
     * @param _inflater Inflater with which the hierarchy will be inflated.
     * @return The binding of the inflated view.
     */
    public static StyleSpinnerTextViewBinding inflate(LayoutInflater _inflater) {
        return inflate(_inflater, null);
    }

    /**
     * Inflates the style spinner text view layout without a parent.
     *
     * @param _inflater Inflater with which the hierarchy will be inflated.
     * @param bindingComponent Binding component with which the hierarchy will be inflated.
     * @return The binding of the inflated view.
     */
    @Deprecated
    public static StyleSpinnerTextViewBinding inflate(LayoutInflater _inflater, Object bindingComponent) {
        // Inflated without a parent and never attached, so layout params from a parent are not
        // applied.
        return (StyleSpinnerTextViewBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.style_spinner_text_view, null, false, bindingComponent);
    }

    /**
     * Binds an existing view of the style spinner text view layout without a binding component.
     *
     * @param _view The view of the hierarchy to bind to.
     * @return The binding of the view.
     */
    public static StyleSpinnerTextViewBinding bind(View _view) {
        return bind(_view, null);
    }

    /**
     * Binds an existing view of the style spinner text view layout.
     *
     * @param _view The view of the hierarchy to bind to.
     * @param bindingComponent Binding component with which the hierarchy will be bound.
     * @return The binding of the view.
     */
    @Deprecated
    public static StyleSpinnerTextViewBinding bind(View _view, Object bindingComponent) {
        // The view must be the root of a style_spinner_text_view hierarchy or the lookup fails.
        return (StyleSpinnerTextViewBinding)ViewDataBinding.bind(bindingComponent, _view, R.layout.style_spinner_text_view);
    }
}
