/*
 * Binds the erase-all popup layout by looking up its single required text view and wrapping it
 * together with the root LinearLayout. Both inflate overloads lead into bind, which fails at once
 * with the missing view's resource name.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.aidrawing.R;

public final class AiDrawingEraseAllPopupLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eraseAll;

  @NonNull
  public static AiDrawingEraseAllPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLinearLayout();
  }

  @NonNull
  public static AiDrawingEraseAllPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived from it; attaching is done by hand
    // below, so a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.ai_drawing_erase_all_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return  rootView;
  }

  private AiDrawingEraseAllPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eraseAll) {
    this.rootView = rootView;
    this.eraseAll = eraseAll;
  }

  @NonNull
  public static AiDrawingEraseAllPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below, and id still holds the id that
    // failed.
    missingId: {
      id = R.id.erase_all;
      TextView eraseAll = ChildViewFinder.find(id, rootView);
      if (eraseAll == null) {
        break missingId;
      }

      return new AiDrawingEraseAllPopupLayoutBinding((LinearLayout) rootView, eraseAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
