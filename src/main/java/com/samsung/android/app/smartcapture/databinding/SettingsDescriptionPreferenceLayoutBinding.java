/*
 * Binds the settings description preference layout, whose one required child is the framework
 * title text view. inflate creates the tree and passes its root to bind, which returns the binding
 * or throws a NullPointerException naming the missing view.
 */
package com.samsung.android.app.smartcapture.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.app.smartcapture.R;

public final class SettingsDescriptionPreferenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private SettingsDescriptionPreferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDescriptionPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDescriptionPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_description_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDescriptionPreferenceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Uses android.R.id.title, the platform id, not an app id, so the layout must declare the
      // title with that framework id.
      id = android.R.id.title;
      TextView title = ChildViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the title is found.
      return new SettingsDescriptionPreferenceLayoutBinding((LinearLayout) rootView, title);
    }
    // With one lookup, id here is always android.R.id.title, so its resource name is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
