/*
 * Binds the screen_recorder_annotation_layout resource to typed references. inflate builds the
 * view tree and hands its root to bind, which looks up the one required child and throws if it is
 * absent. The root is held as a FrameLayout and spen_layout as a RelativeLayout, so the layout
 * must declare those classes or the casts throw ClassCastException.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class ScreenRecorderAnnotationLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout spenLayout;

  @NonNull
  public static ScreenRecorderAnnotationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderAnnotationLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent; attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_recorder_annotation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderAnnotationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spen_layout;
      RelativeLayout spenLayout = (RelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (spenLayout == null) {
        break missingId;
      }

      return new ScreenRecorderAnnotationLayoutBinding((FrameLayout) rootView, spenLayout);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so the message ends in
    // id/spen_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  private ScreenRecorderAnnotationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout spenLayout) {
    this.rootView = rootView;
    this.spenLayout = spenLayout;
  }
}
