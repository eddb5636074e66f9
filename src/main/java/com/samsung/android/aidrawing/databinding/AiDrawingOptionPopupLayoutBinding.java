/*
 * Binds the option popup layout: bind finds eight required text views under the root ScrollView
 * and keeps them in final fields, while both inflate overloads inflate the layout and hand the
 * result to bind. Lookups run in a fixed order and stop at the first missing view, reporting its
 * resource name in a NullPointerException, so a caller gets either a fully populated binding or an
 * exception.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.aidrawing.R;

public final class AiDrawingOptionPopupLayoutBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView redo;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView startOver;

  @NonNull
  public final TextView transparency;

  @NonNull
  public final TextView undo;

  @NonNull
  public static AiDrawingOptionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootScrollView();
  }

  @NonNull
  public static AiDrawingOptionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand when asked, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_drawing_option_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ScrollView getRootScrollView() {
    return  rootView;
  }

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private AiDrawingOptionPopupLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView copy,
      @NonNull TextView redo, @NonNull TextView save, @NonNull TextView settings,
      @NonNull TextView share, @NonNull TextView startOver, @NonNull TextView transparency,
      @NonNull TextView undo) {
    this.rootView = rootView;
    this.copy = copy;
    this.redo = redo;
    this.save = save;
    this.settings = settings;
    this.share = share;
    this.startOver = startOver;
    this.transparency = transparency;
    this.undo = undo;
  }

  @NonNull
  public static AiDrawingOptionPopupLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.copy;
      TextView copy = ChildViewFinder.find(id, rootView);
      if (copy == null) {
        break missingId;
      }

      id = R.id.redo;
      TextView redo = ChildViewFinder.find(id, rootView);
      if (redo == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ChildViewFinder.find(id, rootView);
      if (save == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ChildViewFinder.find(id, rootView);
      if (settings == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ChildViewFinder.find(id, rootView);
      if (share == null) {
        break missingId;
      }

      id = R.id.start_over;
      TextView startOver = ChildViewFinder.find(id, rootView);
      if (startOver == null) {
        break missingId;
      }

      // Example: if copy through startOver are all found but transparency is not, the block breaks
      // here with id equal to R.id.transparency, and undo is never searched.
      id = R.id.transparency;
      TextView transparency = ChildViewFinder.find(id, rootView);
      if (transparency == null) {
        break missingId;
      }

      id = R.id.undo;
      TextView undo = ChildViewFinder.find(id, rootView);
      if (undo == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView, otherwise a ClassCastException is thrown
      // instead of a binding.
      return new AiDrawingOptionPopupLayoutBinding((ScrollView) rootView, copy, redo, save, settings,
          share, startOver, transparency, undo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
