/*
 * Declares the views of the transparency popup layout, a SeslSeekBar and two FrameLayouts, as
 * public fields. It also offers static factories that either inflate that layout or bind an
 * existing view of it. Overloads without a component argument pass DataBindingUtil's default
 * component; the deprecated ones hand the given component to the ViewDataBinding helpers along
 * with the layout resource id.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AiDrawingTransparencyPopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SeslSeekBar blurSeekBar;

  @NonNull
  public final FrameLayout blurSeekBarWrapper;

  @NonNull
  public final FrameLayout transparencySeekBarLayout;

  /**
   * Stores the views a subclass found; the local field count tells the base class how many
   * observable fields the subclass tracks.
   */
  public AiDrawingTransparencyPopupLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SeslSeekBar blurSeekBar, FrameLayout blurSeekBarWrapper,
      FrameLayout transparencySeekBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurSeekBar = blurSeekBar;
    this.blurSeekBarWrapper = blurSeekBarWrapper;
    this.transparencySeekBarLayout = transparencySeekBarLayout;
  }

  @NonNull
  public static AiDrawingTransparencyPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiDrawingTransparencyPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id. When attachToRoot is true the new view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<AiDrawingTransparencyPopupLayoutBinding>inflateInternal(inflater, com.samsung.android.aidrawing.R.layout.ai_drawing_transparency_popup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AiDrawingTransparencyPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiDrawingTransparencyPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives no parent and does not attach, so the inflated root receives no layout parameters from
    // a container.
    return ViewDataBinding.<AiDrawingTransparencyPopupLayoutBinding>inflateInternal(inflater, com.samsung.android.aidrawing.R.layout.ai_drawing_transparency_popup_layout, null, false, component);
  }

  public static AiDrawingTransparencyPopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiDrawingTransparencyPopupLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AiDrawingTransparencyPopupLayoutBinding)bind(component, view, com.samsung.android.aidrawing.R.layout.ai_drawing_transparency_popup_layout);
  }
}
