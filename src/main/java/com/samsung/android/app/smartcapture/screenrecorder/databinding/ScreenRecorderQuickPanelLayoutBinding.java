/*
 * Wraps the quick panel layout as typed references to its toast text, two sub-headers, three
 * sound-type radio buttons and three video-quality radio buttons. Both inflate overloads end in
 * bind. bind looks up each child under the given root and builds the object only when all nine are
 * found; otherwise it throws, naming the first missing id. The references are final, so an
 * instance stays tied to the one view tree it was bound to.
 */
package com.samsung.android.app.smartcapture.screenrecorder.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class ScreenRecorderQuickPanelLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind casts the given root to LinearLayout, which
   * is why that is the type returned.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once an instance exists, because bind never reaches the
   * constructor while any lookup has returned null.
   */
  @NonNull
  public final TextView quickPanelSettingsToastText;

  @NonNull
  public final TextView quickPanelSubHeaderSound;

  @NonNull
  public final TextView quickPanelSubHeaderVideo;

  @NonNull
  public final RadioButton quickSettingsSoundTypeAll;

  @NonNull
  public final RadioButton quickSettingsSoundTypeMedia;

  @NonNull
  public final RadioButton quickSettingsSoundTypeMute;

  @NonNull
  public final RadioButton quickSettingsVideoQualityHigh;

  @NonNull
  public final RadioButton quickSettingsVideoQualityLow;

  @NonNull
  public final RadioButton quickSettingsVideoQualityMedium;

  private ScreenRecorderQuickPanelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quickPanelSettingsToastText, @NonNull TextView quickPanelSubHeaderSound,
      @NonNull TextView quickPanelSubHeaderVideo, @NonNull RadioButton quickSettingsSoundTypeAll,
      @NonNull RadioButton quickSettingsSoundTypeMedia,
      @NonNull RadioButton quickSettingsSoundTypeMute,
      @NonNull RadioButton quickSettingsVideoQualityHigh,
      @NonNull RadioButton quickSettingsVideoQualityLow,
      @NonNull RadioButton quickSettingsVideoQualityMedium) {
    this.rootView = rootView;
    this.quickPanelSettingsToastText = quickPanelSettingsToastText;
    this.quickPanelSubHeaderSound = quickPanelSubHeaderSound;
    this.quickPanelSubHeaderVideo = quickPanelSubHeaderVideo;
    this.quickSettingsSoundTypeAll = quickSettingsSoundTypeAll;
    this.quickSettingsSoundTypeMedia = quickSettingsSoundTypeMedia;
    this.quickSettingsSoundTypeMute = quickSettingsSoundTypeMute;
    this.quickSettingsVideoQualityHigh = quickSettingsVideoQualityHigh;
    this.quickSettingsVideoQualityLow = quickSettingsVideoQualityLow;
    this.quickSettingsVideoQualityMedium = quickSettingsVideoQualityMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRecorderQuickPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderQuickPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only lends layout parameters during
    // inflation and the attach is a separate addView below; with attachToParent true, a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.screen_recorder_quick_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderQuickPanelLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.quick_panel_settings_toast_text;
      TextView quickPanelSettingsToastText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (quickPanelSettingsToastText == null) {
        break missingId;
      }

      id = R.id.quick_panel_sub_header_sound;
      TextView quickPanelSubHeaderSound = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (quickPanelSubHeaderSound == null) {
        break missingId;
      }

      id = R.id.quick_panel_sub_header_video;
      TextView quickPanelSubHeaderVideo = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (quickPanelSubHeaderVideo == null) {
        break missingId;
      }

      id = R.id.quick_settings_sound_type_all;
      RadioButton quickSettingsSoundTypeAll = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (quickSettingsSoundTypeAll == null) {
        break missingId;
      }

      id = R.id.quick_settings_sound_type_media;
      // Example: if quick_settings_sound_type_media is absent, the first four lookups succeed and
      // id is left holding that constant. The break then skips the return below, the thrown
      // message names that resource, and later ids are not checked.
      RadioButton quickSettingsSoundTypeMedia = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (quickSettingsSoundTypeMedia == null) {
        break missingId;
      }

      id = R.id.quick_settings_sound_type_mute;
      RadioButton quickSettingsSoundTypeMute = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (quickSettingsSoundTypeMute == null) {
        break missingId;
      }

      id = R.id.quick_settings_video_quality_high;
      RadioButton quickSettingsVideoQualityHigh = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (quickSettingsVideoQualityHigh == null) {
        break missingId;
      }

      id = R.id.quick_settings_video_quality_low;
      RadioButton quickSettingsVideoQualityLow = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (quickSettingsVideoQualityLow == null) {
        break missingId;
      }

      id = R.id.quick_settings_video_quality_medium;
      RadioButton quickSettingsVideoQualityMedium = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (quickSettingsVideoQualityMedium == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; this cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new ScreenRecorderQuickPanelLayoutBinding((LinearLayout) rootView,
          quickPanelSettingsToastText, quickPanelSubHeaderSound, quickPanelSubHeaderVideo,
          quickSettingsSoundTypeAll, quickSettingsSoundTypeMedia, quickSettingsSoundTypeMute,
          quickSettingsVideoQualityHigh, quickSettingsVideoQualityLow,
          quickSettingsVideoQualityMedium);
    }
    // The label and this local share a name without clashing, since Java keeps labels apart from
    // variables; getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
