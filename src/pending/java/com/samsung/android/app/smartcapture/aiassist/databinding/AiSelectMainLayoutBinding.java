/*
 * Wraps the main selection layout, taking its layout and view ids from AiAssistResources rather
 * than R. inflate builds ai_select_main_layout and hands it to bind, which fills one local per
 * required view through ChildViewFinder.findViewByIdRecursive in a fixed order. Any lookup that
 * returns null breaks out of the labelled block, and id then names that view in the
 * NullPointerException. The holder keeps only final references and adds no listeners or state, so
 * callers attach behavior to the exposed views, including the custom capsule, crop handle, toolbar
 * and text extraction views.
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
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView;
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView;
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView;
import com.samsung.android.app.smartcapture.aiassist.view.TextExtractionView;
import com.samsung.android.app.smartcapture.aiassist.view.ToolbarView;
import com.samsung.android.app.smartcapture.aiassist.view.capsule.MoreButtonLayout;
import com.samsung.android.app.smartcapture.aiassist.view.capsule.TextButtonLayout;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout;

public final class AiSelectMainLayoutBinding {
  /**
   * Returned by getRoot and getRootView; the same object is also exposed as mainRootView.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed to custom view classes, so bind casts each lookup to these types, and a layout element
   * of another class fails with ClassCastException before the null check.
   */
  @NonNull
  public final GuideTextView aiSelectGuideText;

  @NonNull
  public final LinearLayout capsuleContainer;

  @NonNull
  public final LinearLayout capsuleRootLayout;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final LinearLayout feedbackButtonNegative;

  @NonNull
  public final LinearLayout feedbackButtonPositive;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final ImageView gifAnimationView;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final FrameLayout mainRootView;

  @NonNull
  public final MoreButtonLayout moreRootLayout;

  @NonNull
  public final ObjectCaptureFrameLayout objectCaptureLayout;

  @NonNull
  public final FrameLayout objectCaptureResultLayout;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final FrameLayout resizableAreaContainer;

  /**
   * Each corner pairs a CropHandlerView with its own LinearLayout container under a separate id,
   * such as resizable_area_left_bottom and resizable_area_left_bottom_container, and bind needs
   * both.
   */
  @NonNull
  public final CropHandlerView resizableAreaLeftBottom;

  @NonNull
  public final LinearLayout resizableAreaLeftBottomContainer;

  @NonNull
  public final CropHandlerView resizableAreaLeftTop;

  @NonNull
  public final LinearLayout resizableAreaLeftTopContainer;

  @NonNull
  public final CropHandlerView resizableAreaRightBottom;

  @NonNull
  public final LinearLayout resizableAreaRightBottomContainer;

  @NonNull
  public final CropHandlerView resizableAreaRightTop;

  @NonNull
  public final LinearLayout resizableAreaRightTopContainer;

  @NonNull
  public final ToolbarView resizableAreaToolbarView;

  @NonNull
  public final TextButtonLayout textButtonLayout;

  @NonNull
  public final TextExtractionView textExtractionView;

  /**
   * With a null parent, no parent layout params are applied to the root and nothing is attached.
   */
  @NonNull
  public static AiSelectMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unused")
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static AiSelectMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets layout params from it while
    // inflate still returns the root, which bind needs, rather than the parent.
    View root = inflater.inflate(AiAssistResources.layout.ai_select_main_layout, parent, false);
    // parent is @Nullable in the signature but is dereferenced here, so attachToParent true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent at this point, so an exception from bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Only bind calls this, and only after every lookup returned non-null, so every field is set
   * once and none is null.
   */
  private AiSelectMainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull GuideTextView aiSelectGuideText, @NonNull LinearLayout capsuleContainer,
      @NonNull LinearLayout capsuleRootLayout, @NonNull LinearLayout closeButton,
      @NonNull LinearLayout feedbackButtonNegative, @NonNull LinearLayout feedbackButtonPositive,
      @NonNull LinearLayout feedbackContainer, @NonNull ImageView gifAnimationView,
      @NonNull ImageView loadingIcon, @NonNull FrameLayout mainRootView,
      @NonNull MoreButtonLayout moreRootLayout,
      @NonNull ObjectCaptureFrameLayout objectCaptureLayout,
      @NonNull FrameLayout objectCaptureResultLayout, @NonNull OverlayView overlayView,
      @NonNull FrameLayout resizableAreaContainer,
      @NonNull CropHandlerView resizableAreaLeftBottom,
      @NonNull LinearLayout resizableAreaLeftBottomContainer,
      @NonNull CropHandlerView resizableAreaLeftTop,
      @NonNull LinearLayout resizableAreaLeftTopContainer,
      @NonNull CropHandlerView resizableAreaRightBottom,
      @NonNull LinearLayout resizableAreaRightBottomContainer,
      @NonNull CropHandlerView resizableAreaRightTop,
      @NonNull LinearLayout resizableAreaRightTopContainer,
      @NonNull ToolbarView resizableAreaToolbarView, @NonNull TextButtonLayout textButtonLayout,
      @NonNull TextExtractionView textExtractionView) {
    this.rootView = rootView;
    this.aiSelectGuideText = aiSelectGuideText;
    this.capsuleContainer = capsuleContainer;
    this.capsuleRootLayout = capsuleRootLayout;
    this.closeButton = closeButton;
    this.feedbackButtonNegative = feedbackButtonNegative;
    this.feedbackButtonPositive = feedbackButtonPositive;
    this.feedbackContainer = feedbackContainer;
    this.gifAnimationView = gifAnimationView;
    this.loadingIcon = loadingIcon;
    this.mainRootView = mainRootView;
    this.moreRootLayout = moreRootLayout;
    this.objectCaptureLayout = objectCaptureLayout;
    this.objectCaptureResultLayout = objectCaptureResultLayout;
    this.overlayView = overlayView;
    this.resizableAreaContainer = resizableAreaContainer;
    this.resizableAreaLeftBottom = resizableAreaLeftBottom;
    this.resizableAreaLeftBottomContainer = resizableAreaLeftBottomContainer;
    this.resizableAreaLeftTop = resizableAreaLeftTop;
    this.resizableAreaLeftTopContainer = resizableAreaLeftTopContainer;
    this.resizableAreaRightBottom = resizableAreaRightBottom;
    this.resizableAreaRightBottomContainer = resizableAreaRightBottomContainer;
    this.resizableAreaRightTop = resizableAreaRightTop;
    this.resizableAreaRightTopContainer = resizableAreaRightTopContainer;
    this.resizableAreaToolbarView = resizableAreaToolbarView;
    this.textButtonLayout = textButtonLayout;
    this.textExtractionView = textExtractionView;
  }

  @NonNull
  public static AiSelectMainLayoutBinding bind(@NonNull View view) {
    // Declared outside the labelled block so its last value survives a break and names the view
    // that was not found.
    int id;
    // Labelled block used as an early exit: each failed lookup breaks to the throw below instead
    // of nesting checks.
    missingId: {
      id = AiAssistResources.id.ai_select_guide_text;
      // Lookups run in this order, so when several views are missing, the error names the earliest
      // one, starting with ai_select_guide_text.
      GuideTextView aiSelectGuideText = (GuideTextView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (aiSelectGuideText == null) {
        break missingId;
      }

      id = AiAssistResources.id.capsule_container;
      LinearLayout capsuleContainer = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (capsuleContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.capsule_root_layout;
      LinearLayout capsuleRootLayout = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (capsuleRootLayout == null) {
        break missingId;
      }

      id = AiAssistResources.id.close_button;
      LinearLayout closeButton = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (closeButton == null) {
        break missingId;
      }

      id = AiAssistResources.id.feedback_button_negative;
      LinearLayout feedbackButtonNegative = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (feedbackButtonNegative == null) {
        break missingId;
      }

      id = AiAssistResources.id.feedback_button_positive;
      LinearLayout feedbackButtonPositive = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (feedbackButtonPositive == null) {
        break missingId;
      }

      id = AiAssistResources.id.feedback_container;
      LinearLayout feedbackContainer = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.gif_animation_view;
      ImageView gifAnimationView = (ImageView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (gifAnimationView == null) {
        break missingId;
      }

      id = AiAssistResources.id.loading_icon;
      ImageView loadingIcon = (ImageView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (loadingIcon == null) {
        break missingId;
      }

      // No lookup: mainRootView is the view passed to bind, the same FrameLayout later stored as
      // rootView, so it can never be the reported missing id.
      FrameLayout mainRootView = (FrameLayout) view;

      id = AiAssistResources.id.more_root_layout;
      // Casting a null result succeeds, so a missing view still reaches the null check; only a
      // view of the wrong class fails earlier.
      MoreButtonLayout moreRootLayout = (MoreButtonLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (moreRootLayout == null) {
        break missingId;
      }

      id = AiAssistResources.id.objectCaptureLayout;
      // These two ids are camelCase, unlike the rest, and the layout must use exactly these names
      // for the lookups to match.
      ObjectCaptureFrameLayout objectCaptureLayout = (ObjectCaptureFrameLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (objectCaptureLayout == null) {
        break missingId;
      }

      id = AiAssistResources.id.objectCaptureResultLayout;
      FrameLayout objectCaptureResultLayout = (FrameLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (objectCaptureResultLayout == null) {
        break missingId;
      }

      id = AiAssistResources.id.overlay_view;
      OverlayView overlayView = (OverlayView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (overlayView == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_container;
      FrameLayout resizableAreaContainer = (FrameLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaContainer == null) {
        break missingId;
      }

      // Each handle is looked up just before its container, so a layout missing both left-bottom
      // views reports resizable_area_left_bottom.
      id = AiAssistResources.id.resizable_area_left_bottom;
      CropHandlerView resizableAreaLeftBottom = (CropHandlerView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaLeftBottom == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_left_bottom_container;
      LinearLayout resizableAreaLeftBottomContainer = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaLeftBottomContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_left_top;
      CropHandlerView resizableAreaLeftTop = (CropHandlerView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaLeftTop == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_left_top_container;
      LinearLayout resizableAreaLeftTopContainer = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaLeftTopContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_right_bottom;
      CropHandlerView resizableAreaRightBottom = (CropHandlerView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaRightBottom == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_right_bottom_container;
      LinearLayout resizableAreaRightBottomContainer = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaRightBottomContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_right_top;
      CropHandlerView resizableAreaRightTop = (CropHandlerView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaRightTop == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_right_top_container;
      LinearLayout resizableAreaRightTopContainer = (LinearLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaRightTopContainer == null) {
        break missingId;
      }

      id = AiAssistResources.id.resizable_area_toolbar_view;
      ToolbarView resizableAreaToolbarView = (ToolbarView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (resizableAreaToolbarView == null) {
        break missingId;
      }

      id = AiAssistResources.id.text_button_layout;
      TextButtonLayout textButtonLayout = (TextButtonLayout) ChildViewFinder.findViewByIdRecursive(id,view);
      if (textButtonLayout == null) {
        break missingId;
      }

      id = AiAssistResources.id.text_extraction_view;
      TextExtractionView textExtractionView = (TextExtractionView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (textExtractionView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and many neighbors share a type,
      // such as the LinearLayout corner containers, so a swap still compiles but binds the wrong
      // views.
      return new AiSelectMainLayoutBinding((FrameLayout) view, aiSelectGuideText, capsuleContainer,
          capsuleRootLayout, closeButton, feedbackButtonNegative, feedbackButtonPositive,
          feedbackContainer, gifAnimationView, loadingIcon, mainRootView, moreRootLayout,
          objectCaptureLayout, objectCaptureResultLayout, overlayView, resizableAreaContainer,
          resizableAreaLeftBottom, resizableAreaLeftBottomContainer, resizableAreaLeftTop,
          resizableAreaLeftTopContainer, resizableAreaRightBottom, resizableAreaRightBottomContainer,
          resizableAreaRightTop, resizableAreaRightTopContainer, resizableAreaToolbarView,
          textButtonLayout, textExtractionView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // if the view's Resources do not know that id, it throws Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
