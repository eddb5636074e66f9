/*
 * Data binding handle for style_popup_layout, a LinearLayout holding five TextViews, plus a
 * StylePopupViewModel variable. The view model lives in a @Bindable protected field: subclasses
 * implement the abstract setter, and the getter returns that field. The inflate overloads fill in
 * the default binding component and pass the layout resource to ViewDataBinding, which returns the
 * implementation for that layout; the bind overloads do the same for a view that is already
 * inflated.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;
import com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel;

public abstract class StylePopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView stylePopup1;

  @NonNull
  public final TextView stylePopup2;

  @NonNull
  public final TextView stylePopup3;

  @NonNull
  public final TextView stylePopup4;

  @NonNull
  public final TextView stylePopup5;

  /**
   * The root container of the five style entries.
   */
  @NonNull
  public final LinearLayout stylePopupMainLayout;

  /**
   * Stays null until a view model is set, so getStylePopupViewModel returns null before then.
   */
  @Bindable
  protected StylePopupViewModel mStylePopupViewModel;

  /**
   * The subclass supplies the views it resolved from the layout; each view field is final and
   * assigned once here.
   */
  public StylePopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stylePopup1, TextView stylePopup2, TextView stylePopup3, TextView stylePopup4,
      TextView stylePopup5, LinearLayout stylePopupMainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stylePopup1 = stylePopup1;
    this.stylePopup2 = stylePopup2;
    this.stylePopup3 = stylePopup3;
    this.stylePopup4 = stylePopup4;
    this.stylePopup5 = stylePopup5;
    this.stylePopupMainLayout = stylePopupMainLayout;
  }

  /**
   * Concrete bindings implement how the model is stored and applied; getStylePopupViewModel reads
   * mStylePopupViewModel directly.
   */
  public abstract void setStylePopupViewModel(@Nullable StylePopupViewModel stylePopupViewModel);

  @Nullable
  public StylePopupViewModel getStylePopupViewModel() {
    return mStylePopupViewModel;
  }

  @NonNull
  public static StylePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever component was registered with
    // setDefaultComponent, or null if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StylePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StylePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StylePopupLayoutBinding>inflateInternal(inflater, R.layout.style_popup_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StylePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the tree detached, with no parent layout params.
    return ViewDataBinding.<StylePopupLayoutBinding>inflateInternal(inflater, R.layout.style_popup_layout, null, false, component);
  }

  public static StylePopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StylePopupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from style_popup_layout.
    return (StylePopupLayoutBinding)bind(component, view, R.layout.style_popup_layout);
  }
}
