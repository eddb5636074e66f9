/*
 * View binding for the edge_panel_help_layout layout, whose root is a LinearLayout. Both inflate
 * overloads inflate unattached, optionally add the view to the parent, and then call bind. bind
 * finds the single help TextView by id.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class EdgePanelHelpLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView edgeHelpText;

  private EdgePanelHelpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView edgeHelpText) {
    this.rootView = rootView;
    this.edgeHelpText = edgeHelpText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdgePanelHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdgePanelHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.edge_panel_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdgePanelHelpLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    // The only lookup is the help text. If it is missing, its resource name goes into the
    // NullPointerException message.
    missingId: {
      id = R.id.edge_help_text;
      TextView edgeHelpText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (edgeHelpText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EdgePanelHelpLayoutBinding((LinearLayout) rootView, edgeHelpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
