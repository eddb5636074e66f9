/*
 * Gives typed access to the hero layout: inflate builds R.layout.flash_annotate_hero_layout and
 * passes it to bind, which requires a HeroRectangleView and a FrameLayout under the root and fails
 * with NullPointerException naming the first one not found. Each binding holds the views found at
 * bind time in final fields, so a re-inflated layout needs a new binding.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.customview.HeroRectangleView;
import com.samsung.android.app.smartcapture.screenwriter.R;

public final class FlashAnnotateHeroLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeroRectangleView heroBlockLayout;

  @NonNull
  public final FrameLayout smartCropIconRootLayout;

  private FlashAnnotateHeroLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull HeroRectangleView heroBlockLayout,
      @NonNull FrameLayout smartCropIconRootLayout) {
    this.rootView = rootView;
    this.heroBlockLayout = heroBlockLayout;
    this.smartCropIconRootLayout = smartCropIconRootLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashAnnotateHeroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashAnnotateHeroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView attaches the root to parent only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.flash_annotate_hero_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashAnnotateHeroLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.heroBlock_layout;
      // A view under this id that is not a HeroRectangleView fails the cast with
      // ClassCastException before the null check is reached.
      HeroRectangleView heroBlockLayout = (HeroRectangleView) ChildViewFinder.findViewById(id, rootView);
      if (heroBlockLayout == null) {
        break missingId;
      }

      id = R.id.smart_crop_icon_root_layout;
      FrameLayout smartCropIconRootLayout = (FrameLayout) ChildViewFinder.findViewById(id, rootView);
      if (smartCropIconRootLayout == null) {
        break missingId;
      }

      return new FlashAnnotateHeroLayoutBinding((FrameLayout) rootView, heroBlockLayout,
          smartCropIconRootLayout);
    }
    // Reached only through break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
