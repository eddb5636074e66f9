/*
 * Wraps the main background layout: inflate builds ai_select_main_background_layout and hands it
 * to bind. bind requires a background_view ImageView and throws NullPointerException naming that
 * id when the lookup returns null. sspBackground is not looked up, since it is the root
 * FrameLayout itself, so it and getRootView return the same object.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.R;

public final class AiSelectMainBackgroundLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final FrameLayout sspBackground;

  @NonNull
  public static AiSelectMainBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unused")
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static AiSelectMainBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's root rather than the parent, which
    // is added to by hand below.
    View root = inflater.inflate(R.layout.ai_select_main_background_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  private AiSelectMainBackgroundLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundView, @NonNull FrameLayout sspBackground) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.sspBackground = sspBackground;
  }

  @NonNull
  public static AiSelectMainBackgroundLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.background_view;
      ImageView backgroundView = (ImageView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (backgroundView == null) {
        break missingId;
      }

      // Takes the root instead of searching for a child, so this field and rootView hold the same
      // FrameLayout; a root of another class fails this cast.
      FrameLayout sspBackground = (FrameLayout) view;

      return new AiSelectMainBackgroundLayoutBinding((FrameLayout) view, backgroundView,
          sspBackground);
    }
    // Reached only through break missingId, when id still holds background_view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
