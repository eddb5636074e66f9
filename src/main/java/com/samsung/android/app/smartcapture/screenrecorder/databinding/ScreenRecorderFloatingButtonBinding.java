/*
 * Gives typed, non-null access to every identified view of the screen_recorder_floating_button
 * layout. inflate creates the view tree, optionally adds it to a parent, then passes the root to
 * bind. bind looks up all 32 child views by ID in a fixed order and stops at the first one the
 * lookup returns null for. Otherwise it hands them all, with the root cast to FrameLayout, to the
 * private constructor. Callers reach the views through public final fields, so each binding stays
 * tied to the one view tree it was built from.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.toolbar.view.screenrecorder.OutLineTextView;

/**
 * Instances come only from bind, since the constructor is private; the class holds no state beyond
 * the view references.
 */
public final class ScreenRecorderFloatingButtonBinding {
  /**
   * Kept private and exposed through getRoot and getRootView; it is the same object bind received,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds a reference into the inflated tree, not a copy, so changes made
   * through a field act on the views in that tree.
   */
  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final ImageView countdownImage;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final ProgressBar countdownProgress;

  @NonNull
  public final LinearLayout drawLayout;

  @NonNull
  public final ImageView handleButton;

  @NonNull
  public final LinearLayout handleButtonLayout;

  @NonNull
  public final FrameLayout handlerLayout;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final LinearLayout pauseStopLayout;

  @NonNull
  public final ImageView penButton;

  /**
   * penColor1 through penColor8 are separate fields bound from pen_color_1 to pen_color_8; code
   * that treats them as a set has to list all eight itself.
   */
  @NonNull
  public final ImageView penColor1;

  @NonNull
  public final ImageView penColor2;

  @NonNull
  public final ImageView penColor3;

  @NonNull
  public final ImageView penColor4;

  @NonNull
  public final ImageView penColor5;

  @NonNull
  public final ImageView penColor6;

  @NonNull
  public final ImageView penColor7;

  @NonNull
  public final ImageView penColor8;

  @NonNull
  public final ImageView penColorButton;

  @NonNull
  public final FrameLayout penColorLayout;

  @NonNull
  public final FrameLayout penSettingLayout;

  @NonNull
  public final SeekBar penSizeSeekBar;

  @NonNull
  public final ImageView pointerButton;

  @NonNull
  public final ImageView profileButton;

  /**
   * Typed as the project's OutLineTextView, so the cast in bind fails unless the layout declares
   * that class or a subclass for record_time_text.
   */
  @NonNull
  public final OutLineTextView recordTimeText;

  @NonNull
  public final FrameLayout recordTimerTextLayout;

  @NonNull
  public final ImageView redoButton;

  /**
   * The only android.widget.Button field; the cast in bind fails if the layout declares
   * skip_countdown_button as some other view class.
   */
  @NonNull
  public final Button skipCountdownButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final ImageView undoButton;

  /**
   * Inflates without a parent, so the root gets no layout params from a container; the caller adds
   * it with its own params if needed.
   */
  @NonNull
  public static ScreenRecorderFloatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's layout
    // attributes. Attach is forced false and done below, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.screen_recorder_floating_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when attachToParent is true and a child is missing, the
    // exception comes after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderFloatingButtonBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each lookup breaks out of this labeled block on null; reaching the return means all 32 views
    // were found.
    missingId: {
      // Lookups run in alphabetical order of resource names. If both pen_color_3 and undo_button
      // were absent, the break at pen_color_3 comes first, and the message names only it.
      id = R.id.button_layout;
      // Each cast to the field's type throws ClassCastException, not the NullPointerException
      // below, when a view has the right ID but a different class.
      FrameLayout buttonLayout = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.countdown_image;
      ImageView countdownImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (countdownImage == null) {
        break missingId;
      }

      id = R.id.countdown_layout;
      LinearLayout countdownLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.countdown_progress;
      ProgressBar countdownProgress = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
      if (countdownProgress == null) {
        break missingId;
      }

      id = R.id.draw_layout;
      LinearLayout drawLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (drawLayout == null) {
        break missingId;
      }

      id = R.id.handle_button;
      ImageView handleButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (handleButton == null) {
        break missingId;
      }

      id = R.id.handle_button_layout;
      LinearLayout handleButtonLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (handleButtonLayout == null) {
        break missingId;
      }

      id = R.id.handler_layout;
      FrameLayout handlerLayout = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (handlerLayout == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      LinearLayout normalLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageView pauseButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.pause_stop_layout;
      LinearLayout pauseStopLayout = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (pauseStopLayout == null) {
        break missingId;
      }

      id = R.id.pen_button;
      ImageView penButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penButton == null) {
        break missingId;
      }

      id = R.id.pen_color_1;
      ImageView penColor1 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor1 == null) {
        break missingId;
      }

