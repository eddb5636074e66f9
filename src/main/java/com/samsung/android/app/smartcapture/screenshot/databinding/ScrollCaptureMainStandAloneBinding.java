/*
 * Wraps the views of the scroll_capture_main_stand_alone layout in one holder, so callers reach
 * each child through a typed final field instead of repeated lookups. Both inflate overloads end
 * in bind, which looks up nine required children in a fixed order and either builds the holder or
 * throws naming the first missing id. The root FrameLayout doubles as screenshotLayout, so that
 * field and getRootView return the same object.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenshot.CueAnimationLayout;
import com.samsung.android.app.smartcapture.screenshot.R;
import com.samsung.android.app.smartcapture.screenshot.SplitAnimationLayout;

public final class ScrollCaptureMainStandAloneBinding {
  /**
   * Kept private and typed as FrameLayout; getRootView returns it typed, and getRoot returns it as
   * a plain View.
   */
  private final FrameLayout rootView;

  public final ImageView blindImage;

  public final ImageView partialImage;

  public final FrameLayout partialImageContainerLayout;

  public final FrameLayout progressContainer;

  public final ProgressBar progressDialog;

  public final FrameLayout screenshotLayout;

  /**
   * Holds the stub itself; if the stub is later inflated, the view that replaces it is not tracked
   * here, so callers must keep the result of inflating it.
   */
  public final ViewStub smartCaptureGuidePopup;

  public final SplitAnimationLayout splitAnimationBorderEffect;

  public final RevealImageView thumbAnimationView;

  public final CueAnimationLayout windowCueAnimationView;

  private ScrollCaptureMainStandAloneBinding(FrameLayout rootView,
      ImageView blindImage, ImageView partialImage,
      FrameLayout partialImageContainerLayout,
      FrameLayout progressContainer, ProgressBar progressDialog,
      FrameLayout screenshotLayout, ViewStub smartCaptureGuidePopup,
      SplitAnimationLayout splitAnimationBorderEffect,
      RevealImageView thumbAnimationView,
      CueAnimationLayout windowCueAnimationView) {
    this.rootView = rootView;
    this.blindImage = blindImage;
    this.partialImage = partialImage;
    this.partialImageContainerLayout = partialImageContainerLayout;
    this.progressContainer = progressContainer;
    this.progressDialog = progressDialog;
    this.screenshotLayout = screenshotLayout;
    this.smartCaptureGuidePopup = smartCaptureGuidePopup;
    this.splitAnimationBorderEffect = splitAnimationBorderEffect;
    this.thumbAnimationView = thumbAnimationView;
    this.windowCueAnimationView = windowCueAnimationView;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ScrollCaptureMainStandAloneBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and the inflater has no parent from
    // which to build layout params for it.
    return inflate(inflater, null, false);
  }

  public static ScrollCaptureMainStandAloneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the root, not the parent, comes back;
    // attaching, if asked, is done by hand next, while a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.scroll_capture_main_stand_alone, parent, false)
        ;
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollCaptureMainStandAloneBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any break skips the return and reaches the throw below with id left at the failed lookup;
    // e.g. if blind_image is found but partial_image is not, id is R.id.partial_image, the later
    // lookups never run, and the message names partial_image.
    missingId: {
      id = R.id.blind_image;
      ImageView blindImage = ChildViewFinder.findChildViewById(id, rootView);
      if (blindImage == null) {
        break missingId;
      }

      id = R.id.partial_image;
      ImageView partialImage = ChildViewFinder.findChildViewById(id, rootView);
      if (partialImage == null) {
        break missingId;
      }

      id = R.id.partial_image_container_layout;
      FrameLayout partialImageContainerLayout = ChildViewFinder.findChildViewById(id, rootView);
      if (partialImageContainerLayout == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ChildViewFinder.findChildViewById(id, rootView);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      ProgressBar progressDialog = ChildViewFinder.findChildViewById(id, rootView);
      if (progressDialog == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as screenshotLayout, and a root that is not a
      // FrameLayout throws ClassCastException at this cast once the five earlier lookups have
      // passed.
      FrameLayout screenshotLayout = (FrameLayout) rootView;

      id = R.id.smart_capture_guide_popup;
      ViewStub smartCaptureGuidePopup = ChildViewFinder.findChildViewById(id, rootView);
      if (smartCaptureGuidePopup == null) {
        break missingId;
      }

      id = R.id.split_animation_border_effect;
      SplitAnimationLayout splitAnimationBorderEffect = ChildViewFinder.findChildViewById(id, rootView);
      if (splitAnimationBorderEffect == null) {
        break missingId;
      }

      id = R.id.thumb_animation_view;
      RevealImageView thumbAnimationView = ChildViewFinder.findChildViewById(id, rootView);
      if (thumbAnimationView == null) {
        break missingId;
      }

      id = R.id.window_cue_animation_view;
      CueAnimationLayout windowCueAnimationView = ChildViewFinder.findChildViewById(id, rootView);
      if (windowCueAnimationView == null) {
        break missingId;
      }

      return new ScrollCaptureMainStandAloneBinding((FrameLayout) rootView, blindImage, partialImage,
          partialImageContainerLayout, progressContainer, progressDialog, screenshotLayout,
          smartCaptureGuidePopup, splitAnimationBorderEffect, thumbAnimationView,
          windowCueAnimationView);
    }
    // getResourceName turns the recorded integer id into its full package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
