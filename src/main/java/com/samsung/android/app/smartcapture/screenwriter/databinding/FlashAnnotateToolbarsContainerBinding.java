/*
 * Inflates or wraps the flash-annotate toolbars layout and exposes its root and the edit-setting
 * container as typed fields, throwing a NullPointerException when the required child is absent.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.screenwriter.R;

public final class FlashAnnotateToolbarsContainerBinding {

  public final RelativeLayout editSettingLayoutContainer;
  public final RelativeLayout flashAnnotateToolbarContainer;
  private final RelativeLayout rootView;

  /**
   * Inflates without a parent, so the caller must attach the returned root itself.
   */
  public static FlashAnnotateToolbarsContainerBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static FlashAnnotateToolbarsContainerBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // Attaching is done separately below so bind always receives the inflated root; viewGroup must
    // be non-null when attachToParent is true.
    View placeholder = layoutInflater.inflate(R.layout.flash_annotate_toolbars_container, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(placeholder);
    }
    return bind(placeholder);
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  private FlashAnnotateToolbarsContainerBinding(RelativeLayout relativeLayout,
      RelativeLayout relativeLayout2, RelativeLayout relativeLayout3) {
    rootView = relativeLayout;
    editSettingLayoutContainer = relativeLayout2;
    flashAnnotateToolbarContainer = relativeLayout3;
  }

  public static FlashAnnotateToolbarsContainerBinding bind(View view) {
    RelativeLayout relativeLayout = (RelativeLayout) ChildViewFinder.findChildViewById(
        R.id.edit_setting_layout_container, view);
    if (relativeLayout != null) {
      // The root serves as both rootView and flashAnnotateToolbarContainer, so these two fields
      // hold the same view; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FlashAnnotateToolbarsContainerBinding((RelativeLayout) view, relativeLayout,
          (RelativeLayout) view);
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_setting_layout_container)));
  }
}
