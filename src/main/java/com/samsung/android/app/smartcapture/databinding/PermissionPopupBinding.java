/*
 * Binds the permission popup layout, whose root is a ScrollView holding a contents layout and a
 * description text, to typed fields. inflate and bind share one path: inflate creates the view
 * tree and hands its root to bind, which resolves both children by id before constructing the
 * immutable binding.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.R;

public final class PermissionPopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final TextView description;

  private PermissionPopupBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contents,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.contents = contents;
    this.description = description;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the explicit addView that follows
    // does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.permission_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contents;
      LinearLayout contents = ChildViewFinder.findChildViewById(id, rootView);
      if (contents == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ChildViewFinder.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      // getRoot later returns this ScrollView cast of the same root passed in.
      return new PermissionPopupBinding((ScrollView) rootView, contents, description);
    }
    // Only reached via break; if contents is missing the message names contents, and description
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
