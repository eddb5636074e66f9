/*
 * Holds the five child views of the ai_select_capsule_toggle_capsule_view layout, whose root is a
 * FrameLayout. inflate creates the layout, attaches it to a parent only on request and hands the
 * root to bind. bind looks up each child by id through ChildViewFinder. It stops at the first null
 * with a NullPointerException that names the missing resource. Only a fully resolved set of views
 * reaches the private constructor.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.view.CapsuleBackgroundView;

public final class AiSelectCapsuleToggleCapsuleViewBinding {
  @NonNull
  public final FrameLayout capsuleContainer;

  /**
   * Here capture_ai_bottom_action is the project's CapsuleBackgroundView, not a LinearLayout as in
   * the text toolbar bindings, so bind casts it to that class.
   */
  @NonNull
  public final CapsuleBackgroundView captureAiBottomAction;

  @NonNull
  public final ImageView captureAiBottomActionIcon;

  @NonNull
  public final TextView captureAiBottomActionText;

  @NonNull
  public final FrameLayout viCapsuleContainer;

  @NonNull
  private final FrameLayout rootView;

  private AiSelectCapsuleToggleCapsuleViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout capsuleContainer,
      @NonNull CapsuleBackgroundView captureAiBottomAction,
      @NonNull ImageView captureAiBottomActionIcon,
      @NonNull TextView captureAiBottomActionText, @NonNull FrameLayout viCapsuleContainer) {
    this.rootView = rootView;
    this.capsuleContainer = capsuleContainer;
    this.captureAiBottomAction = captureAiBottomAction;
    this.captureAiBottomActionIcon = captureAiBottomActionIcon;
    this.captureAiBottomActionText = captureAiBottomActionText;
    this.viCapsuleContainer = viCapsuleContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSelectCapsuleToggleCapsuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSelectCapsuleToggleCapsuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies LayoutParams and the new root
    // is what gets bound; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(AiAssistResources.layout.ai_select_capsule_toggle_capsule_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSelectCapsuleToggleCapsuleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and falls through to the throw, with id set to the
    // view that was not found.
    missingId: {
      id = AiAssistResources.id.capsule_container;
      FrameLayout capsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (capsuleContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_bottom_action;
      CapsuleBackgroundView captureAiBottomAction = (CapsuleBackgroundView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiBottomAction == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_bottom_action_icon;
      ImageView captureAiBottomActionIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiBottomActionIcon == null) {
        break missingId;
      }

      id = AiAssistResources.id.capture_ai_bottom_action_text;
      TextView captureAiBottomActionText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (captureAiBottomActionText == null) {
        break missingId;
      }

      id = AiAssistResources.id.vi_capsule_container;
      FrameLayout viCapsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (viCapsuleContainer == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout requires the bound view to be this layout's root.
      return new AiSelectCapsuleToggleCapsuleViewBinding((FrameLayout) rootView, capsuleContainer,
          captureAiBottomAction, captureAiBottomActionIcon, captureAiBottomActionText,
          viCapsuleContainer);
    }
    // For example, if the icon is absent, id still holds capture_ai_bottom_action_icon and the
    // message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
