/*
 * Gives typed access to the global screenshot effect layout: inflate builds
 * R.layout.flash_annotate_global_screenshot and hands the result to bind. bind requires a
 * CaptureEffectView and an ImageView under the root and throws NullPointerException naming the
 * first one missing. The root must be a FrameLayout.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.smartcapture.screenwriter.widget.CaptureEffectView;

public final class FlashAnnotateGlobalScreenshotBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CaptureEffectView globalScreenshotCaptureEffect;

  @NonNull
  public final ImageView globalScreenshotWhiteEffect;

  private FlashAnnotateGlobalScreenshotBinding(@NonNull FrameLayout rootView,
      @NonNull CaptureEffectView globalScreenshotCaptureEffect,
      @NonNull ImageView globalScreenshotWhiteEffect) {
    this.rootView = rootView;
    this.globalScreenshotCaptureEffect = globalScreenshotCaptureEffect;
    this.globalScreenshotWhiteEffect = globalScreenshotWhiteEffect;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashAnnotateGlobalScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashAnnotateGlobalScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added to parent only when attachToParent is true;
    // a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.flash_annotate_global_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashAnnotateGlobalScreenshotBinding bind(@NonNull View rootView) {
    int id;
    // The capture effect is looked up first, then the white effect; id holds whichever was
    // searched last, so the error names the first absent view.
    missingId: {
      id = R.id.global_screenshot_capture_effect;
      CaptureEffectView globalScreenshotCaptureEffect =
          (CaptureEffectView) ChildViewFinder.findViewById(id, rootView);
      if (globalScreenshotCaptureEffect == null) {
        break missingId;
      }

      id = R.id.global_screenshot_white_effect;
      ImageView globalScreenshotWhiteEffect = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (globalScreenshotWhiteEffect == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a root of the wrong type
      // surfaces as ClassCastException here rather than earlier.
      return new FlashAnnotateGlobalScreenshotBinding((FrameLayout) rootView,
          globalScreenshotCaptureEffect, globalScreenshotWhiteEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
