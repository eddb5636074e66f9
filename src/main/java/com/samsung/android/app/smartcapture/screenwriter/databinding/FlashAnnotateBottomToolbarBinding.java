/*
 * Binds the bottom toolbar layout to typed fields: inflate builds
 * R.layout.flash_annotate_bottom_toolbar and hands it to bind, which looks up the one required
 * child and throws if it is absent. The root FrameLayout is itself the toolbarBottom view, so
 * getRoot and toolbarBottom return the same object.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenwriter.R;

public final class FlashAnnotateBottomToolbarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout toolbarActionPreview;

  @NonNull
  public final FrameLayout toolbarBottom;

  private FlashAnnotateBottomToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout toolbarActionPreview, @NonNull FrameLayout toolbarBottom) {
    this.rootView = rootView;
    this.toolbarActionPreview = toolbarActionPreview;
    this.toolbarBottom = toolbarBottom;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashAnnotateBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashAnnotateBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached and the root is added by hand only when asked; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException. Passing parent still
    // lets the inflater use its layout params.
    View root = inflater.inflate(R.layout.flash_annotate_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashAnnotateBottomToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on the first missing view, leaving id holding that view's id
    // for the error message below.
    missingId: {
      id = R.id.toolbar_action_preview;
      FrameLayout toolbarActionPreview = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (toolbarActionPreview == null) {
        break missingId;
      }

      FrameLayout toolbarBottom = (FrameLayout) rootView;

      return new FlashAnnotateBottomToolbarBinding((FrameLayout) rootView, toolbarActionPreview,
          toolbarBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
