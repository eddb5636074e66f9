/*
 * Wraps the erase-all layout, exposing its root FrameLayout both as the root and as eraseAll,
 * along with its text view.
 */
package com.samsung.android.app.smartcapture.screenwriter.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.screenwriter.R;

public final class FlashannotateEraseAllViewBinding {

  public final FrameLayout eraseAll;
  public final TextView eraseAllTextview;
  private final FrameLayout rootView;

  public static FlashannotateEraseAllViewBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static FlashannotateEraseAllViewBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always gets
    // the inflated root; viewGroup must be non-null when attachToParent is true.
    View placeholder = layoutInflater.inflate(R.layout.flashannotate_erase_all_view, viewGroup,
        false);
    if (attachToParent) {
      viewGroup.addView(placeholder);
    }
    return bind(placeholder);
  }

  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView;
  }

  private FlashannotateEraseAllViewBinding(FrameLayout frameLayout,
      FrameLayout frameLayout2, TextView textView) {
    rootView = frameLayout;
    eraseAll = frameLayout2;
    eraseAllTextview = textView;
  }

  public static FlashannotateEraseAllViewBinding bind(View view) {
    // The root itself is the eraseAll view, so no lookup is done for it; a root that is not a
    // FrameLayout fails here with ClassCastException.
    FrameLayout frameLayout = (FrameLayout) view;
    TextView textView = (TextView) ChildViewFinder.findChildViewById(R.id.erase_all_textview, view);
    if (textView != null) {
      return new FlashannotateEraseAllViewBinding(frameLayout, frameLayout, textView);
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.erase_all_textview)));
  }
}
