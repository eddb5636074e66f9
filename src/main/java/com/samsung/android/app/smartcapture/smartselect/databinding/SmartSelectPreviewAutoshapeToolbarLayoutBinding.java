/*
 * Binds the auto-shape toolbar layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up seven required children one by one: back and done text buttons, add,
 * redo, remove and undo image buttons, and a toolbar FrameLayout. It then stores them with the
 * root cast to a LinearLayout. The first child that cannot be found stops the lookups and raises
 * an error that names its resource ID, so a caller either gets a complete binding or none.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.smartselect.R;

/**
 * All fields are final and set once in the private constructor, so callers get instances only from
 * bind or inflate, never partly filled.
 */
public final class SmartSelectPreviewAutoshapeToolbarLayoutBinding {
  private final LinearLayout rootView;

  public final TextView autoSelectBackBtn;

  public final TextView autoSelectDoneBtn;

  public final ImageView smartSelectAutoShapeAddSelectedShape;

  public final ImageView smartSelectAutoShapeRedoSelectedShape;

  public final ImageView smartSelectAutoShapeRemoveSelectedShape;

  public final FrameLayout smartSelectAutoShapeToolbar;

  public final ImageView smartSelectAutoShapeUndoSelectedShape;

  public static SmartSelectPreviewAutoshapeToolbarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmartSelectPreviewAutoshapeToolbarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params. attachToRoot is false so
    // the return value is the new root, and attachment, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.smart_select_preview_autoshape_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private SmartSelectPreviewAutoshapeToolbarLayoutBinding(LinearLayout rootView,
      TextView autoSelectBackBtn, TextView autoSelectDoneBtn,
      ImageView smartSelectAutoShapeAddSelectedShape,
      ImageView smartSelectAutoShapeRedoSelectedShape,
      ImageView smartSelectAutoShapeRemoveSelectedShape,
      FrameLayout smartSelectAutoShapeToolbar,
      ImageView smartSelectAutoShapeUndoSelectedShape) {
    this.rootView = rootView;
    this.autoSelectBackBtn = autoSelectBackBtn;
    this.autoSelectDoneBtn = autoSelectDoneBtn;
    this.smartSelectAutoShapeAddSelectedShape = smartSelectAutoShapeAddSelectedShape;
    this.smartSelectAutoShapeRedoSelectedShape = smartSelectAutoShapeRedoSelectedShape;
    this.smartSelectAutoShapeRemoveSelectedShape = smartSelectAutoShapeRemoveSelectedShape;
    this.smartSelectAutoShapeToolbar = smartSelectAutoShapeToolbar;
    this.smartSelectAutoShapeUndoSelectedShape = smartSelectAutoShapeUndoSelectedShape;
  }

  public static SmartSelectPreviewAutoshapeToolbarLayoutBinding bind(View rootView) {
    int id;
// Each lookup first writes its ID into id and then breaks on null. When the throw runs, id is
// therefore the first missing ID in this order. For example, if the back and done buttons exist
// but the add shape view does not, the message names the add ID.
missingId: {
      id = R.id.autoSelectBackBtn;
      TextView autoSelectBackBtn = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (autoSelectBackBtn == null) {
        break missingId;
      }

      id = R.id.autoSelectDoneBtn;
      TextView autoSelectDoneBtn = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (autoSelectDoneBtn == null) {
        break missingId;
      }

      id = R.id.smart_select_auto_shape_add_selected_shape;
      ImageView smartSelectAutoShapeAddSelectedShape = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectAutoShapeAddSelectedShape == null) {
        break missingId;
      }

      id = R.id.smart_select_auto_shape_redo_selected_shape;
      ImageView smartSelectAutoShapeRedoSelectedShape = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectAutoShapeRedoSelectedShape == null) {
        break missingId;
      }

      id = R.id.smart_select_auto_shape_remove_selected_shape;
      ImageView smartSelectAutoShapeRemoveSelectedShape = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectAutoShapeRemoveSelectedShape == null) {
        break missingId;
      }

      id = R.id.smart_select_auto_shape_toolbar;
      FrameLayout smartSelectAutoShapeToolbar = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectAutoShapeToolbar == null) {
        break missingId;
      }

      id = R.id.smart_select_auto_shape_undo_selected_shape;
      ImageView smartSelectAutoShapeUndoSelectedShape = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectAutoShapeUndoSelectedShape == null) {
        break missingId;
      }

      // The LinearLayout cast fails with a ClassCastException if the root of the given view is
      // another type, even when every child was found.
      return new SmartSelectPreviewAutoshapeToolbarLayoutBinding((LinearLayout) rootView, autoSelectBackBtn, autoSelectDoneBtn, smartSelectAutoShapeAddSelectedShape, smartSelectAutoShapeRedoSelectedShape, smartSelectAutoShapeRemoveSelectedShape, smartSelectAutoShapeToolbar, smartSelectAutoShapeUndoSelectedShape);
    }
    // getResourceName turns the numeric ID into its full resource name, so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
