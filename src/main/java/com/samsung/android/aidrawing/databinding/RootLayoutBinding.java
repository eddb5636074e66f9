/*
 * Typed handle to root_layout. The root is a ConstraintLayout holding a LinearLayout, and three
 * included layouts sit inside that LinearLayout, each exposed as its own nested binding: toolbar,
 * debug capsule and body. The inflate overloads supply the default binding component and pass the
 * root_layout resource to ViewDataBinding, which picks the concrete class; the bind overloads do
 * the same for a view that is already inflated. The constructor only stores the views and nested
 * bindings that the subclass has already resolved.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;

public abstract class RootLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout aiDrawingRootLayout;

  /**
   * Nested binding for the included body layout. The subclass forwards invalidation, lifecycle and
   * execution to it.
   */
  @NonNull
  public final AiDrawingBodyLayoutBinding bodyLayout;

  @NonNull
  public final AiDrawingDebugCapsuleLayoutBinding debugCapsule;

  /**
   * The LinearLayout that holds the three included layouts.
   */
  @NonNull
  public final LinearLayout rootDrawingMainLinear;

  @NonNull
  public final AiDrawingToolbarLayoutBinding toolBar;

  /**
   * The subclass passes 3 as _localFieldCount, one local field for each nested binding it
   * observes.
   */
  public RootLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aiDrawingRootLayout, AiDrawingBodyLayoutBinding bodyLayout,
      AiDrawingDebugCapsuleLayoutBinding debugCapsule, LinearLayout rootDrawingMainLinear,
      AiDrawingToolbarLayoutBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiDrawingRootLayout = aiDrawingRootLayout;
    this.bodyLayout = bodyLayout;
    this.debugCapsule = debugCapsule;
    this.rootDrawingMainLinear = rootDrawingMainLinear;
    this.toolBar = toolBar;
  }

  @NonNull
  public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params, following LayoutInflater's rules.
    return ViewDataBinding.<RootLayoutBinding>inflateInternal(inflater, R.layout.root_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the tree detached.
    return ViewDataBinding.<RootLayoutBinding>inflateInternal(inflater, R.layout.root_layout, null, false, component);
  }

  public static RootLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RootLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from root_layout.
    return (RootLayoutBinding)bind(component, view, R.layout.root_layout);
  }
}
