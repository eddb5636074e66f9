/*
 * Binds the screenshot toolbar settings layout, mixing required and optional children. inflate
 * creates the tree and bind resolves an animation image, a description title and summary, two
 * padding views and a container layout. The animation, the two description texts and the container
 * must exist or a NullPointerException naming the missing id is thrown; the padding views may be
 * null, so callers must check them before use. The root is kept as a plain View, so bind casts
 * nothing and accepts any root type.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.R;

public final class SettingsScreenshotToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animation;

  @NonNull
  public final TextView descriptionSummary;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * Null when the layout in use does not contain padding_view_end; bind does not require it.
   */
  @Nullable
  public final View paddingViewEnd;

  @Nullable
  public final View paddingViewStart;

  @NonNull
  public final LinearLayout screenshotToolbarLayoutContainer;

  private SettingsScreenshotToolbarLayoutBinding(@NonNull View rootView,
      @NonNull ImageView animation, @NonNull TextView descriptionSummary,
      @NonNull TextView descriptionTitle, @Nullable View paddingViewEnd,
      @Nullable View paddingViewStart, @NonNull LinearLayout screenshotToolbarLayoutContainer) {
    this.rootView = rootView;
    this.animation = animation;
    this.descriptionSummary = descriptionSummary;
    this.descriptionTitle = descriptionTitle;
    this.paddingViewEnd = paddingViewEnd;
    this.paddingViewStart = paddingViewStart;
    this.screenshotToolbarLayoutContainer = screenshotToolbarLayoutContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenshotToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenshotToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.settings_screenshot_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenshotToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animation;
      ImageView animation = ChildViewFinder.findChildViewById(id, rootView);
      if (animation == null) {
        break missingId;
      }

      id = R.id.description_summary;
      TextView descriptionSummary = ChildViewFinder.findChildViewById(id, rootView);
      if (descriptionSummary == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ChildViewFinder.findChildViewById(id, rootView);
      if (descriptionTitle == null) {
        break missingId;
      }

      // The padding views may be absent and are not required.
      View paddingViewEnd = ChildViewFinder.findChildViewById(R.id.padding_view_end, rootView);

      // Neither padding lookup assigns id or breaks, so a missing padding view never appears in
      // the error message.
      View paddingViewStart = ChildViewFinder.findChildViewById(R.id.padding_view_start, rootView);

      // The container is checked after the optional views; if it alone is absent, id is
      // screenshot_toolbar_layout_container and that name is reported.
      id = R.id.screenshot_toolbar_layout_container;
      LinearLayout screenshotToolbarLayoutContainer = ChildViewFinder.findChildViewById(id, rootView);
      if (screenshotToolbarLayoutContainer == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View type of the root field.
      return new SettingsScreenshotToolbarLayoutBinding(rootView, animation, descriptionSummary,
          descriptionTitle, paddingViewEnd, paddingViewStart, screenshotToolbarLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
