/*
 * Gives typed access to the single ImageView in result_image_layout through the AndroidX data
 * binding framework. Each inflate overload takes the default binding component from
 * DataBindingUtil when none is passed, then calls ViewDataBinding.inflateInternal with the layout
 * resource. The bind overloads do the same for a view that is already inflated, so the framework
 * picks the concrete binding class from the layout id.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;

public abstract class ResultImageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView resultImageView;

  /**
   * The subclass passes in the ImageView it resolved from the view tree; the component, root and
   * local field count go unchanged to ViewDataBinding.
   */
  public ResultImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView resultImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultImageView = resultImageView;
  }

  @NonNull
  public static ResultImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResultImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResultImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultImageLayoutBinding>inflateInternal(inflater, R.layout.result_image_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ResultImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the tree detached, with no parent to supply
    // layout params.
    return ViewDataBinding.<ResultImageLayoutBinding>inflateInternal(inflater, R.layout.result_image_layout, null, false, component);
  }

  public static ResultImageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultImageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from result_image_layout, because the framework
    // chooses the binding class from that layout id.
    return (ResultImageLayoutBinding)bind(component, view, R.layout.result_image_layout);
  }
}
