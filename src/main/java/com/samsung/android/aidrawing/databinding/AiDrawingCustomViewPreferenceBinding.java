/*
 * Holds typed references to the LinearLayout root of the preference layout and four of its child
 * views. inflate creates the view and passes its root to bind. bind looks up each required child
 * by id and throws, naming the missing id, if any lookup returns null.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.android.aidrawing.R;

public final class AiDrawingCustomViewPreferenceBinding {
  @NonNull
  public final AppCompatTextView aiDrawingDescUnleashYourCreativityTextView;

  @NonNull
  public final ImageView inappImage;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView settingsCheckOurPrivacyTextView;

  @NonNull
  public final AppCompatTextView whenYouGenerateDescTextView;

  private AiDrawingCustomViewPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView aiDrawingDescUnleashYourCreativityTextView,
      @NonNull ImageView inappImage, @NonNull AppCompatTextView settingsCheckOurPrivacyTextView,
      @NonNull AppCompatTextView whenYouGenerateDescTextView) {
    this.rootView = rootView;
    this.aiDrawingDescUnleashYourCreativityTextView = aiDrawingDescUnleashYourCreativityTextView;
    this.inappImage = inappImage;
    this.settingsCheckOurPrivacyTextView = settingsCheckOurPrivacyTextView;
    this.whenYouGenerateDescTextView = whenYouGenerateDescTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDrawingCustomViewPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDrawingCustomViewPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and adds the view by hand afterwards. A null parent
    // together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ai_drawing_custom_view_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDrawingCustomViewPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding that view's id, so the error names
    // the first missing view in lookup order. For example, if inapp_image is absent, the exception
    // message ends with that id's resource name.
    missingId: {
      id = R.id.ai_drawing_desc_unleash_your_creativity_text_view;
      AppCompatTextView aiDrawingDescUnleashYourCreativityTextView = (AppCompatTextView) ChildViewFinder.findChildViewById(id, rootView);
      if (aiDrawingDescUnleashYourCreativityTextView == null) {
        break missingId;
      }

      id = R.id.inapp_image;
      ImageView inappImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (inappImage == null) {
        break missingId;
      }

      id = R.id.settings_check_our_privacy_text_view;
      AppCompatTextView settingsCheckOurPrivacyTextView = (AppCompatTextView) ChildViewFinder.findChildViewById(id, rootView);
      if (settingsCheckOurPrivacyTextView == null) {
        break missingId;
      }

      id = R.id.when_you_generate_desc_text_view;
      AppCompatTextView whenYouGenerateDescTextView = (AppCompatTextView) ChildViewFinder.findChildViewById(id, rootView);
      if (whenYouGenerateDescTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another view type fails here with a
      // ClassCastException.
      return new AiDrawingCustomViewPreferenceBinding((LinearLayout) rootView,
          aiDrawingDescUnleashYourCreativityTextView, inappImage, settingsCheckOurPrivacyTextView,
          whenYouGenerateDescTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
