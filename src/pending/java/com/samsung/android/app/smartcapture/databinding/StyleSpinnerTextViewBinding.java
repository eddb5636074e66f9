/*
 * Declares the abstract binding class for the style spinner text view layout. Every static factory
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind, with the layout id from
 * ResourceIds and a binding component. The non-deprecated overloads pass null as the component and
 * delegate to the deprecated ones, which take it explicitly. StyleSpinnerTextViewBindingImpl
 * extends this class.
 */
package com.samsung.android.app.smartcapture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.smartcapture.ResourceIds;

public abstract class StyleSpinnerTextViewBinding extends ViewDataBinding {
    @NonNull
    public static StyleSpinnerTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Touches DataBindingUtil so that it is initialized; the default component is null.
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static StyleSpinnerTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, so the layout id must resolve to a subclass of it, or a
        // ClassCastException follows.
        return (StyleSpinnerTextViewBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.style_spinner_text_view, root, attachToRoot, component);
    }

    @NonNull
    public static StyleSpinnerTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        // Resolves to inflateInternal with no parent and attachToRoot false.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static StyleSpinnerTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StyleSpinnerTextViewBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.style_spinner_text_view, null, false, component);
    }

    public static StyleSpinnerTextViewBinding bind(@NonNull View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        return bind(view, null);
    }

    @Deprecated
    public static StyleSpinnerTextViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Argument order differs from inflateInternal: the component comes first, then the view
        // and the layout id.
        return (StyleSpinnerTextViewBinding)ViewDataBinding.bind(component, view, ResourceIds.layout.style_spinner_text_view);
    }

    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observed fields; the Impl
     * subclass passes 0.
     */
    public StyleSpinnerTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
