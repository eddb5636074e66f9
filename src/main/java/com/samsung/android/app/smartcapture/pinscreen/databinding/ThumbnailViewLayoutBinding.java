/*
 * Holds typed references to the views of the thumbnail_view_layout resource, so callers reach each
 * child without repeated lookups. Either inflate overload inflates the layout and passes its root
 * to bind. bind looks up every required child by resource id and hands them all to the private
 * constructor, and it can also be called directly on a root inflated elsewhere. An instance is
 * only built when every listed child is present, so every public field is non-null once an
 * instance exists. The root must be a FrameLayout, and it is exposed both through getRoot and as
 * pinUiFloatingFrameView.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.smartcapture.pinscreen.R;

public final class ThumbnailViewLayoutBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in
   * pinUiFloatingFrameView.
   */
  private final FrameLayout rootView;

  public final LottieAnimationView animationView;

  public final FrameLayout floatingMenuContainer;

  public final View minimizedPinBlurBackgroundStroke;

  public final ImageView minimizedPinImageIcon;

  public final FrameLayout minimizedPinImageLayout;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot return
   * the same instance.
   */
  public final FrameLayout pinUiFloatingFrameView;

  public final RelativeLayout pinUiFloatingGif;

  public final ImageView pinUiFloatingImage;

  public final FrameLayout pinUiFloatingImageContainer;

  public final LinearLayout pinUiFloatingMenuCloseButton;

  public final ImageView pinUiFloatingMenuCloseButtonIcon;

  public final LinearLayout pinUiFloatingMenuMiniButton;

  public final ImageView pinUiFloatingMenuMiniButtonIcon;

  public final LinearLayout pinUiFloatingMenuSaveButton;

  public final ImageView pinUiFloatingMenuSaveButtonIcon;

  public final LinearLayout pinUiFloatingMenuView;

  public final ProgressBar progressDialogPin;

  public final View viewForBlurBackground;

  public final LinearLayout visionTextButton;

  public final ImageView visionTextIcon;

  /**
   * Private so that instances only come from bind, which has already null-checked every argument;
   * the constructor itself only stores references and validates nothing.
   */
  private ThumbnailViewLayoutBinding(FrameLayout rootView,
      LottieAnimationView animationView, FrameLayout floatingMenuContainer,
      View minimizedPinBlurBackgroundStroke, ImageView minimizedPinImageIcon,
      FrameLayout minimizedPinImageLayout, FrameLayout pinUiFloatingFrameView,
      RelativeLayout pinUiFloatingGif, ImageView pinUiFloatingImage,
      FrameLayout pinUiFloatingImageContainer,
      LinearLayout pinUiFloatingMenuCloseButton,
      ImageView pinUiFloatingMenuCloseButtonIcon,
      LinearLayout pinUiFloatingMenuMiniButton,
      ImageView pinUiFloatingMenuMiniButtonIcon,
      LinearLayout pinUiFloatingMenuSaveButton,
      ImageView pinUiFloatingMenuSaveButtonIcon,
      LinearLayout pinUiFloatingMenuView, ProgressBar progressDialogPin,
      View viewForBlurBackground, LinearLayout visionTextButton,
      ImageView visionTextIcon) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.floatingMenuContainer = floatingMenuContainer;
    this.minimizedPinBlurBackgroundStroke = minimizedPinBlurBackgroundStroke;
    this.minimizedPinImageIcon = minimizedPinImageIcon;
    this.minimizedPinImageLayout = minimizedPinImageLayout;
    this.pinUiFloatingFrameView = pinUiFloatingFrameView;
    this.pinUiFloatingGif = pinUiFloatingGif;
    this.pinUiFloatingImage = pinUiFloatingImage;
    this.pinUiFloatingImageContainer = pinUiFloatingImageContainer;
    this.pinUiFloatingMenuCloseButton = pinUiFloatingMenuCloseButton;
    this.pinUiFloatingMenuCloseButtonIcon = pinUiFloatingMenuCloseButtonIcon;
    this.pinUiFloatingMenuMiniButton = pinUiFloatingMenuMiniButton;
    this.pinUiFloatingMenuMiniButtonIcon = pinUiFloatingMenuMiniButtonIcon;
    this.pinUiFloatingMenuSaveButton = pinUiFloatingMenuSaveButton;
    this.pinUiFloatingMenuSaveButtonIcon = pinUiFloatingMenuSaveButtonIcon;
    this.pinUiFloatingMenuView = pinUiFloatingMenuView;
    this.progressDialogPin = progressDialogPin;
    this.viewForBlurBackground = viewForBlurBackground;
    this.visionTextButton = visionTextButton;
    this.visionTextIcon = visionTextIcon;
  }

  /**
   * Returns the same FrameLayout that bind received, whether it came from inflate or from a
   * caller.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater creates no parent-based
   * LayoutParams for the root; whoever adds it to a container must supply them.
   */
  public static ThumbnailViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThumbnailViewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is
    // always false here and done by hand below, so bind always receives the layout root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.thumbnail_view_layout, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stops at the first that comes back null, so only that
   * id is reported even when later ones are missing too. For example, if animation_view is found
   * but floating_menu_container is not, the message names floating_menu_container. A child with
   * the right id but another view type fails its cast with a ClassCastException instead of
   * reaching the null check.
   */
  public static ThumbnailViewLayoutBinding bind(View rootView) {
    // On the first missing child, break out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView =
          (LottieAnimationView) ChildViewFinder.findChildViewById(id, rootView);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.floating_menu_container;
      FrameLayout floatingMenuContainer =
          (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (floatingMenuContainer == null) {
        break missingId;
      }

      id = R.id.minimized_pin_blur_background_stroke;
      // Kept as a plain View, so any view type with this id is accepted and no cast can fail.
      View minimizedPinBlurBackgroundStroke = ChildViewFinder.findChildViewById(id, rootView);
      if (minimizedPinBlurBackgroundStroke == null) {
        break missingId;
      }

      id = R.id.minimized_pin_image_icon;
      ImageView minimizedPinImageIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (minimizedPinImageIcon == null) {
        break missingId;
      }

      id = R.id.minimized_pin_image_layout;
      FrameLayout minimizedPinImageLayout =
          (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (minimizedPinImageLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, so a non-FrameLayout root throws
      // ClassCastException here, before the remaining children are checked.
      FrameLayout pinUiFloatingFrameView = (FrameLayout) rootView;

      id = R.id.pin_ui_floating_gif;
      RelativeLayout pinUiFloatingGif =
          (RelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingGif == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_image;
      ImageView pinUiFloatingImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingImage == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_image_container;
      FrameLayout pinUiFloatingImageContainer =
          (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingImageContainer == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_close_button;
      LinearLayout pinUiFloatingMenuCloseButton =
          (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuCloseButton == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_close_button_icon;
      ImageView pinUiFloatingMenuCloseButtonIcon =
          (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuCloseButtonIcon == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_mini_button;
      LinearLayout pinUiFloatingMenuMiniButton =
          (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuMiniButton == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_mini_button_icon;
      ImageView pinUiFloatingMenuMiniButtonIcon =
          (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuMiniButtonIcon == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_save_button;
      LinearLayout pinUiFloatingMenuSaveButton =
          (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuSaveButton == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_save_button_icon;
      ImageView pinUiFloatingMenuSaveButtonIcon =
          (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuSaveButtonIcon == null) {
        break missingId;
      }

      id = R.id.pin_ui_floating_menu_view;
      LinearLayout pinUiFloatingMenuView =
          (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pinUiFloatingMenuView == null) {
        break missingId;
      }

      id = R.id.progress_dialog_pin;
      ProgressBar progressDialogPin = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
      if (progressDialogPin == null) {
        break missingId;
      }

      id = R.id.view_for_blur_background;
      // Like the stroke view above, typed as View, so no cast can fail for this id.
      View viewForBlurBackground = ChildViewFinder.findChildViewById(id, rootView);
      if (viewForBlurBackground == null) {
        break missingId;
      }

      id = R.id.vision_text_button;
      LinearLayout visionTextButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextButton == null) {
        break missingId;
      }

      id = R.id.vision_text_icon;
      ImageView visionTextIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (visionTextIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Argument order must match the constructor
      // parameters, since several neighbours share a type and a swap would still compile.
      return new ThumbnailViewLayoutBinding((FrameLayout) rootView, animationView,
          floatingMenuContainer, minimizedPinBlurBackgroundStroke, minimizedPinImageIcon,
          minimizedPinImageLayout, pinUiFloatingFrameView, pinUiFloatingGif, pinUiFloatingImage,
          pinUiFloatingImageContainer, pinUiFloatingMenuCloseButton,
          pinUiFloatingMenuCloseButtonIcon, pinUiFloatingMenuMiniButton,
          pinUiFloatingMenuMiniButtonIcon, pinUiFloatingMenuSaveButton,
          pinUiFloatingMenuSaveButtonIcon, pinUiFloatingMenuView, progressDialogPin,
          viewForBlurBackground, visionTextButton, visionTextIcon);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message,
    // so the thrown NullPointerException identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
