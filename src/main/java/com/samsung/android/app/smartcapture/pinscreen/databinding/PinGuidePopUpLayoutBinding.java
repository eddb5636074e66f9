/*
 * Inflates or binds the pin guide pop-up layout: a FrameLayout root containing a content TextView
 * and a side-bubble LinearLayout. Both inflate overloads end in bind, which fetches the two
 * children by id in that order. It builds the binding only if both are present; otherwise it
 * throws with the name of the first missing id.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.pinscreen.R;

public final class PinGuidePopUpLayoutBinding {
    @NonNull
    public final TextView pinGuidedTourPopupContentText;
    @NonNull
    public final LinearLayout pinGuidedTourPopupSideBubble;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static PinGuidePopUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static PinGuidePopUpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the new root even when a parent is given. The parent
        // still supplies layout params, and addView below attaches it, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pin_guide_pop_up_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

    private PinGuidePopUpLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView pinGuidedTourPopupContentText, @NonNull LinearLayout pinGuidedTourPopupSideBubble) {
        this.rootView = rootView;
        this.pinGuidedTourPopupContentText = pinGuidedTourPopupContentText;
        this.pinGuidedTourPopupSideBubble = pinGuidedTourPopupSideBubble;
    }

    @NonNull
    public static PinGuidePopUpLayoutBinding bind(@NonNull View view) {
        // id is overwritten before each lookup so the error path below reports whichever view was
        // missing. For example, if the text view is found but the side bubble is not, id is
        // pin_guided_tour_popup_side_bubble when the exception is built.
        int id = R.id.pin_guided_tour_popup_content_text;
        TextView pinGuidedTourPopupContentText = (TextView)ChildViewFinder.findChildViewById(id, view);
        if (pinGuidedTourPopupContentText != null) {
            id = R.id.pin_guided_tour_popup_side_bubble;
            LinearLayout pinGuidedTourPopupSideBubble = (LinearLayout)ChildViewFinder.findChildViewById(id, view);
            if (pinGuidedTourPopupSideBubble != null) {
                return new PinGuidePopUpLayoutBinding((FrameLayout)view, pinGuidedTourPopupContentText, pinGuidedTourPopupSideBubble);
            }
        }

        // Reached when either lookup returned null; getResourceName maps the stored id to a
        // readable name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
