/*
 * Wraps the smart_select_bottom_action_container layout, whose root is a ConstraintLayout rather
 * than a FrameLayout. inflate inflates it, and bind looks up the capsule_layout LinearLayout
 * beneath the root. bind returns a binding holding both views, or throws a NullPointerException
 * naming capsule_layout when it is absent.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectBottomActionContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout capsuleLayout;

  private SmartSelectBottomActionContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout capsuleLayout) {
    this.rootView = rootView;
    this.capsuleLayout = capsuleLayout;
  }

  /**
   * Typed as ConstraintLayout, so callers can apply constraint-specific layout changes without
   * casting.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSelectBottomActionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartSelectBottomActionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_select_bottom_action_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartSelectBottomActionContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.capsule_layout;
      LinearLayout capsuleLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (capsuleLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the layout root is of
      // another type.
      return new SmartSelectBottomActionContainerBinding((ConstraintLayout) rootView, capsuleLayout);
    }
    // Only capsule_layout can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
