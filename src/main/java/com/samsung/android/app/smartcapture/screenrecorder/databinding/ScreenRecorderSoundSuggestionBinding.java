/*
 * Binds the sound suggestion layout: two SwitchCompat toggles, a message, a radio group title and
 * three sound-type radio buttons. inflate builds the view tree from the layout and passes its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind fetches the seven
 * children in a fixed order and either returns a fully populated binding or throws for the first
 * id it cannot find.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.screenrecorder.R;

public final class ScreenRecorderSoundSuggestionBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way out, returning the same LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both switches are the AppCompat SwitchCompat class, so a layout entry of an unrelated class
   * under either id makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat screenRecorderFlexModeSwitch;

  @NonNull
  public final SwitchCompat screenRecorderShowTapsSwitch;

  @NonNull
  public final TextView soundSuggestionMsg;

  @NonNull
  public final TextView soundSuggestionRadioTitle;

  @NonNull
  public final RadioButton soundSuggestionSoundTypeAllRadio;

  @NonNull
  public final RadioButton soundSuggestionSoundTypeMediaRadio;

  @NonNull
  public final RadioButton soundSuggestionSoundTypeMuteRadio;

  private ScreenRecorderSoundSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat screenRecorderFlexModeSwitch,
      @NonNull SwitchCompat screenRecorderShowTapsSwitch, @NonNull TextView soundSuggestionMsg,
      @NonNull TextView soundSuggestionRadioTitle,
      @NonNull RadioButton soundSuggestionSoundTypeAllRadio,
      @NonNull RadioButton soundSuggestionSoundTypeMediaRadio,
      @NonNull RadioButton soundSuggestionSoundTypeMuteRadio) {
    this.rootView = rootView;
    this.screenRecorderFlexModeSwitch = screenRecorderFlexModeSwitch;
    this.screenRecorderShowTapsSwitch = screenRecorderShowTapsSwitch;
    this.soundSuggestionMsg = soundSuggestionMsg;
    this.soundSuggestionRadioTitle = soundSuggestionRadioTitle;
    this.soundSuggestionSoundTypeAllRadio = soundSuggestionSoundTypeAllRadio;
    this.soundSuggestionSoundTypeMediaRadio = soundSuggestionSoundTypeMediaRadio;
    this.soundSuggestionSoundTypeMuteRadio = soundSuggestionSoundTypeMuteRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRecorderSoundSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), leaving the returned root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecorderSoundSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation runs first and binding second, so a missing child is only detected after the whole
    // tree is built. If attachToParent is true, the root has already been added to parent by the
    // time bind throws.
    View root = inflater.inflate(R.layout.screen_recorder_sound_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecorderSoundSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.screen_recorder_flex_mode_switch;
      // The cast runs on whatever ChildViewFinder returns: a view of another class under this id
      // throws ClassCastException here, while a null result passes the cast and takes the break
      // below.
      SwitchCompat screenRecorderFlexModeSwitch = (SwitchCompat) ChildViewFinder.findChildViewById(id, rootView);
      if (screenRecorderFlexModeSwitch == null) {
        break missingId;
      }

      id = R.id.screen_recorder_show_taps_switch;
      SwitchCompat screenRecorderShowTapsSwitch = (SwitchCompat) ChildViewFinder.findChildViewById(id, rootView);
      if (screenRecorderShowTapsSwitch == null) {
        break missingId;
      }

      id = R.id.sound_suggestion_msg;
      TextView soundSuggestionMsg = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (soundSuggestionMsg == null) {
        break missingId;
      }

      // Example: for a root lacking sound_suggestion_radio_title, the two switches and the message
      // are found, id is set to the title's constant, and the break carries that id to the error
      // path.
      id = R.id.sound_suggestion_radio_title;
      TextView soundSuggestionRadioTitle = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (soundSuggestionRadioTitle == null) {
        break missingId;
      }

      id = R.id.sound_suggestion_sound_type_all_radio;
      RadioButton soundSuggestionSoundTypeAllRadio = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (soundSuggestionSoundTypeAllRadio == null) {
        break missingId;
      }

      id = R.id.sound_suggestion_sound_type_media_radio;
      RadioButton soundSuggestionSoundTypeMediaRadio = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (soundSuggestionSoundTypeMediaRadio == null) {
        break missingId;
      }

      id = R.id.sound_suggestion_sound_type_mute_radio;
      RadioButton soundSuggestionSoundTypeMuteRadio = (RadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (soundSuggestionSoundTypeMuteRadio == null) {
        break missingId;
      }

      return new ScreenRecorderSoundSuggestionBinding((LinearLayout) rootView,
          screenRecorderFlexModeSwitch, screenRecorderShowTapsSwitch, soundSuggestionMsg,
          soundSuggestionRadioTitle, soundSuggestionSoundTypeAllRadio,
          soundSuggestionSoundTypeMediaRadio, soundSuggestionSoundTypeMuteRadio);
    }
    // Runs only via a break; id then holds the last constant assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
