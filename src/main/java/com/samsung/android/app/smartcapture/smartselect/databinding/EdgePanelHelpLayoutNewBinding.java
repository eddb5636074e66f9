/*
 * View binding for the edge_panel_help_layout_new layout. The inflate overloads inflate the layout
 * and hand the root to bind. bind treats the root LinearLayout itself as edgeHelpLayoutNew and
 * looks up only the help TextView by id.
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

public final class EdgePanelHelpLayoutNewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout edgeHelpLayoutNew;

  @NonNull
  public final TextView edgeHelpTextNew;

  private EdgePanelHelpLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout edgeHelpLayoutNew, @NonNull TextView edgeHelpTextNew) {
    this.rootView = rootView;
    this.edgeHelpLayoutNew = edgeHelpLayoutNew;
    this.edgeHelpTextNew = edgeHelpTextNew;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdgePanelHelpLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdgePanelHelpLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. A true attachToParent with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.edge_panel_help_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdgePanelHelpLayoutNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    missingId: {
      // edgeHelpLayoutNew is the root cast, not a child lookup, so it always refers to the same
      // object as getRoot() and can never be reported missing.
      LinearLayout edgeHelpLayoutNew = (LinearLayout) rootView;

      // The text view is the only child that can be missing. Its id is what getResourceName
      // reports after the block.
      id = R.id.edge_help_text_new;
      TextView edgeHelpTextNew = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (edgeHelpTextNew == null) {
        break missingId;
      }

      return new EdgePanelHelpLayoutNewBinding((LinearLayout) rootView, edgeHelpLayoutNew,
          edgeHelpTextNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
