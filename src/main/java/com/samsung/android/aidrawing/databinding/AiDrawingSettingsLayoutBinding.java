/*
 * Declares the settings layout binding as an abstract ViewDataBinding holding five pairs of
 * LinearLayout and AppCompatSpinner fields. The static inflate overloads all end in
 * inflateInternal with the settings layout id, and the bind overloads go through
 * ViewDataBinding.bind with the same id, so the data binding framework builds the concrete
 * subclass and returns it typed as this class.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;

public abstract class AiDrawingSettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout editModeLayout;

  @NonNull
  public final AppCompatSpinner editModeSpinner;

  @NonNull
  public final LinearLayout guidanceScaleLayout;

  @NonNull
  public final AppCompatSpinner guidanceScaleLayoutSpinner;

  @NonNull
  public final LinearLayout imageStyleLayout;

  @NonNull
  public final AppCompatSpinner imageStyleSpinner;

  @NonNull
  public final LinearLayout imagenModelLayout;

  @NonNull
  public final AppCompatSpinner imagenModelSpinner;

  @NonNull
  public final LinearLayout originalImageWeightLayout;

  @NonNull
  public final AppCompatSpinner originalImageWeightSpinner;

  /**
   * All ten views arrive already looked up and are stored unchanged in final fields;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  public AiDrawingSettingsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull LinearLayout editModeLayout,
      @NonNull AppCompatSpinner editModeSpinner, @NonNull LinearLayout guidanceScaleLayout,
      @NonNull AppCompatSpinner guidanceScaleLayoutSpinner,
      @NonNull LinearLayout imageStyleLayout, @NonNull AppCompatSpinner imageStyleSpinner,
      @NonNull LinearLayout imagenModelLayout, @NonNull AppCompatSpinner imagenModelSpinner,
      @NonNull LinearLayout originalImageWeightLayout,
      @NonNull AppCompatSpinner originalImageWeightSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editModeLayout = editModeLayout;
    this.editModeSpinner = editModeSpinner;
    this.guidanceScaleLayout = guidanceScaleLayout;
    this.guidanceScaleLayoutSpinner = guidanceScaleLayoutSpinner;
    this.imageStyleLayout = imageStyleLayout;
    this.imageStyleSpinner = imageStyleSpinner;
    this.imagenModelLayout = imagenModelLayout;
    this.imagenModelSpinner = imagenModelSpinner;
    this.originalImageWeightLayout = originalImageWeightLayout;
    this.originalImageWeightSpinner = originalImageWeightSpinner;
  }

  @NonNull
  public static AiDrawingSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with a null component; with attachToRoot true the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AiDrawingSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument Object overload with a null component, giving no parent and no
    // attaching.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AiDrawingSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ai_drawing_settings_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AiDrawingSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument fixes the generic return type of inflateInternal to this class.
    return ViewDataBinding.<AiDrawingSettingsLayoutBinding>inflateInternal(inflater, R.layout.ai_drawing_settings_layout, null, false, component);
  }

  public static AiDrawingSettingsLayoutBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static AiDrawingSettingsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from the settings layout; the layout id lets the
    // framework pick the matching binding class.
    return (AiDrawingSettingsLayoutBinding)bind(component, view, R.layout.ai_drawing_settings_layout);
  }
}
