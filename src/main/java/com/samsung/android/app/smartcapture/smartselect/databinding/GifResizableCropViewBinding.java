/*
 * Binds the views of the gif_resizable_crop_view layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each of twenty-four child views by id, casts each to its declared type and
 * passes them all to the private constructor. Lookup stops at the first id that yields null, and
 * bind then throws a NullPointerException naming that id, so a returned binding has every field
 * set. The root must be a FrameLayout, because bind casts it to one.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.toolbar.view.screenrecorder.OutLineTextView;

/**
 * Holds one reference per looked-up view plus the root. Every field is final and assigned once in
 * the constructor, so a binding keeps pointing at the view tree it was bound to, even if that tree
 * is later replaced.
 */
public final class GifResizableCropViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared with the OutLineTextView type, so bind casts the looked-up view to that class. A
   * layout that puts another view type under this id fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final OutLineTextView currentFileSizeText;

  @NonNull
  public final OutLineTextView currentFileTimeText;

  @NonNull
  public final LinearLayout fileSizeContainer;

  @NonNull
  public final ImageView gifCropMoveHandleBottom;

  @NonNull
  public final ImageView gifCropMoveHandleLeft;

  @NonNull
  public final ImageView gifCropMoveHandleRight;

  @NonNull
  public final ImageView gifCropMoveHandleTop;

  @NonNull
  public final FrameLayout gifMoveHandleContainer;

  @NonNull
  public final RelativeLayout gifMoveHandlerArrowContainer;

  @NonNull
  public final ImageView gifRecordImage;

  @NonNull
  public final LinearLayout gifToolbarContainerView;

  @NonNull
  public final FrameLayout gifToolbarRecordContainerView;

  @NonNull
  public final LinearLayout qualitySelectContainer;

  @NonNull
  public final Spinner qualitySelectSpinner;

  @NonNull
  public final TextView qualitySelectText;

  @NonNull
  public final FrameLayout recordAreaCloseButton;

  @NonNull
  public final ImageView recordAreaMovingButton;

  @NonNull
  public final LinearLayout recordButtonContainer;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final FrameLayout stopAreaToolbarCloseBtn;

  @NonNull
  public final LinearLayout stopButton;

  @NonNull
  public final FrameLayout stopButtonBackground;

  @NonNull
  public final FrameLayout stopButtonContainer;

  @NonNull
  public final TextView stopText;

  /**
   * Only bind calls this constructor, after checking that every argument is non-null. It stores
   * each reference, and its parameter order matches the argument order in bind.
   */
  private GifResizableCropViewBinding(@NonNull FrameLayout rootView,
      @NonNull OutLineTextView currentFileSizeText, @NonNull OutLineTextView currentFileTimeText,
      @NonNull LinearLayout fileSizeContainer, @NonNull ImageView gifCropMoveHandleBottom,
      @NonNull ImageView gifCropMoveHandleLeft, @NonNull ImageView gifCropMoveHandleRight,
      @NonNull ImageView gifCropMoveHandleTop, @NonNull FrameLayout gifMoveHandleContainer,
      @NonNull RelativeLayout gifMoveHandlerArrowContainer, @NonNull ImageView gifRecordImage,
      @NonNull LinearLayout gifToolbarContainerView,
      @NonNull FrameLayout gifToolbarRecordContainerView,
      @NonNull LinearLayout qualitySelectContainer, @NonNull Spinner qualitySelectSpinner,
      @NonNull TextView qualitySelectText, @NonNull FrameLayout recordAreaCloseButton,
      @NonNull ImageView recordAreaMovingButton, @NonNull LinearLayout recordButtonContainer,
      @NonNull TextView recordText, @NonNull FrameLayout stopAreaToolbarCloseBtn,
      @NonNull LinearLayout stopButton, @NonNull FrameLayout stopButtonBackground,
      @NonNull FrameLayout stopButtonContainer, @NonNull TextView stopText) {
    this.rootView = rootView;
    this.currentFileSizeText = currentFileSizeText;
    this.currentFileTimeText = currentFileTimeText;
    this.fileSizeContainer = fileSizeContainer;
    this.gifCropMoveHandleBottom = gifCropMoveHandleBottom;
    this.gifCropMoveHandleLeft = gifCropMoveHandleLeft;
    this.gifCropMoveHandleRight = gifCropMoveHandleRight;
    this.gifCropMoveHandleTop = gifCropMoveHandleTop;
    this.gifMoveHandleContainer = gifMoveHandleContainer;
    this.gifMoveHandlerArrowContainer = gifMoveHandlerArrowContainer;
    this.gifRecordImage = gifRecordImage;
    this.gifToolbarContainerView = gifToolbarContainerView;
    this.gifToolbarRecordContainerView = gifToolbarRecordContainerView;
    this.qualitySelectContainer = qualitySelectContainer;
    this.qualitySelectSpinner = qualitySelectSpinner;
    this.qualitySelectText = qualitySelectText;
    this.recordAreaCloseButton = recordAreaCloseButton;
    this.recordAreaMovingButton = recordAreaMovingButton;
    this.recordButtonContainer = recordButtonContainer;
    this.recordText = recordText;
    this.stopAreaToolbarCloseBtn = stopAreaToolbarCloseBtn;
    this.stopButton = stopButton;
    this.stopButtonBackground = stopButtonBackground;
    this.stopButtonContainer = stopButtonContainer;
    this.stopText = stopText;
  }

  /**
   * Returns the same FrameLayout instance that bind received, typed so callers can use layout
   * methods without their own cast.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root's layout attributes are not turned into parent
   * LayoutParams, and the view stays unattached until the caller adds it.
   */
  @NonNull
  public static GifResizableCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since that branch calls
   * parent.addView directly.
   */
  @NonNull
  public static GifResizableCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. When parent is given, it only supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.gif_resizable_crop_view, parent, false);
    // Attaching here, after inflation, lets bind receive the layout root in both cases. addView
    // uses the LayoutParams set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind comes after the addView above, so when attachToParent is true the
    // view is already attached at that point.
    return bind(root);
  }

  /**
   * Accepts an already inflated view tree whose root is a FrameLayout containing all the ids
   * below. It performs no inflation itself.
   */
  @NonNull
  public static GifResizableCropViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared error
    // code, with id still holding the failing id. Only a complete set of views reaches the return
    // inside.
    missingId: {
      id = R.id.current_file_size_text;
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported. For example, if both stop_button and stop_text are absent, the message
      // names stop_button.
      OutLineTextView currentFileSizeText = (OutLineTextView) ChildViewFinder.findChildViewById(id, rootView);
      // The code treats a null result as this id being absent under rootView. Breaking out here
      // skips every later lookup.
      if (currentFileSizeText == null) {
        break missingId;
      }

      id = R.id.current_file_time_text;
      OutLineTextView currentFileTimeText = (OutLineTextView) ChildViewFinder.findChildViewById(id, rootView);
      if (currentFileTimeText == null) {
        break missingId;
      }

      id = R.id.file_size_container;
      LinearLayout fileSizeContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (fileSizeContainer == null) {
        break missingId;
      }

      id = R.id.gif_crop_move_handle_bottom;
      ImageView gifCropMoveHandleBottom = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (gifCropMoveHandleBottom == null) {
        break missingId;
      }

      id = R.id.gif_crop_move_handle_left;
      ImageView gifCropMoveHandleLeft = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (gifCropMoveHandleLeft == null) {
        break missingId;
      }

      id = R.id.gif_crop_move_handle_right;
      ImageView gifCropMoveHandleRight = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (gifCropMoveHandleRight == null) {
        break missingId;
      }

      id = R.id.gif_crop_move_handle_top;
      ImageView gifCropMoveHandleTop = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (gifCropMoveHandleTop == null) {
        break missingId;
      }

      id = R.id.gif_move_handle_container;
      FrameLayout gifMoveHandleContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (gifMoveHandleContainer == null) {
        break missingId;
      }

      id = R.id.gif_move_handler_arrow_container;
      RelativeLayout gifMoveHandlerArrowContainer = (RelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (gifMoveHandlerArrowContainer == null) {
        break missingId;
      }

      id = R.id.gif_record_image;
      ImageView gifRecordImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (gifRecordImage == null) {
        break missingId;
      }

      id = R.id.gif_toolbar_container_view;
      LinearLayout gifToolbarContainerView = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (gifToolbarContainerView == null) {
        break missingId;
      }

      id = R.id.gif_toolbar_record_container_view;
      FrameLayout gifToolbarRecordContainerView = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (gifToolbarRecordContainerView == null) {
        break missingId;
      }

      id = R.id.quality_select_container;
      LinearLayout qualitySelectContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (qualitySelectContainer == null) {
        break missingId;
      }

      id = R.id.quality_select_spinner;
      Spinner qualitySelectSpinner = (Spinner) ChildViewFinder.findChildViewById(id, rootView);
      if (qualitySelectSpinner == null) {
        break missingId;
      }

      id = R.id.quality_select_text;
      TextView qualitySelectText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (qualitySelectText == null) {
        break missingId;
      }

      id = R.id.record_area_close_button;
      FrameLayout recordAreaCloseButton = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (recordAreaCloseButton == null) {
        break missingId;
      }

      id = R.id.record_area_moving_button;
      ImageView recordAreaMovingButton = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (recordAreaMovingButton == null) {
        break missingId;
      }

      id = R.id.record_button_container;
      LinearLayout recordButtonContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (recordButtonContainer == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.stop_area_toolbar_close_btn;
      FrameLayout stopAreaToolbarCloseBtn = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (stopAreaToolbarCloseBtn == null) {
        break missingId;
      }

      id = R.id.stop_button;
      LinearLayout stopButton = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.stop_button_background;
      FrameLayout stopButtonBackground = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (stopButtonBackground == null) {
        break missingId;
      }

      id = R.id.stop_button_container;
      FrameLayout stopButtonContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (stopButtonContainer == null) {
        break missingId;
      }

      id = R.id.stop_text;
      TextView stopText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (stopText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new GifResizableCropViewBinding((FrameLayout) rootView, currentFileSizeText,
          currentFileTimeText, fileSizeContainer, gifCropMoveHandleBottom, gifCropMoveHandleLeft,
          gifCropMoveHandleRight, gifCropMoveHandleTop, gifMoveHandleContainer,
          gifMoveHandlerArrowContainer, gifRecordImage, gifToolbarContainerView,
          gifToolbarRecordContainerView, qualitySelectContainer, qualitySelectSpinner,
          qualitySelectText, recordAreaCloseButton, recordAreaMovingButton, recordButtonContainer,
          recordText, stopAreaToolbarCloseBtn, stopButton, stopButtonBackground,
          stopButtonContainer, stopText);
    }
    // Runs only after a break, so id is the resource id whose lookup returned null.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name. Each binding shown here that
    // looks up children reports a missing view with this same exception and message form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
