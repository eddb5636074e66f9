/*
 * Holds typed references to eight views of the vision_text_icon layout: seven are found by lookup
 * under the root, including custom types from the toolbar package, and one is the root itself.
 * bind checks the seven lookups in a fixed order and stops at the first absent one, throwing with
 * its resource name; otherwise it builds the holder. The FrameLayout root is stored twice, as
 * rootView and as visionTextLayout. Both inflate overloads end in bind, and all fields are final.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.samsung.android.app.smartcapture.screenshot.R;
import com.samsung.android.app.smartcapture.screenshot.toolbar.CaptureActionLayoutBackground;
import com.samsung.android.app.smartcapture.screenshot.toolbar.VisionTextBackgroundView;

public final class VisionTextIconBinding {
  /**
   * Same object as visionTextLayout; getRootView returns it typed, and getRoot returns it as a
   * plain View.
   */
  private final FrameLayout rootView;

  public final CaptureActionLayoutBackground captureAiActionButton;

  public final FrameLayout captureAiActionButtonContainer;

  /**
   * Declared as AppCompatImageView, so the view at this id must be that type or a subclass, or the
   * assignment in bind fails at runtime with ClassCastException.
   */
  public final AppCompatImageView captureAiActionButtonIcon;

  public final TextView captureAiActionButtonTitle;

  public final FrameLayout visionTextButton;

  public final VisionTextBackgroundView visionTextButtonGradient;

  public final ImageView visionTextIcon;

  public final FrameLayout visionTextLayout;

  private VisionTextIconBinding(FrameLayout rootView,
      CaptureActionLayoutBackground captureAiActionButton,
      FrameLayout captureAiActionButtonContainer,
      AppCompatImageView captureAiActionButtonIcon,
      TextView captureAiActionButtonTitle, FrameLayout visionTextButton,
      VisionTextBackgroundView visionTextButtonGradient,
      ImageView visionTextIcon, FrameLayout visionTextLayout) {
    this.rootView = rootView;
    this.captureAiActionButton = captureAiActionButton;
    this.captureAiActionButtonContainer = captureAiActionButtonContainer;
    this.captureAiActionButtonIcon = captureAiActionButtonIcon;
    this.captureAiActionButtonTitle = captureAiActionButtonTitle;
    this.visionTextButton = visionTextButton;
    this.visionTextButtonGradient = visionTextButtonGradient;
    this.visionTextIcon = visionTextIcon;
    this.visionTextLayout = visionTextLayout;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static VisionTextIconBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller receives a detached root and must add it to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static VisionTextIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the optional addView below then
    // attaches it, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.vision_text_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisionTextIconBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break leaves id at the failed lookup; e.g. with capture_ai_action_button_icon absent,
    // the two earlier lookups pass, the exception names that icon id, and the four later lookups
    // are never checked.
    missingId: {
      id = R.id.capture_ai_action_button;
      CaptureActionLayoutBackground captureAiActionButton = ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiActionButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_action_button_container;
      FrameLayout captureAiActionButtonContainer = ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiActionButtonContainer == null) {
        break missingId;
      }

      id = R.id.capture_ai_action_button_icon;
      AppCompatImageView captureAiActionButtonIcon = ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiActionButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_action_button_title;
      TextView captureAiActionButtonTitle = ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiActionButtonTitle == null) {
        break missingId;
      }

      id = R.id.vision_text_button;
      FrameLayout visionTextButton = ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextButton == null) {
        break missingId;
      }

      id = R.id.vision_text_button_gradient;
      VisionTextBackgroundView visionTextButtonGradient = ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextButtonGradient == null) {
        break missingId;
      }

      id = R.id.vision_text_icon;
      ImageView visionTextIcon = ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextIcon == null) {
        break missingId;
      }

      // No lookup: the root serves as visionTextLayout, and only a root that is not a FrameLayout
      // can make this step fail, with ClassCastException.
      FrameLayout visionTextLayout = (FrameLayout) rootView;

      return new VisionTextIconBinding((FrameLayout) rootView, captureAiActionButton,
          captureAiActionButtonContainer, captureAiActionButtonIcon, captureAiActionButtonTitle,
          visionTextButton, visionTextButtonGradient, visionTextIcon, visionTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
