/*
 * Builds the same eleven-view holder as the capsule text toolbar binding, but for the
 * ai_select_capsule_text_toolbar_capsule_view_new layout with a FrameLayout root. inflate creates
 * that layout, optionally adds it to a parent and calls bind. bind resolves each child through
 * ChildViewFinder in a fixed order. The first null result ends the search and becomes a
 * NullPointerException carrying that view's resource name; otherwise the constructor stores all
 * eleven references. Because the ids and types match the other layout's, both layouts need these
 * ids with compatible view classes for bind to succeed.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.ToolbarBackground;

public final class AiSelectCapsuleTextToolbarCapsuleViewNewBinding {
  @NonNull
  public final FrameLayout backgroundAnimView;

  @NonNull
  public final LinearLayout captureAiBottomAction;

  @NonNull
  public final LinearLayout captureAiCopyButton;

  @NonNull
  public final ImageView captureAiCopyButtonIcon;

  @NonNull
  public final LinearLayout captureAiPinButton;

  @NonNull
  public final ImageView captureAiPinButtonIcon;

  @NonNull
  public final LinearLayout captureAiShareButton;

  @NonNull
  public final ImageView captureAiShareButtonIcon;

  /**
   * Declared as plain View, so the lookup below has no cast and any view class works for this id.
   */
  @NonNull
  public final View toolbarBackgroundBlurView;

  /**
   * Cast to the project's ToolbarBackground class during bind; a different class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final ToolbarBackground toolbarBackgroundColorView;

  @NonNull
  public final FrameLayout viCapsuleContainer;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Only bind calls this, after all eleven lookups succeeded, so each public field is non-null
   * once assigned.
   */
  private AiSelectCapsuleTextToolbarCapsuleViewNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundAnimView, @NonNull LinearLayout captureAiBottomAction,
      @NonNull LinearLayout captureAiCopyButton, @NonNull ImageView captureAiCopyButtonIcon,
      @NonNull LinearLayout captureAiPinButton, @NonNull ImageView captureAiPinButtonIcon,
      @NonNull LinearLayout captureAiShareButton, @NonNull ImageView captureAiShareButtonIcon,
      @NonNull View toolbarBackgroundBlurView,
      @NonNull ToolbarBackground toolbarBackgroundColorView,
      @NonNull FrameLayout viCapsuleContainer) {
    this.rootView = rootView;
    this.backgroundAnimView = backgroundAnimView;
    this.captureAiBottomAction = captureAiBottomAction;
    this.captureAiCopyButton = captureAiCopyButton;
    this.captureAiCopyButtonIcon = captureAiCopyButtonIcon;
    this.captureAiPinButton = captureAiPinButton;
    this.captureAiPinButtonIcon = captureAiPinButtonIcon;
    this.captureAiShareButton = captureAiShareButton;
    this.captureAiShareButtonIcon = captureAiShareButtonIcon;
    this.toolbarBackgroundBlurView = toolbarBackgroundBlurView;
    this.toolbarBackgroundColorView = toolbarBackgroundColorView;
    this.viCapsuleContainer = viCapsuleContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSelectCapsuleTextToolbarCapsuleViewNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSelectCapsuleTextToolbarCapsuleViewNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent can generate LayoutParams while the call
    // still returns the new root rather than the parent.
    View root = inflater.inflate(AiAssistResources.layout.ai_select_capsule_text_toolbar_capsule_view_new, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSelectCapsuleTextToolbarCapsuleViewNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block to the throw below; a successful run returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = AiAssistResources.id.background_anim_view;
      FrameLayout backgroundAnimView = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (backgroundAnimView == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_bottom_action;
      LinearLayout captureAiBottomAction = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiBottomAction == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_copy_button;
      LinearLayout captureAiCopyButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiCopyButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_copy_button_icon;
      ImageView captureAiCopyButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiCopyButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_pin_button;
      LinearLayout captureAiPinButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiPinButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_pin_button_icon;
      ImageView captureAiPinButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiPinButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_share_button;
      LinearLayout captureAiShareButton = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (captureAiShareButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_share_button_icon;
      ImageView captureAiShareButtonIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiShareButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.toolbar_background_blur_view;
      View toolbarBackgroundBlurView = ChildViewFinder.findChildView(id, rootView);
      if (toolbarBackgroundBlurView == null) {
        break missingId;
      }

      id = AiAssistResources.id.toolbar_background_color_view;
      ToolbarBackground toolbarBackgroundColorView = (ToolbarBackground) ChildViewFinder.findChildView(id, rootView);
      if (toolbarBackgroundColorView == null) {
        break missingId;
      }

      id = AiAssistResources.id.vi_capsule_container;
      FrameLayout viCapsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (viCapsuleContainer == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, so the view passed to bind must be that layout's
      // root, not merely contain the children.
      return new AiSelectCapsuleTextToolbarCapsuleViewNewBinding((FrameLayout) rootView,
          backgroundAnimView, captureAiBottomAction, captureAiCopyButton, captureAiCopyButtonIcon,
          captureAiPinButton, captureAiPinButtonIcon, captureAiShareButton, captureAiShareButtonIcon,
          toolbarBackgroundBlurView, toolbarBackgroundColorView, viCapsuleContainer);
    }
    // Resolves the id left by the last attempted lookup; if only vi_capsule_container is absent,
    // all ten earlier lookups pass and the message names vi_capsule_container in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
