/*
 * Binds the vision text help popup layout: inflate builds the tree from
 * R.layout.vision_text_help_popup, optionally adds it to a parent, and bind fetches one required
 * LinearLayout by id through ChildViewFinder, storing it with the root in final fields.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class VisionTextHelpPopupBinding {
    private final LinearLayout rootView;

    public final LinearLayout visionTextHelpTextContainer;

    private VisionTextHelpPopupBinding(LinearLayout rootView, LinearLayout visionTextHelpTextContainer) {
        this.rootView = rootView;
        this.visionTextHelpTextContainer = visionTextHelpTextContainer;
    }

    public LinearLayout getRootLinearLayout() {
        return rootView;
    }

    public View getRoot() {
        return getRootLinearLayout();
    }

    public static VisionTextHelpPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VisionTextHelpPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; addView needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.vision_text_help_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VisionTextHelpPopupBinding bind(View rootView) {
        int id = R.id.vision_text_help_text_container;
        LinearLayout visionTextHelpTextContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
        if (visionTextHelpTextContainer == null) {
            // With a single lookup no labelled block is needed, and the id's resource name goes
            // straight into the NullPointerException message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new VisionTextHelpPopupBinding((LinearLayout) rootView, visionTextHelpTextContainer);
    }
}
