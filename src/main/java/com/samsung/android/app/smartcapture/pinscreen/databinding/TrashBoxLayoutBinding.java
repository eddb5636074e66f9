/*
 * Gives typed access to the three required children of the trash_box_layout resource. The inflate
 * overloads inflate the layout and hand its root to bind. bind looks up remove_icon,
 * trash_box_container and trash_box_text in that order and builds an instance only if all three
 * are found.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.pinscreen.R;

public final class TrashBoxLayoutBinding {
  private final FrameLayout rootView;

  public final ImageView removeIcon;

  public final LinearLayout trashBoxContainer;

  public final TextView trashBoxText;

  private TrashBoxLayoutBinding(FrameLayout rootView, ImageView removeIcon,
      LinearLayout trashBoxContainer, TextView trashBoxText) {
    this.rootView = rootView;
    this.removeIcon = removeIcon;
    this.trashBoxContainer = trashBoxContainer;
    this.trashBoxText = trashBoxText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TrashBoxLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TrashBoxLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so that bind gets the layout root, not the parent; a
    // true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.trash_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both trash_box_container and trash_box_text are missing, only trash_box_container is
   * reported, since the lookups stop at the first null. The root must be a FrameLayout, or the
   * cast in the return throws ClassCastException.
   */
  public static TrashBoxLayoutBinding bind(View rootView) {
    // On the first missing child, break out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.remove_icon;
      ImageView removeIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.trash_box_container;
      LinearLayout trashBoxContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (trashBoxContainer == null) {
        break missingId;
      }

      id = R.id.trash_box_text;
      TextView trashBoxText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (trashBoxText == null) {
        break missingId;
      }

      return new TrashBoxLayoutBinding((FrameLayout) rootView, removeIcon, trashBoxContainer,
          trashBoxText);
    }
    // Uses the id of the failed lookup to name it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