      id = R.id.pen_color_2;
      ImageView penColor2 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor2 == null) {
        break missingId;
      }

      id = R.id.pen_color_3;
      ImageView penColor3 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor3 == null) {
        break missingId;
      }

      id = R.id.pen_color_4;
      ImageView penColor4 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor4 == null) {
        break missingId;
      }

      id = R.id.pen_color_5;
      ImageView penColor5 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor5 == null) {
        break missingId;
      }

      id = R.id.pen_color_6;
      ImageView penColor6 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor6 == null) {
        break missingId;
      }

      id = R.id.pen_color_7;
      ImageView penColor7 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor7 == null) {
        break missingId;
      }

      id = R.id.pen_color_8;
      ImageView penColor8 = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColor8 == null) {
        break missingId;
      }

      id = R.id.pen_color_button;
      ImageView penColorButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (penColorButton == null) {
        break missingId;
      }

      id = R.id.pen_color_layout;
      FrameLayout penColorLayout = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (penColorLayout == null) {
        break missingId;
      }

      id = R.id.pen_setting_layout;
      FrameLayout penSettingLayout = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (penSettingLayout == null) {
        break missingId;
      }

      id = R.id.pen_size_seek_bar;
      SeekBar penSizeSeekBar = (SeekBar) ChildViewFinder.findChildViewById(id, rootView);
      if (penSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.pointer_button;
      ImageView pointerButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (pointerButton == null) {
        break missingId;
      }

      id = R.id.profile_button;
      ImageView profileButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.record_time_text;
      OutLineTextView recordTimeText = (OutLineTextView) ChildViewFinder.findChildViewById(id, rootView);
      if (recordTimeText == null) {
        break missingId;
      }

      id = R.id.record_timer_text_layout;
      FrameLayout recordTimerTextLayout = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (recordTimerTextLayout == null) {
        break missingId;
      }

      id = R.id.redo_button;
      ImageView redoButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.skip_countdown_button;
      Button skipCountdownButton = (Button) ChildViewFinder.findChildViewById(id, rootView);
      if (skipCountdownButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      ImageView stopButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.undo_button;
      ImageView undoButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (undoButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a FrameLayout.
      // Arguments must follow the constructor's parameter order exactly, since many neighbours
      // share a type and a swap would still compile.
      return new ScreenRecorderFloatingButtonBinding((FrameLayout) rootView, buttonLayout,
          countdownImage, countdownLayout, countdownProgress, drawLayout, handleButton,
          handleButtonLayout, handlerLayout, normalLayout, pauseButton, pauseStopLayout, penButton,
          penColor1, penColor2, penColor3, penColor4, penColor5, penColor6, penColor7, penColor8,
          penColorButton, penColorLayout, penSettingLayout, penSizeSeekBar, pointerButton,
          profileButton, recordTimeText, recordTimerTextLayout, redoButton, skipCountdownButton,
          stopButton, undoButton);
    }
    // getResourceName gives the package:type/entry form, so a missing undo_button yields a message
    // ending in id/undo_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as getRootView, typed as View for callers that only need a generic
   * root.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  /**
   * Gives the narrower FrameLayout type. The name matches View.getRootView, but this class is not
   * a View, so nothing is overridden.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Stores the references as given without checking them; the non-null guarantee on the fields
   * rests on bind having rejected nulls first.
   */
  private ScreenRecorderFloatingButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonLayout, @NonNull ImageView countdownImage,
      @NonNull LinearLayout countdownLayout, @NonNull ProgressBar countdownProgress,
      @NonNull LinearLayout drawLayout, @NonNull ImageView handleButton,
      @NonNull LinearLayout handleButtonLayout, @NonNull FrameLayout handlerLayout,
      @NonNull LinearLayout normalLayout, @NonNull ImageView pauseButton,
      @NonNull LinearLayout pauseStopLayout, @NonNull ImageView penButton,
      @NonNull ImageView penColor1, @NonNull ImageView penColor2, @NonNull ImageView penColor3,
      @NonNull ImageView penColor4, @NonNull ImageView penColor5, @NonNull ImageView penColor6,
      @NonNull ImageView penColor7, @NonNull ImageView penColor8, @NonNull ImageView penColorButton,
      @NonNull FrameLayout penColorLayout, @NonNull FrameLayout penSettingLayout,
      @NonNull SeekBar penSizeSeekBar, @NonNull ImageView pointerButton,
      @NonNull ImageView profileButton, @NonNull OutLineTextView recordTimeText,
      @NonNull FrameLayout recordTimerTextLayout, @NonNull ImageView redoButton,
      @NonNull Button skipCountdownButton, @NonNull ImageView stopButton,
      @NonNull ImageView undoButton) {
    // Assignment order mirrors the parameter list; every field is final and set once here.
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.countdownImage = countdownImage;
    this.countdownLayout = countdownLayout;
    this.countdownProgress = countdownProgress;
    this.drawLayout = drawLayout;
    this.handleButton = handleButton;
    this.handleButtonLayout = handleButtonLayout;
    this.handlerLayout = handlerLayout;
    this.normalLayout = normalLayout;
    this.pauseButton = pauseButton;
    this.pauseStopLayout = pauseStopLayout;
    this.penButton = penButton;
    this.penColor1 = penColor1;
    this.penColor2 = penColor2;
    this.penColor3 = penColor3;
    this.penColor4 = penColor4;
    this.penColor5 = penColor5;
    this.penColor6 = penColor6;
    this.penColor7 = penColor7;
    this.penColor8 = penColor8;
    this.penColorButton = penColorButton;
    this.penColorLayout = penColorLayout;
    this.penSettingLayout = penSettingLayout;
    this.penSizeSeekBar = penSizeSeekBar;
    this.pointerButton = pointerButton;
    this.profileButton = profileButton;
    this.recordTimeText = recordTimeText;
    this.recordTimerTextLayout = recordTimerTextLayout;
    this.redoButton = redoButton;
    this.skipCountdownButton = skipCountdownButton;
    this.stopButton = stopButton;
    this.undoButton = undoButton;
  }
}
