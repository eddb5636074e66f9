/*
 * Binds the folder picker preference layout's views to typed fields so callers skip repeated id
 * lookups. Both inflate overloads end in bind, which looks up the container, the path text and the
 * title text by id and builds one immutable instance; bind may also be called on a root inflated
 * elsewhere. A missing child stops binding with a NullPointerException naming its resource, so
 * bind never returns a half-filled binding.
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

public final class FolderPickerPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout folderPickerContainer;

  @NonNull
  public final TextView folderPickerPrefPath;

  @NonNull
  public final TextView folderPickerPrefTitle;

  private FolderPickerPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout folderPickerContainer, @NonNull TextView folderPickerPrefPath,
      @NonNull TextView folderPickerPrefTitle) {
    this.rootView = rootView;
    this.folderPickerContainer = folderPickerContainer;
    this.folderPickerPrefPath = folderPickerPrefPath;
    this.folderPickerPrefTitle = folderPickerPrefTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPickerPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPickerPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent supplies only layout params; attaching is left to the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.folder_picker_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPickerPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.folder_picker_container;
      LinearLayout folderPickerContainer = ChildViewFinder.findChildViewById(id, rootView);
      if (folderPickerContainer == null) {
        break missingId;
      }

      id = R.id.folder_picker_pref_path;
      TextView folderPickerPrefPath = ChildViewFinder.findChildViewById(id, rootView);
      if (folderPickerPrefPath == null) {
        break missingId;
      }

      id = R.id.folder_picker_pref_title;
      TextView folderPickerPrefTitle = ChildViewFinder.findChildViewById(id, rootView);
      if (folderPickerPrefTitle == null) {
        break missingId;
      }

      return new FolderPickerPreferenceBinding((LinearLayout) rootView, folderPickerContainer,
          folderPickerPrefPath, folderPickerPrefTitle);
    }
    // Reached only by a break, with id holding the lookup that failed: if the path view is absent,
    // id is folder_picker_pref_path and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
