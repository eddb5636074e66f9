/*
 * Exposes typed, final references to the views of the ai_select_intelligent_settings_activity
 * layout: the collapsing app bar and toolbar, a background image, a text holder with seven
 * description texts, a terms text and a button. Callers obtain an instance through the static
 * inflate and bind overloads. The two-argument and view-only forms fetch DataBindingUtil's default
 * component and forward to the deprecated forms. Those forms hand the layout id to the
 * data-binding runtime. The runtime then builds the concrete binding, whose constructor passes the
 * already-resolved views up to this class.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.smartcapture.aiassist.R;

public abstract class AiSelectIntelligentSettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final TextView desc01;

  @NonNull
  public final TextView desc021;

  @NonNull
  public final TextView desc022;

  @NonNull
  public final TextView desc023;

  @NonNull
  public final TextView desc024;

  @NonNull
  public final TextView desc025;

  @NonNull
  public final TextView desc026;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final Button moreIntelligentButton;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final LinearLayout textHolder;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called by the concrete binding with views it has already looked up; _localFieldCount is the
   * number of observable fields the superclass should track, and each remaining argument is stored
   * unchanged in the matching public field.
   */
  public AiSelectIntelligentSettingsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingAppBar,
      TextView desc01, TextView desc021, TextView desc022, TextView desc023, TextView desc024,
      TextView desc025, TextView desc026, ImageView imageBackground, Button moreIntelligentButton,
      TextView termsAndConditions, LinearLayout textHolder, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingAppBar = collapsingAppBar;
    this.desc01 = desc01;
    this.desc021 = desc021;
    this.desc022 = desc022;
    this.desc023 = desc023;
    this.desc024 = desc024;
    this.desc025 = desc025;
    this.desc026 = desc026;
    this.imageBackground = imageBackground;
    this.moreIntelligentButton = moreIntelligentButton;
    this.termsAndConditions = termsAndConditions;
    this.textHolder = textHolder;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AiSelectIntelligentSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AiSelectIntelligentSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiSelectIntelligentSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only if attachToRoot is true,
    // and returns the binding the runtime creates for it, so callers never handle the layout id
    // themselves.
    return ViewDataBinding.<AiSelectIntelligentSettingsActivityBinding>inflateInternal(inflater, R.layout.ai_select_intelligent_settings_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AiSelectIntelligentSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false means the inflated tree gets no parent LayoutParams and
    // is left detached for the caller to place.
    return ViewDataBinding.<AiSelectIntelligentSettingsActivityBinding>inflateInternal(inflater, R.layout.ai_select_intelligent_settings_activity, null, false, component);
  }

  public static AiSelectIntelligentSettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiSelectIntelligentSettingsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast is needed because the superclass
    // helper returns the base ViewDataBinding type.
    return (AiSelectIntelligentSettingsActivityBinding)bind(component, view, R.layout.ai_select_intelligent_settings_activity);
  }
}
