/*
 * Gives typed access to the annotation edit toolbar: inflate builds
 * R.layout.flash_annotate_edit_toolbar and passes it to bind, which looks up each required child
 * in turn and stops at the first one that is absent. The root must be a ToolbarScrollView and is
 * exposed both through getRoot and as flashAnnotateEditToolbar, so the toolbar's scroll control
 * and its buttons and icons are reached from one object.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.smartcapture.screenwriter.common.view.ToolbarScrollView;

/**
 * Fields are final and set once by the private constructor, so a binding reflects the views found
 * at bind time; a re-inflated layout needs a new binding.
 */
public final class FlashAnnotateEditToolbarBinding {
  @NonNull
  private final ToolbarScrollView rootView;

  @NonNull
  public final ImageView eraseIcon;

  @NonNull
  public final FrameLayout eraserBtn;

  @NonNull
  public final ToolbarScrollView flashAnnotateEditToolbar;

  @NonNull
  public final LinearLayout flashAnnotateEditToolbarContainer;

  @NonNull
  public final FrameLayout penBtn;

  @NonNull
  public final ImageView penColorView;

  @NonNull
  public final ImageView penIcon;

  @NonNull
  public final FrameLayout redoBtn;

  @NonNull
  public final ImageView redoIcon;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final FrameLayout scrollCaptureBtn;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout toolbarActionSave;

  @NonNull
  public final FrameLayout toolbarActionShareVia;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final FrameLayout undoBtn;

  @NonNull
  public final ImageView undoIcon;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field receives a non-null
   * view.
   */
  private FlashAnnotateEditToolbarBinding(@NonNull ToolbarScrollView rootView,
      @NonNull ImageView eraseIcon, @NonNull FrameLayout eraserBtn,
      @NonNull ToolbarScrollView flashAnnotateEditToolbar,
      @NonNull LinearLayout flashAnnotateEditToolbarContainer, @NonNull FrameLayout penBtn,
      @NonNull ImageView penColorView, @NonNull ImageView penIcon, @NonNull FrameLayout redoBtn,
      @NonNull ImageView redoIcon, @NonNull ImageView saveIcon,
      @NonNull FrameLayout scrollCaptureBtn, @NonNull ImageView shareIcon,
      @NonNull FrameLayout toolbarActionSave, @NonNull FrameLayout toolbarActionShareVia,
      @NonNull View toolbarDivider, @NonNull FrameLayout undoBtn, @NonNull ImageView undoIcon) {
    this.rootView = rootView;
    this.eraseIcon = eraseIcon;
    this.eraserBtn = eraserBtn;
    this.flashAnnotateEditToolbar = flashAnnotateEditToolbar;
    this.flashAnnotateEditToolbarContainer = flashAnnotateEditToolbarContainer;
    this.penBtn = penBtn;
    this.penColorView = penColorView;
    this.penIcon = penIcon;
    this.redoBtn = redoBtn;
    this.redoIcon = redoIcon;
    this.saveIcon = saveIcon;
    this.scrollCaptureBtn = scrollCaptureBtn;
    this.shareIcon = shareIcon;
    this.toolbarActionSave = toolbarActionSave;
    this.toolbarActionShareVia = toolbarActionShareVia;
    this.toolbarDivider = toolbarDivider;
    this.undoBtn = undoBtn;
    this.undoIcon = undoIcon;
  }

  @NonNull
  public ToolbarScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashAnnotateEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashAnnotateEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; the root is added to parent afterwards only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.flash_annotate_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashAnnotateEditToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found; for example, if the pen button is missing, id equals R.id.pen_btn and the message
    // reports that name. Lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.erase_icon;
      // A view found under the id but of another type fails the cast with ClassCastException, not
      // the NullPointerException below.
      ImageView eraseIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (eraseIcon == null) {
        break missingId;
      }

      id = R.id.eraser_btn;
      FrameLayout eraserBtn = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (eraserBtn == null) {
        break missingId;
      }

      // The toolbar itself is the root, not a child, so it needs no lookup; a root that is not a
      // ToolbarScrollView fails this cast.
      ToolbarScrollView flashAnnotateEditToolbar = (ToolbarScrollView) rootView;

      id = R.id.flash_annotate_edit_toolbar_container;
      LinearLayout flashAnnotateEditToolbarContainer =
          (LinearLayout) ChildViewFinder.findViewById(id, rootView);
      if (flashAnnotateEditToolbarContainer == null) {
        break missingId;
      }

      id = R.id.pen_btn;
      FrameLayout penBtn = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (penBtn == null) {
        break missingId;
      }

      id = R.id.pen_color_view;
      ImageView penColorView = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (penColorView == null) {
        break missingId;
      }

      id = R.id.pen_icon;
      ImageView penIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (penIcon == null) {
        break missingId;
      }

      id = R.id.redoBtn;
      FrameLayout redoBtn = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (redoBtn == null) {
        break missingId;
      }

      id = R.id.redo_icon;
      ImageView redoIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (redoIcon == null) {
        break missingId;
      }

      id = R.id.save_icon;
      ImageView saveIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.scroll_capture_btn;
      FrameLayout scrollCaptureBtn = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (scrollCaptureBtn == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_action_save;
      FrameLayout toolbarActionSave = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (toolbarActionSave == null) {
        break missingId;
      }

      id = R.id.toolbar_action_shareVia;
      FrameLayout toolbarActionShareVia = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (toolbarActionShareVia == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      // The divider is kept as a plain View, so any view type under this id is accepted.
      View toolbarDivider = ChildViewFinder.findViewById(id, rootView);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.undoBtn;
      FrameLayout undoBtn = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (undoBtn == null) {
        break missingId;
      }

      id = R.id.undo_icon;
      ImageView undoIcon = (ImageView) ChildViewFinder.findViewById(id, rootView);
      if (undoIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as flashAnnotateEditToolbar,
      // so both fields refer to the same view.
      return new FlashAnnotateEditToolbarBinding((ToolbarScrollView) rootView, eraseIcon, eraserBtn,
          flashAnnotateEditToolbar, flashAnnotateEditToolbarContainer, penBtn, penColorView, penIcon,
          redoBtn, redoIcon, saveIcon, scrollCaptureBtn, shareIcon, toolbarActionSave,
          toolbarActionShareVia, toolbarDivider, undoBtn, undoIcon);
    }
    // getResourceName turns the id number into its package:type/name string for the message; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
