/*
 * Binds the profile size settings layout: two ImageViews, a FrameLayout container, a SeslSeekBar
 * and two TextViews under a LinearLayout root. bind looks up the six children in a fixed order and
 * either builds the binding from them or throws, naming the first one absent. Both inflate
 * overloads end in that call.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class SettingsProfileSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingProfileBackground;

  @NonNull
  public final ImageView settingProfileCenterPip;

  @NonNull
  public final FrameLayout settingProfileContainer;

  @NonNull
  public final TextView settingsProfileLargeText;

  /**
   * The seek bar is the SeslSeekBar type, so the view under settings_profile_seek_bar must be that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final SeslSeekBar settingsProfileSeekBar;

  @NonNull
  public final TextView settingsProfileSmallText;

  /**
   * Private; only bind constructs instances, and only after every argument has been found
   * non-null.
   */
  private SettingsProfileSizeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView settingProfileBackground, @NonNull ImageView settingProfileCenterPip,
      @NonNull FrameLayout settingProfileContainer, @NonNull TextView settingsProfileLargeText,
      @NonNull SeslSeekBar settingsProfileSeekBar, @NonNull TextView settingsProfileSmallText) {
    this.rootView = rootView;
    this.settingProfileBackground = settingProfileBackground;
    this.settingProfileCenterPip = settingProfileCenterPip;
    this.settingProfileContainer = settingProfileContainer;
    this.settingsProfileLargeText = settingsProfileLargeText;
    this.settingsProfileSeekBar = settingsProfileSeekBar;
    this.settingsProfileSmallText = settingsProfileSmallText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProfileSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the new root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfileSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent receives the root before bind runs, so a bind failure
    // leaves the unbound root already inside parent.
    View root = inflater.inflate(R.layout.settings_profile_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfileSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.setting_profile_background;
      ImageView settingProfileBackground = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (settingProfileBackground == null) {
        break missingId;
      }

      // Order decides which id is reported: with both setting_profile_center_pip and
      // settings_profile_seek_bar missing, the break fires here and the seek bar's id is never
      // reached.
      id = R.id.setting_profile_center_pip;
      ImageView settingProfileCenterPip = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (settingProfileCenterPip == null) {
        break missingId;
      }

      id = R.id.setting_profile_container;
      FrameLayout settingProfileContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (settingProfileContainer == null) {
        break missingId;
      }

      id = R.id.settings_profile_large_text;
      TextView settingsProfileLargeText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (settingsProfileLargeText == null) {
        break missingId;
      }

      id = R.id.settings_profile_seek_bar;
      SeslSeekBar settingsProfileSeekBar = (SeslSeekBar) ChildViewFinder.findChildViewById(id, rootView);
      if (settingsProfileSeekBar == null) {
        break missingId;
      }

      id = R.id.settings_profile_small_text;
      TextView settingsProfileSmallText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (settingsProfileSmallText == null) {
        break missingId;
      }

      // Every local here is non-null, so the constructor's @NonNull contract holds; the root cast
      // fails with ClassCastException unless the layout's root is a LinearLayout.
      return new SettingsProfileSizeBinding((LinearLayout) rootView, settingProfileBackground,
          settingProfileCenterPip, settingProfileContainer, settingsProfileLargeText,
          settingsProfileSeekBar, settingsProfileSmallText);
    }
    // id equals the constant of the failing lookup; getResourceName expands it to the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
