/*
 * Wraps the screen_recorder_pip_size_settings layout, whose root is the only view this binding
 * exposes. bind only null-checks and casts the root, so no child IDs are required, and changes to
 * the children cannot make bind fail.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class ScreenRecorderPipSizeSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static ScreenRecorderPipSizeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderPipSizeSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching is left to the next
    // step, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_recorder_pip_size_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderPipSizeSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a LinearLayout.
    return new ScreenRecorderPipSizeSettingsBinding((LinearLayout) rootView);
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  private ScreenRecorderPipSizeSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }
}
