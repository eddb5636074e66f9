/*
 * Binds the permission list item layout, an icon, a name text and an icon wrapper layout, to typed
 * fields. Inflation goes through inflate, which delegates to bind; bind checks each child in turn
 * and only then builds the immutable binding, so its fields are never null. Callers that already
 * hold an inflated item root can call bind directly.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.R;

public final class PermissionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout permIconLayout;

  /**
   * Private so instances come only from bind, after every child was found.
   */
  private PermissionListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull RelativeLayout permIconLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.permIconLayout = permIconLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.permission_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ChildViewFinder.findChildViewById(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ChildViewFinder.findChildViewById(id, rootView);
      if (name == null) {
        break missingId;
      }

      id = R.id.perm_icon_layout;
      RelativeLayout permIconLayout = ChildViewFinder.findChildViewById(id, rootView);
      if (permIconLayout == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs last, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new PermissionListItemBinding((RelativeLayout) rootView, icon, name, permIconLayout);
    }
    // id still names the failed lookup, e.g. perm_icon_layout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
