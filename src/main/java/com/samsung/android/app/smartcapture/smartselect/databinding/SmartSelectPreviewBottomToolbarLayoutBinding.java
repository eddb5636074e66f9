/*
 * Binds the older bottom toolbar layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up nine required children in a fixed order and throws on the first
 * one that is missing. The main container field is not looked up: it is the root itself, cast to a
 * LinearLayout. So smartSelectBottomMenuMainContainer and getRootView return the same view, and
 * each child lookup searches from that root.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectPreviewBottomToolbarLayoutBinding {
  private final LinearLayout rootView;

  public final LinearLayout bottomMenuExtractTextLayout;

  public final FrameLayout smartSelectBottomMenu;

  public final LinearLayout smartSelectBottomMenuContainer;

  public final LinearLayout smartSelectBottomMenuMainContainer;

  public final ImageView smartSelectPreviewAutoShapeButton;

  public final LinearLayout smartSelectPreviewAutoShapeLayout;

  public final ImageView toolButtonDrawing;

  public final ImageView toolButtonExtractText;

  public final ImageView toolButtonSave;

  public final ImageView toolButtonShare;

  public static SmartSelectPreviewBottomToolbarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmartSelectPreviewBottomToolbarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the toolbar root. The manual addView
    // afterwards adds that root to the parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.smart_select_preview_bottom_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  private SmartSelectPreviewBottomToolbarLayoutBinding(LinearLayout rootView,
      LinearLayout bottomMenuExtractTextLayout, FrameLayout smartSelectBottomMenu,
      LinearLayout smartSelectBottomMenuContainer,
      LinearLayout smartSelectBottomMenuMainContainer,
      ImageView smartSelectPreviewAutoShapeButton,
      LinearLayout smartSelectPreviewAutoShapeLayout, ImageView toolButtonDrawing,
      ImageView toolButtonExtractText, ImageView toolButtonSave, ImageView toolButtonShare) {
    this.rootView = rootView;
    this.bottomMenuExtractTextLayout = bottomMenuExtractTextLayout;
    this.smartSelectBottomMenu = smartSelectBottomMenu;
    this.smartSelectBottomMenuContainer = smartSelectBottomMenuContainer;
    this.smartSelectBottomMenuMainContainer = smartSelectBottomMenuMainContainer;
    this.smartSelectPreviewAutoShapeButton = smartSelectPreviewAutoShapeButton;
    this.smartSelectPreviewAutoShapeLayout = smartSelectPreviewAutoShapeLayout;
    this.toolButtonDrawing = toolButtonDrawing;
    this.toolButtonExtractText = toolButtonExtractText;
    this.toolButtonSave = toolButtonSave;
    this.toolButtonShare = toolButtonShare;
  }

  public static SmartSelectPreviewBottomToolbarLayoutBinding bind(View rootView) {
    int id;
// Lookups run in declaration order, each storing its ID in id before the null check. A break
// therefore reports the first missing view. If the extract text layout and the bottom menu are
// found but the menu container is not, the message names the container's ID.
missingId: {
      id = R.id.bottom_menu_extract_text_layout;
      LinearLayout bottomMenuExtractTextLayout = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (bottomMenuExtractTextLayout == null) {
        break missingId;
      }

      id = R.id.smart_select_bottom_menu;
      FrameLayout smartSelectBottomMenu = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectBottomMenu == null) {
        break missingId;
      }

      id = R.id.smart_select_bottom_menu_container;
      LinearLayout smartSelectBottomMenuContainer = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectBottomMenuContainer == null) {
        break missingId;
      }

      // The root view fills the main container slot directly. Because of that, no ID is checked
      // for it and it cannot be reported as missing.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.smart_select_preview_auto_shape_button;
      ImageView smartSelectPreviewAutoShapeButton = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectPreviewAutoShapeButton == null) {
        break missingId;
      }

      id = R.id.smart_select_preview_auto_shape_layout;
      LinearLayout smartSelectPreviewAutoShapeLayout = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectPreviewAutoShapeLayout == null) {
        break missingId;
      }

      id = R.id.tool_button_drawing;
      ImageView toolButtonDrawing = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (toolButtonDrawing == null) {
        break missingId;
      }

      id = R.id.tool_button_extract_text;
      ImageView toolButtonExtractText = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (toolButtonExtractText == null) {
        break missingId;
      }

      id = R.id.tool_button_save;
      ImageView toolButtonSave = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (toolButtonSave == null) {
        break missingId;
      }

      id = R.id.tool_button_share;
      ImageView toolButtonShare = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (toolButtonShare == null) {
        break missingId;
      }

      // Argument order must match the constructor: linearLayout goes in the main container slot,
      // fifth position, between the menu container and the auto-shape button. Reordering would
      // silently store views in the wrong fields of the same type.
      return new SmartSelectPreviewBottomToolbarLayoutBinding((LinearLayout) rootView, bottomMenuExtractTextLayout, smartSelectBottomMenu, smartSelectBottomMenuContainer, linearLayout, smartSelectPreviewAutoShapeButton, smartSelectPreviewAutoShapeLayout, toolButtonDrawing, toolButtonExtractText, toolButtonSave, toolButtonShare);
    }
    // Only reached through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
