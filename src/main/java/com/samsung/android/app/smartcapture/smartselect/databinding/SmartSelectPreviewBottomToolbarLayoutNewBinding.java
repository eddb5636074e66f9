/*
 * Binds the newer bottom toolbar layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds the view tree and passes the root to bind. bind looks up eleven required children, which
 * are copy, edit, pin, save and share button layouts, each with an icon, plus a container layout.
 * They are looked up in pairs, and bind throws on the first one missing. The bottom action field
 * is not looked up: it is the root itself, so it and getRootView return the same view.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.smartselect.R;

/**
 * Instances only come from bind. Every public field is final and non-null once construction
 * succeeds, so callers can use them without checks.
 */
public final class SmartSelectPreviewBottomToolbarLayoutNewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout captureAiBottomAction;

  public final LinearLayout captureAiCopyButton;

  public final ImageView captureAiCopyButtonIcon;

  public final LinearLayout captureAiEditButton;

  public final ImageView captureAiEditButtonIcon;

  public final LinearLayout captureAiPinButton;

  public final ImageView captureAiPinButtonIcon;

  public final LinearLayout captureAiSaveButton;

  public final ImageView captureAiSaveButtonIcon;

  public final LinearLayout captureAiShareButton;

  public final ImageView captureAiShareButtonIcon;

  public final LinearLayout captureGifToolbarContainer;

  public static SmartSelectPreviewBottomToolbarLayoutNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmartSelectPreviewBottomToolbarLayoutNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated RelativeLayout instead of the parent,
    // so bind receives the right view. Attaching then happens separately, and only when asked for.
    View root = inflater.inflate(R.layout.smart_select_preview_bottom_toolbar_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private SmartSelectPreviewBottomToolbarLayoutNewBinding(RelativeLayout rootView,
      RelativeLayout captureAiBottomAction, LinearLayout captureAiCopyButton,
      ImageView captureAiCopyButtonIcon, LinearLayout captureAiEditButton,
      ImageView captureAiEditButtonIcon, LinearLayout captureAiPinButton,
      ImageView captureAiPinButtonIcon, LinearLayout captureAiSaveButton,
      ImageView captureAiSaveButtonIcon, LinearLayout captureAiShareButton,
      ImageView captureAiShareButtonIcon, LinearLayout captureGifToolbarContainer) {
    this.rootView = rootView;
    this.captureAiBottomAction = captureAiBottomAction;
    this.captureAiCopyButton = captureAiCopyButton;
    this.captureAiCopyButtonIcon = captureAiCopyButtonIcon;
    this.captureAiEditButton = captureAiEditButton;
    this.captureAiEditButtonIcon = captureAiEditButtonIcon;
    this.captureAiPinButton = captureAiPinButton;
    this.captureAiPinButtonIcon = captureAiPinButtonIcon;
    this.captureAiSaveButton = captureAiSaveButton;
    this.captureAiSaveButtonIcon = captureAiSaveButtonIcon;
    this.captureAiShareButton = captureAiShareButton;
    this.captureAiShareButtonIcon = captureAiShareButtonIcon;
    this.captureGifToolbarContainer = captureGifToolbarContainer;
  }

  public static SmartSelectPreviewBottomToolbarLayoutNewBinding bind(View rootView) {
    int id;
missingId: {
      // This cast happens before any lookup. A root of another type fails here with a
      // ClassCastException instead of a missing view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Each button layout is looked up before its icon, and id is set before each lookup. A break
      // therefore names the first missing view. If the copy button exists but its icon does not,
      // the message names the copy icon ID.
      id = R.id.capture_ai_copy_button;
      LinearLayout captureAiCopyButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiCopyButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_copy_button_icon;
      ImageView captureAiCopyButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiCopyButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_edit_button;
      LinearLayout captureAiEditButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiEditButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_edit_button_icon;
      ImageView captureAiEditButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiEditButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_pin_button;
      LinearLayout captureAiPinButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiPinButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_pin_button_icon;
      ImageView captureAiPinButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiPinButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_save_button;
      LinearLayout captureAiSaveButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiSaveButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_save_button_icon;
      ImageView captureAiSaveButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiSaveButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_share_button;
      LinearLayout captureAiShareButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiShareButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_share_button_icon;
      ImageView captureAiShareButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiShareButtonIcon == null) {
        break missingId;
      }

      // The container is the last required lookup. If it is missing, every earlier view was
      // already found, yet no binding is returned.
      id = R.id.capture_gif_toolbar_container;
      LinearLayout captureGifToolbarContainer = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureGifToolbarContainer == null) {
        break missingId;
      }

      // relativeLayout is passed twice, once as the root and once as the bottom action field.
      // After this, getRootView and captureAiBottomAction refer to the same view.
      return new SmartSelectPreviewBottomToolbarLayoutNewBinding(relativeLayout, relativeLayout, captureAiCopyButton, captureAiCopyButtonIcon, captureAiEditButton, captureAiEditButtonIcon, captureAiPinButton, captureAiPinButtonIcon, captureAiSaveButton, captureAiSaveButtonIcon, captureAiShareButton, captureAiShareButtonIcon, captureGifToolbarContainer);
    }
    // id is the one whose lookup returned null, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
