/*
 * Binds the fold first-time-use layout: bind looks up eleven required children of the root
 * ConstraintLayout (animation views, a button frame, step texts and guidelines) and stores them in
 * final fields. The inflate overloads inflate the layout and delegate to bind, and getRoot exposes
 * the root through getRootConstraintLayout. Lookups run in a fixed order and stop at the first
 * miss, so only that view's name appears in the error.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.aidrawing.R;

public final class AiDrawingFoldFtuLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ftuLottie;

  @NonNull
  public final LottieAnimationView ftuLottieForButton;

  @NonNull
  public final FrameLayout ftuStartButton;

  @NonNull
  public final TextView ftuTextStep0;

  @NonNull
  public final TextView ftuTextStep1;

  @NonNull
  public final TextView ftuTextStep2;

  @NonNull
  public final Guideline guideLineBegin;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineForButton;

  @NonNull
  public final Guideline guideLineForFtuAnimation;

  @NonNull
  public final Guideline guideLineForText;

  @NonNull
  public static AiDrawingFoldFtuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootConstraintLayout();
  }

  @NonNull
  public static AiDrawingFoldFtuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without
    // attaching; attaching happens by hand only when requested, and then the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.ai_drawing_fold_ftu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRootConstraintLayout() {
    return  rootView;
  }

  /**
   * Private so that instances come only from bind, which checks every argument for null first; the
   * fields are final and never reassigned.
   */
  private AiDrawingFoldFtuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ftuLottie, @NonNull LottieAnimationView ftuLottieForButton,
      @NonNull FrameLayout ftuStartButton, @NonNull TextView ftuTextStep0,
      @NonNull TextView ftuTextStep1, @NonNull TextView ftuTextStep2,
      @NonNull Guideline guideLineBegin, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineForButton, @NonNull Guideline guideLineForFtuAnimation,
      @NonNull Guideline guideLineForText) {
    this.rootView = rootView;
    this.ftuLottie = ftuLottie;
    this.ftuLottieForButton = ftuLottieForButton;
    this.ftuStartButton = ftuStartButton;
    this.ftuTextStep0 = ftuTextStep0;
    this.ftuTextStep1 = ftuTextStep1;
    this.ftuTextStep2 = ftuTextStep2;
    this.guideLineBegin = guideLineBegin;
    this.guideLineEnd = guideLineEnd;
    this.guideLineForButton = guideLineForButton;
    this.guideLineForFtuAnimation = guideLineForFtuAnimation;
    this.guideLineForText = guideLineForText;
  }

  @NonNull
  public static AiDrawingFoldFtuLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before searching, so after a
    // break it names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.ftu_lottie;
      LottieAnimationView ftuLottie = ChildViewFinder.find(id, rootView);
      if (ftuLottie == null) {
        break missingId;
      }

      id = R.id.ftu_lottie_for_button;
      LottieAnimationView ftuLottieForButton = ChildViewFinder.find(id, rootView);
      if (ftuLottieForButton == null) {
        break missingId;
      }

      id = R.id.ftu_start_button;
      FrameLayout ftuStartButton = ChildViewFinder.find(id, rootView);
      if (ftuStartButton == null) {
        break missingId;
      }

      id = R.id.ftu_text_step0;
      TextView ftuTextStep0 = ChildViewFinder.find(id, rootView);
      if (ftuTextStep0 == null) {
        break missingId;
      }

      id = R.id.ftu_text_step1;
      TextView ftuTextStep1 = ChildViewFinder.find(id, rootView);
      if (ftuTextStep1 == null) {
        break missingId;
      }

      id = R.id.ftu_text_step2;
      TextView ftuTextStep2 = ChildViewFinder.find(id, rootView);
      if (ftuTextStep2 == null) {
        break missingId;
      }

      // Example: if the first six lookups succeed but guide_line_begin is absent, id equals
      // R.id.guide_line_begin at the break and the exception names that resource, while the later
      // guidelines are never searched.
      id = R.id.guide_line_begin;
      Guideline guideLineBegin = ChildViewFinder.find(id, rootView);
      if (guideLineBegin == null) {
        break missingId;
      }

      id = R.id.guide_line_end;
      Guideline guideLineEnd = ChildViewFinder.find(id, rootView);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guide_line_for_button;
      Guideline guideLineForButton = ChildViewFinder.find(id, rootView);
      if (guideLineForButton == null) {
        break missingId;
      }

      id = R.id.guide_line_for_ftu_animation;
      Guideline guideLineForFtuAnimation = ChildViewFinder.find(id, rootView);
      if (guideLineForFtuAnimation == null) {
        break missingId;
      }

      id = R.id.guide_line_for_text;
      Guideline guideLineForText = ChildViewFinder.find(id, rootView);
      if (guideLineForText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new AiDrawingFoldFtuLayoutBinding((ConstraintLayout) rootView, ftuLottie,
          ftuLottieForButton, ftuStartButton, ftuTextStep0, ftuTextStep1, ftuTextStep2,
          guideLineBegin, guideLineEnd, guideLineForButton, guideLineForFtuAnimation,
          guideLineForText);
    }
    // getResourceName turns the numeric id back into its resource name for the message, and the
    // NullPointerException marks a required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
