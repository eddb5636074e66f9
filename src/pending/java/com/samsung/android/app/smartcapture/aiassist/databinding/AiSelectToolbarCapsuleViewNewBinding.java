/*
 * Binds the newer toolbar capsule layout, whose root is a FrameLayout holding background layers
 * and the button row, to typed fields. inflate builds the tree from
 * AiAssistResources.layout.ai_select_toolbar_capsule_view_new and passes it to bind. bind finds
 * fifteen child views by ID in a fixed order: among them the animation, blur and color background
 * views, the capsule container, the bottom action row, and five buttons with their icons. The
 * first null lookup ends the search and throws an exception naming that ID, so a binding is
 * returned only when all fifteen are present. The fields are final and set once.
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
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.ToolbarBackground;

/**
 * Every field except rootView holds a child found by ID under the root; none of them is the root
 * itself.
 */
public final class AiSelectToolbarCapsuleViewNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout backgroundAnimView;

  @NonNull
  public final LinearLayout captureAiBottomAction;

  @NonNull
  public final LinearLayout captureAiCopyButton;

  @NonNull
  public final ImageView captureAiCopyButtonIcon;

  @NonNull
  public final LinearLayout captureAiEditButton;

  @NonNull
  public final ImageView captureAiEditButtonIcon;

  @NonNull
  public final LinearLayout captureAiPinButton;

  @NonNull
  public final ImageView captureAiPinButtonIcon;

  @NonNull
  public final LinearLayout captureAiSaveButton;

  @NonNull
  public final ImageView captureAiSaveButtonIcon;

  @NonNull
  public final LinearLayout captureAiShareButton;

  @NonNull
  public final ImageView captureAiShareButtonIcon;

  /**
   * Typed as plain View, so bind accepts any view class at that ID and needs no cast.
   */
  @NonNull
  public final View toolbarBackgroundBlurView;

  /**
   * Custom view type; bind casts to it, so the layout must place a ToolbarBackground at that ID or
   * the cast throws ClassCastException.
   */
  @NonNull
  public final ToolbarBackground toolbarBackgroundColorView;

  @NonNull
  public final FrameLayout viCapsuleContainer;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so callers get instances only through bind or inflate; the fields are stored exactly
   * as passed.
   */
  private AiSelectToolbarCapsuleViewNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundAnimView, @NonNull LinearLayout captureAiBottomAction,
      @NonNull LinearLayout captureAiCopyButton, @NonNull ImageView captureAiCopyButtonIcon,
      @NonNull LinearLayout captureAiEditButton, @NonNull ImageView captureAiEditButtonIcon,
      @NonNull LinearLayout captureAiPinButton, @NonNull ImageView captureAiPinButtonIcon,
      @NonNull LinearLayout captureAiSaveButton, @NonNull ImageView captureAiSaveButtonIcon,
      @NonNull LinearLayout captureAiShareButton, @NonNull ImageView captureAiShareButtonIcon,
      @NonNull View toolbarBackgroundBlurView, @NonNull ToolbarBackground toolbarBackgroundColorView,
      @NonNull FrameLayout viCapsuleContainer) {
    this.rootView = rootView;
    this.backgroundAnimView = backgroundAnimView;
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
    this.toolbarBackgroundBlurView = toolbarBackgroundBlurView;
    this.toolbarBackgroundColorView = toolbarBackgroundColorView;
    this.viCapsuleContainer = viCapsuleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSelectToolbarCapsuleViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSelectToolbarCapsuleViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params, and
    // addView below attaches only when asked. Passing attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(AiAssistResources.layout.ai_select_toolbar_capsule_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSelectToolbarCapsuleViewNewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so after a break the variable names the view that was
    // not found.
    missingId: {
      // Lookups run in this order and only the first missing view is reported; with both
      // edit_button and vi_capsule_container absent, the message names edit_button.
      id = AiAssistResources.id.background_anim_view;
      FrameLayout backgroundAnimView = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (backgroundAnimView == null) {
        break missingId;
      }

      // The bottom action row is looked up by ID under the root rather than taken from the root,
      // so the layout must contain it as a separate view.
      id = AiAssistResources.id.capture_ai_bottom_action;
      LinearLayout captureAiBottomAction = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiBottomAction == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_copy_button;
      LinearLayout captureAiCopyButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiCopyButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_copy_button_icon;
      ImageView captureAiCopyButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiCopyButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_edit_button;
      LinearLayout captureAiEditButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiEditButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_edit_button_icon;
      ImageView captureAiEditButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiEditButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_pin_button;
      LinearLayout captureAiPinButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiPinButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_pin_button_icon;
      ImageView captureAiPinButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiPinButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_save_button;
      LinearLayout captureAiSaveButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiSaveButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_save_button_icon;
      ImageView captureAiSaveButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiSaveButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_share_button;
      LinearLayout captureAiShareButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiShareButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_share_button_icon;
      ImageView captureAiShareButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiShareButtonIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.toolbar_background_blur_view;
      // No cast here, matching the View field type; only presence is checked.
      View toolbarBackgroundBlurView = ChildViewFinder.findChildViewById(id, rootView);
      if (toolbarBackgroundBlurView == null) {
        break missingId;
      }

      id = AiAssistResources.id.toolbar_background_color_view;
      // A missing view and a wrong type fail differently: null breaks to the error below, while a
      // view of another class throws ClassCastException before the null check is reached.
      ToolbarBackground toolbarBackgroundColorView = (ToolbarBackground) ChildViewFinder.findChildViewById(id, rootView);
      if (toolbarBackgroundColorView == null) {
        break missingId;
      }

      id = AiAssistResources.id.vi_capsule_container;
      FrameLayout viCapsuleContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (viCapsuleContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only now, after all fifteen lookups succeed, so a missing
      // child is reported before a root of the wrong type would fail here.
      return new AiSelectToolbarCapsuleViewNewBinding((FrameLayout) rootView, backgroundAnimView,
          captureAiBottomAction, captureAiCopyButton, captureAiCopyButtonIcon, captureAiEditButton,
          captureAiEditButtonIcon, captureAiPinButton, captureAiPinButtonIcon, captureAiSaveButton,
          captureAiSaveButtonIcon, captureAiShareButton, captureAiShareButtonIcon,
          toolbarBackgroundBlurView, toolbarBackgroundColorView, viCapsuleContainer);
    }
    // getResourceName maps the numeric ID to its "package:type/entry" name for the message; it
    // throws Resources.NotFoundException if the ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
