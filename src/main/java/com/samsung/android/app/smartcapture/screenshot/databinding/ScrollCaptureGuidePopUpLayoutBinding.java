/*
 * Inflates the scroll capture guided tour popup layout, or wraps one already inflated, and keeps
 * typed references to its FrameLayout root, its content text and its side bubble. Both inflate
 * overloads end in bind. bind takes the popup field from the root itself, then looks up the two
 * children in order. It calls the private constructor only if both are found; otherwise it throws
 * a NullPointerException naming the missing ID.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.screenshot.R;

public final class ScrollCaptureGuidePopUpLayoutBinding {
    private final FrameLayout rootView;

    public final FrameLayout scrollCaptureGuidedTourPopup;

    public final TextView scrollCaptureGuidedTourPopupContentText;

    public final LinearLayout scrollCaptureGuidedTourPopupSideBubble;

    public static ScrollCaptureGuidePopUpLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollCaptureGuidePopUpLayoutBinding inflate(LayoutInflater inflater,
                                                               ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, not parent. Attaching is done next
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.scroll_capture_guide_pop_up_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollCaptureGuidePopUpLayoutBinding bind(View rootView) {
        // The popup field is the root, cast before any lookup, so a root that is not a FrameLayout
        // fails with ClassCastException before any child ID is checked.
        FrameLayout scrollCaptureGuidedTourPopup = (FrameLayout) rootView;
        int id = R.id.scroll_capture_guided_tour_popup_content_text;
        TextView scrollCaptureGuidedTourPopupContentText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
        if (scrollCaptureGuidedTourPopupContentText != null) {
            id = R.id.scroll_capture_guided_tour_popup_side_bubble;
            LinearLayout scrollCaptureGuidedTourPopupSideBubble = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
            if (scrollCaptureGuidedTourPopupSideBubble != null) {
                // rootView and scrollCaptureGuidedTourPopup receive the same object.
                return new ScrollCaptureGuidePopUpLayoutBinding((FrameLayout) rootView,
                        scrollCaptureGuidedTourPopup, scrollCaptureGuidedTourPopupContentText,
                        scrollCaptureGuidedTourPopupSideBubble);
            }
        }
        // id holds whichever lookup failed. If the content text is missing, the side bubble is
        // never looked up and only the content text ID is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public View getRoot() {
        return getRootLayout();
    }
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /**
     * Private; only bind calls it, after both child lookups succeed.
     */
    private ScrollCaptureGuidePopUpLayoutBinding(FrameLayout rootView,
                                                 FrameLayout scrollCaptureGuidedTourPopup,
                                                 TextView scrollCaptureGuidedTourPopupContentText,
                                                 LinearLayout scrollCaptureGuidedTourPopupSideBubble) {
        this.rootView = rootView;
        this.scrollCaptureGuidedTourPopup = scrollCaptureGuidedTourPopup;
        this.scrollCaptureGuidedTourPopupContentText = scrollCaptureGuidedTourPopupContentText;
        this.scrollCaptureGuidedTourPopupSideBubble = scrollCaptureGuidedTourPopupSideBubble;
    }
}
