/*
 * Binds the extracted text card layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind takes the root as the outer text layout, then looks up five required
 * children: the text view, copy and share text buttons, the card LinearLayout and its background
 * FrameLayout. A missing child raises an error naming its ID, so a partial binding is never
 * returned.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectPreviewExtractTextLayoutBinding {
  private final FrameLayout rootView;

  public final FrameLayout metaTextLayout;

  public final TextView smartSelectMetaText;

  public final TextView smartSelectMetaTextCardCopyButton;

  public final TextView smartSelectMetaTextCardShareButton;

  public final LinearLayout smartSelectMetaTextCardView;

  public final FrameLayout smartSelectMetaTextCardViewBackground;

  public static SmartSelectPreviewExtractTextLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static SmartSelectPreviewExtractTextLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. If attachToParent is true,
    // the root is added to the parent afterwards, so the parent must not be null.
    View root = inflater.inflate(R.layout.smart_select_preview_extract_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  private SmartSelectPreviewExtractTextLayoutBinding(FrameLayout rootView,
      FrameLayout metaTextLayout, TextView smartSelectMetaText,
      TextView smartSelectMetaTextCardCopyButton, TextView smartSelectMetaTextCardShareButton,
      LinearLayout smartSelectMetaTextCardView,
      FrameLayout smartSelectMetaTextCardViewBackground) {
    this.rootView = rootView;
    this.metaTextLayout = metaTextLayout;
    this.smartSelectMetaText = smartSelectMetaText;
    this.smartSelectMetaTextCardCopyButton = smartSelectMetaTextCardCopyButton;
    this.smartSelectMetaTextCardShareButton = smartSelectMetaTextCardShareButton;
    this.smartSelectMetaTextCardView = smartSelectMetaTextCardView;
    this.smartSelectMetaTextCardViewBackground = smartSelectMetaTextCardViewBackground;
  }

  public static SmartSelectPreviewExtractTextLayoutBinding bind(View rootView) {
    int id;
missingId: {
      // The root serves as metaTextLayout with no lookup, so that field and getRootView are the
      // same FrameLayout. If the root is not a FrameLayout, the cast throws before any child is
      // checked.
      FrameLayout metaTextLayout = (FrameLayout) rootView;

      // Lookups follow declaration order, and id is set before each one. The message therefore
      // names the first missing view. If the text view and copy button exist but the share button
      // does not, the share button's ID is reported.
      id = R.id.smart_select_meta_text;
      TextView smartSelectMetaText = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectMetaText == null) {
        break missingId;
      }

      id = R.id.smart_select_meta_text_card_copy_button;
      TextView smartSelectMetaTextCardCopyButton = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectMetaTextCardCopyButton == null) {
        break missingId;
      }

      id = R.id.smart_select_meta_text_card_share_button;
      TextView smartSelectMetaTextCardShareButton = (TextView) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectMetaTextCardShareButton == null) {
        break missingId;
      }

      id = R.id.smart_select_meta_text_card_view;
      LinearLayout smartSelectMetaTextCardView = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectMetaTextCardView == null) {
        break missingId;
      }

      // The card background is the last required view. Reaching the constructor means all five
      // lookups returned non-null.
      id = R.id.smart_select_meta_text_card_view_background;
      FrameLayout smartSelectMetaTextCardViewBackground = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
      if (smartSelectMetaTextCardViewBackground == null) {
        break missingId;
      }

      return new SmartSelectPreviewExtractTextLayoutBinding((FrameLayout) rootView, metaTextLayout, smartSelectMetaText, smartSelectMetaTextCardCopyButton, smartSelectMetaTextCardShareButton, smartSelectMetaTextCardView, smartSelectMetaTextCardViewBackground);
    }
    // This line runs only after a break. id still holds the ID whose lookup failed, and
    // getResourceName turns it into the full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
