/*
 * View binding for the gif_preview_layout layout, whose root is a FrameLayout. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up five children by id and
 * stores them in public final fields: a blur view, two EdgeDotLineLayout containers, the animation
 * ImageView and a loading ProgressBar.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.preview.EdgeDotLineLayout;

public final class GifPreviewLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blurView;

  @NonNull
  public final EdgeDotLineLayout edgeDotMoveAnimationContainer;

  @NonNull
  public final EdgeDotLineLayout edgeDotResultContainer;

  @NonNull
  public final ImageView gifAnimationView;

  @NonNull
  public final ProgressBar loadingImage;

  private GifPreviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull View blurView,
      @NonNull EdgeDotLineLayout edgeDotMoveAnimationContainer,
      @NonNull EdgeDotLineLayout edgeDotResultContainer, @NonNull ImageView gifAnimationView,
      @NonNull ProgressBar loadingImage) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.edgeDotMoveAnimationContainer = edgeDotMoveAnimationContainer;
    this.edgeDotResultContainer = edgeDotResultContainer;
    this.gifAnimationView = gifAnimationView;
    this.loadingImage = loadingImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and then added by hand. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.gif_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifPreviewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    // Lookups run in field order, and the first one that returns null stops the block. For
    // example, if gif_animation_view is absent, the message names that id even when loading_image
    // is also absent.
    missingId: {
      id = R.id.blur_view;
      // blurView is kept as a plain View, so no cast can fail for it.
      View blurView = ChildViewFinder.findChildViewById(id, rootView);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.edge_dot_move_animation_container;
      // Both containers must be EdgeDotLineLayout instances, or the casts throw ClassCastException
      // rather than reporting a missing id.
      EdgeDotLineLayout edgeDotMoveAnimationContainer =
          (EdgeDotLineLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (edgeDotMoveAnimationContainer == null) {
        break missingId;
      }

      id = R.id.edge_dot_result_container;
      EdgeDotLineLayout edgeDotResultContainer =
          (EdgeDotLineLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (edgeDotResultContainer == null) {
        break missingId;
      }

      id = R.id.gif_animation_view;
      ImageView gifAnimationView = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (gifAnimationView == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ProgressBar loadingImage = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
      if (loadingImage == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The root must be a FrameLayout for
      // the cast to hold.
      return new GifPreviewLayoutBinding((FrameLayout) rootView, blurView,
          edgeDotMoveAnimationContainer, edgeDotResultContainer, gifAnimationView, loadingImage);
    }
    // getResourceName turns the failing int id into its resource name, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
