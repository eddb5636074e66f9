/*
 * Declares the typed view fields and the debug capsule view model slot for the debug capsule
 * layout, and leaves setDebugCapsuleViewModel to a concrete subclass. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind with it. Each uses DataBindingUtil's default component unless a component
 * is passed in.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;
import com.samsung.android.aidrawing.debug.DebugCapsuleView;
import com.samsung.android.aidrawing.debug.DebugCapsuleViewModel;

public abstract class AiDrawingDebugCapsuleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView debugCaptionView;

  @NonNull
  public final EditText debugNegativeView;

  @NonNull
  public final EditText debugStyleView;

  @NonNull
  public final DebugCapsuleView debugTextCapsule;

  /**
   * Nothing shown here assigns it, so getDebugCapsuleViewModel returns null until a subclass
   * stores a value.
   */
  @Bindable
  protected DebugCapsuleViewModel mDebugCapsuleViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding, and the four views are stored as given.
   */
  public AiDrawingDebugCapsuleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView debugCaptionView, EditText debugNegativeView, EditText debugStyleView,
      DebugCapsuleView debugTextCapsule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugCaptionView = debugCaptionView;
    this.debugNegativeView = debugNegativeView;
    this.debugStyleView = debugStyleView;
    this.debugTextCapsule = debugTextCapsule;
  }

  @NonNull
  public static AiDrawingDebugCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AiDrawingDebugCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiDrawingDebugCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The chosen root only shapes the inflation and is attached to only when attachToRoot is true.
    // The result is typed by the generic argument, so the layout id must stay this layout.
    return ViewDataBinding.<AiDrawingDebugCapsuleLayoutBinding>inflateInternal(inflater, R.layout.ai_drawing_debug_capsule_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AiDrawingDebugCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached.
    return ViewDataBinding.<AiDrawingDebugCapsuleLayoutBinding>inflateInternal(inflater, R.layout.ai_drawing_debug_capsule_layout, null, false, component);
  }

  @NonNull
  public static AiDrawingDebugCapsuleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiDrawingDebugCapsuleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding's static bind to this type for the given view and this
    // layout id.
    return (AiDrawingDebugCapsuleLayoutBinding)bind(component, view, R.layout.ai_drawing_debug_capsule_layout);
  }

  @Nullable
  public DebugCapsuleViewModel getDebugCapsuleViewModel() {
    return mDebugCapsuleViewModel;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and applied to the views.
   */
  public abstract void setDebugCapsuleViewModel(@Nullable DebugCapsuleViewModel debugCapsuleViewModel);
}
