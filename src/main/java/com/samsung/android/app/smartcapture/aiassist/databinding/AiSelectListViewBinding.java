/*
 * Wraps the list-view layout: inflate builds ai_select_list_view and passes it to bind. bind finds
 * the required ListView and returns a holder of the LinearLayout root and that list, or throws
 * NullPointerException naming the missing id.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.R;

public final class AiSelectListViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public static AiSelectListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unused")
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static AiSelectListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it while
    // inflate still returns the root itself; a true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.ai_select_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  private AiSelectListViewBinding(@NonNull LinearLayout rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @NonNull
  public static AiSelectListViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is set before the lookup so that, after a break, getResourceName can name it in the
      // message.
      id = R.id.list_view;
      ListView listView = (ListView) ChildViewFinder.findViewByIdRecursive(id,view);
      if (listView == null) {
        break missingId;
      }

      // The view passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new AiSelectListViewBinding((LinearLayout) view, listView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
