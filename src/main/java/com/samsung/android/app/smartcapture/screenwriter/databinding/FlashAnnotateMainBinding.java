/*
 * Gives typed access to the main annotation screen: inflate builds R.layout.flash_annotate_main
 * and passes it to bind, which casts the root to FrameLayout and then requires twelve child views,
 * from the blur background through spenLayout, stopping at the first that is missing. The root
 * FrameLayout doubles as the container field, so getRoot and container return the same object.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.smartcapture.screenwriter.imagecropper.CropLayerView;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout;

public final class FlashAnnotateMainBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * container is the root FrameLayout itself, not a separate child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View flashAnnotateBlurBackground;

  @NonNull
  public final FrameLayout flashAnnotateMainInsetLayout;

  @NonNull
  public final FrameLayout flashAnnotateMainZoomToolbar;

  @NonNull
  public final FrameLayout gifViewerContainer;

  @NonNull
  public final FrameLayout heroLayoutContainer;

  @NonNull
  public final CropLayerView imageCropperCropView;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ObjectCaptureFrameLayout objectCaptureLayout;

  @NonNull
  public final FrameLayout objectCaptureResultLayout;

  @NonNull
  public final ProgressBar progressDialog;

  @NonNull
  public final RevealImageView revealAnimationView;

  @NonNull
  public final FrameLayout spenLayout;

  /**
   * Only bind calls this, after every lookup succeeded, passing the root in both the rootView and
   * container positions.
   */
  private FlashAnnotateMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull View flashAnnotateBlurBackground, @NonNull FrameLayout flashAnnotateMainInsetLayout,
      @NonNull FrameLayout flashAnnotateMainZoomToolbar, @NonNull FrameLayout gifViewerContainer,
      @NonNull FrameLayout heroLayoutContainer, @NonNull CropLayerView imageCropperCropView,
      @NonNull ImageView loadingIcon, @NonNull ObjectCaptureFrameLayout objectCaptureLayout,
      @NonNull FrameLayout objectCaptureResultLayout, @NonNull ProgressBar progressDialog,
      @NonNull RevealImageView revealAnimationView, @NonNull FrameLayout spenLayout) {
    this.rootView = rootView;
    this.container = container;
    this.flashAnnotateBlurBackground = flashAnnotateBlurBackground;
    this.flashAnnotateMainInsetLayout = flashAnnotateMainInsetLayout;
    this.flashAnnotateMainZoomToolbar = flashAnnotateMainZoomToolbar;
    this.gifViewerContainer = gifViewerContainer;
    this.heroLayoutContainer = heroLayoutContainer;
    this.imageCropperCropView = imageCropperCropView;
    this.loadingIcon = loadingIcon;
    this.objectCaptureLayout = objectCaptureLayout;
    this.objectCaptureResultLayout = objectCaptureResultLayout;
    this.progressDialog = progressDialog;
    this.revealAnimationView = revealAnimationView;
    this.spenLayout = spenLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashAnnotateMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashAnnotateMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; addView attaches the root only when attachToParent is true,
    // in which case parent must not be null.
    View root = inflater.inflate(R.layout.flash_annotate_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashAnnotateMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once, ahead of any missing-view check.
      FrameLayout frameLayout = (FrameLayout) rootView;
      // Each step sets id first, so when a lookup returns null and the block is left, id still
      // names that view; for example, a layout without the reveal view breaks with id equal to
      // R.id.reveal_animation_view.
      id = R.id.flash_annotate_blur_background;
      // The blur background is kept as a plain View, so it accepts any view type under this id.
      View flashAnnotateBlurBackground = ChildViewFinder.findViewById(id, rootView);
      if (flashAnnotateBlurBackground == null) {
        break missingId;
      }

      id = R.id.flash_annotate_main_inset_layout;
      FrameLayout flashAnnotateMainInsetLayout = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (flashAnnotateMainInsetLayout == null) {
        break missingId;
      }

      id = R.id.flash_annotate_main_zoom_toolbar;
      FrameLayout flashAnnotateMainZoomToolbar = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (flashAnnotateMainZoomToolbar == null) {
        break missingId;
      }

      id = R.id.gif_viewer_container;
      FrameLayout gifViewerContainer = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (gifViewerContainer == null) {
        break missingId;
      }

      id = R.id.hero_layout_container;
      FrameLayout heroLayoutContainer = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (heroLayoutContainer == null) {
        break missingId;
      }

      id = R.id.image_cropper_crop_view;
      // Typed lookups cast the result, so a view of another class under the id fails with
      // ClassCastException rather than the missing-view error.
      CropLayerView imageCropperCropView = (CropLayerView) ChildViewFinder.findViewById(id, rootView);
      if (imageCropperCropView == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ImageView loadingIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.objectCaptureLayout;
      ObjectCaptureFrameLayout objectCaptureLayout =
          (ObjectCaptureFrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (objectCaptureLayout == null) {
        break missingId;
      }

      id = R.id.objectCaptureResultLayout;
      FrameLayout objectCaptureResultLayout = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (objectCaptureResultLayout == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      ProgressBar progressDialog = (ProgressBar) ChildViewFinder.findViewById(id, rootView);
      if (progressDialog == null) {
        break missingId;
      }

      id = R.id.reveal_animation_view;
      RevealImageView revealAnimationView = (RevealImageView) ChildViewFinder.findViewById(id, rootView);
      if (revealAnimationView == null) {
        break missingId;
      }

      id = R.id.spenLayout;
      FrameLayout spenLayout = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (spenLayout == null) {
        break missingId;
      }

      // Every argument here has passed its null check, matching the @NonNull annotations on the
      // fields.
      return new FlashAnnotateMainBinding(frameLayout, frameLayout,
          flashAnnotateBlurBackground, flashAnnotateMainInsetLayout, flashAnnotateMainZoomToolbar,
          gifViewerContainer, heroLayoutContainer, imageCropperCropView, loadingIcon,
          objectCaptureLayout, objectCaptureResultLayout, progressDialog, revealAnimationView,
          spenLayout);
    }
    // Reached only by break; getResourceName converts the recorded id to its full resource name
    // for the message, and throws Resources.NotFoundException itself if the id is not in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
