/*
 * Binds the floating record-start item, whose root and four named children are all FrameLayouts.
 * inflate turns the layout into views and hands the root to bind, which resolves the four children
 * by id and constructs the binding only when each one is present.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class ScreenRecorderViewRecStartItemFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flProfileWhiteFrame;

  /**
   * Declared as FrameLayout to match the cast in bind; the layout entry for
   * rec_camera_surface_view must be a FrameLayout or a subclass, or binding throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout recCameraSurfaceView;

  @NonNull
  public final FrameLayout recProfileContainer;

  @NonNull
  public final FrameLayout recStartAnimContainer;

  private ScreenRecorderViewRecStartItemFloatingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProfileWhiteFrame, @NonNull FrameLayout recCameraSurfaceView,
      @NonNull FrameLayout recProfileContainer, @NonNull FrameLayout recStartAnimContainer) {
    this.rootView = rootView;
    this.flProfileWhiteFrame = flProfileWhiteFrame;
    this.recCameraSurfaceView = recCameraSurfaceView;
    this.recProfileContainer = recProfileContainer;
    this.recStartAnimContainer = recStartAnimContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRecorderViewRecStartItemFloatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderViewRecStartItemFloatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only supplies layout parameters here; attachment, when requested, is the
    // addView on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_recorder_view_rec_start_item_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderViewRecStartItemFloatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.fl_profile_white_frame;
      FrameLayout flProfileWhiteFrame = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      // Example: if fl_profile_white_frame is missing, this first check already breaks, so the
      // other three ids are never looked up and the error names fl_profile_white_frame.
      if (flProfileWhiteFrame == null) {
        break missingId;
      }

      id = R.id.rec_camera_surface_view;
      FrameLayout recCameraSurfaceView = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (recCameraSurfaceView == null) {
        break missingId;
      }

      id = R.id.rec_profile_container;
      FrameLayout recProfileContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (recProfileContainer == null) {
        break missingId;
      }

      id = R.id.rec_start_anim_container;
      FrameLayout recStartAnimContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (recStartAnimContainer == null) {
        break missingId;
      }

      return new ScreenRecorderViewRecStartItemFloatingBinding((FrameLayout) rootView,
          flProfileWhiteFrame, recCameraSurfaceView, recProfileContainer, recStartAnimContainer);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry in the root's
    // resources, in which case that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
