/*
 * Binds the toolbar capsule layout to typed view fields, so callers reach its buttons without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind treats
 * the root LinearLayout as the bottom action bar, then finds the copy, pin, save and share buttons
 * and their icons by ID in a fixed order. The first lookup that comes back null stops the search
 * and throws an exception naming that view's resource ID, so a binding object exists only when all
 * nine views were found. Once built, the fields never change.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.aiassist.R;

/**
 * Holds the root plus eight child views; captureAiBottomAction and rootView refer to the same
 * LinearLayout object, because bind passes the root for both.
 */
public final class AiSelectToolbarCapsuleViewBinding implements ViewBinding {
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
  public final LinearLayout captureAiSaveButton;

  @NonNull
  public final ImageView captureAiSaveButtonIcon;

  @NonNull
  public final LinearLayout captureAiShareButton;

  @NonNull
  public final ImageView captureAiShareButtonIcon;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so bind is the only way in; it stores the arguments as given and does no checks of
   * its own.
   */
  private AiSelectToolbarCapsuleViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout captureAiBottomAction, @NonNull LinearLayout captureAiCopyButton,
      @NonNull ImageView captureAiCopyButtonIcon, @NonNull LinearLayout captureAiPinButton,
      @NonNull ImageView captureAiPinButtonIcon, @NonNull LinearLayout captureAiSaveButton,
      @NonNull ImageView captureAiSaveButtonIcon, @NonNull LinearLayout captureAiShareButton,
      @NonNull ImageView captureAiShareButtonIcon) {
    this.rootView = rootView;
    this.captureAiBottomAction = captureAiBottomAction;
    this.captureAiCopyButton = captureAiCopyButton;
    this.captureAiCopyButtonIcon = captureAiCopyButtonIcon;
    this.captureAiPinButton = captureAiPinButton;
    this.captureAiPinButtonIcon = captureAiPinButtonIcon;
    this.captureAiSaveButton = captureAiSaveButton;
    this.captureAiSaveButtonIcon = captureAiSaveButtonIcon;
    this.captureAiShareButton = captureAiShareButton;
    this.captureAiShareButtonIcon = captureAiShareButtonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSelectToolbarCapsuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSelectToolbarCapsuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to inflate even when attaching, so the parent only supplies layout params
    // and the attach happens below through addView. With attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ai_select_toolbar_capsule_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSelectToolbarCapsuleViewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      // The root itself is cast, not looked up, so a root that is not a LinearLayout fails here
      // with a ClassCastException before any child is searched.
      LinearLayout captureAiBottomAction = (LinearLayout) rootView;

      // Lookups run in this order and only the first missing ID is reported; if the pin icon and
      // the share button are both absent, id holds capture_ai_pin_button_icon when the break
      // fires.
      id = R.id.capture_ai_copy_button;
      LinearLayout captureAiCopyButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiCopyButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_copy_button_icon;
      ImageView captureAiCopyButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiCopyButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_pin_button;
      LinearLayout captureAiPinButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiPinButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_pin_button_icon;
      ImageView captureAiPinButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiPinButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_save_button;
      LinearLayout captureAiSaveButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiSaveButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_save_button_icon;
      ImageView captureAiSaveButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiSaveButtonIcon == null) {
        break missingId;
      }

      id = R.id.capture_ai_share_button;
      LinearLayout captureAiShareButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiShareButton == null) {
        break missingId;
      }

      id = R.id.capture_ai_share_button_icon;
      ImageView captureAiShareButtonIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (captureAiShareButtonIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new AiSelectToolbarCapsuleViewBinding((LinearLayout) rootView, captureAiBottomAction,
          captureAiCopyButton, captureAiCopyButtonIcon, captureAiPinButton, captureAiPinButtonIcon,
          captureAiSaveButton, captureAiSaveButtonIcon, captureAiShareButton,
          captureAiShareButtonIcon);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name so the message
    // is readable; it throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
