/*
 * Binds the smart select vision text layout. inflate builds the tree from
 * R.layout.smart_select_vision_text_layout, optionally adds it to a parent, and bind fetches three
 * required children by id through ChildViewFinder. The first lookup that returns null breaks out
 * of the labelled block, and bind throws a NullPointerException naming that id. Otherwise the
 * root, cast to RelativeLayout, and the three views are stored in final fields.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.TextExtractionCustomView;

public final class SmartSelectVisionTextLayoutBinding {
    private final RelativeLayout rootView;

    /**
     * Kept as a plain View; bind does not cast it, so any view class with this id is accepted.
     */
    public final View blurBackground;

    public final ProgressBar progressDialog;

    public final TextExtractionCustomView visionTextView;

    private SmartSelectVisionTextLayoutBinding(RelativeLayout rootView, View blurBackground, ProgressBar progressDialog, TextExtractionCustomView visionTextView) {
        this.rootView = rootView;
        this.blurBackground = blurBackground;
        this.progressDialog = progressDialog;
        this.visionTextView = visionTextView;
    }

    public RelativeLayout getRootRelativeLayout() {
        return rootView;
    }

    public View getRoot() {
        return getRootRelativeLayout();
    }

    public static SmartSelectVisionTextLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SmartSelectVisionTextLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; attaching through addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.smart_select_vision_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SmartSelectVisionTextLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.blur_background;
            View blurBackground = ChildViewFinder.findChildViewById(id, rootView);
            if (blurBackground == null) {
                break missingId;
            }

            id = R.id.progress_dialog;
            ProgressBar progressDialog = ((ProgressBar) ChildViewFinder.findChildViewById(id, rootView));
            if (progressDialog == null) {
                break missingId;
            }

            id = R.id.visionTextView;
            TextExtractionCustomView visionTextView = ((TextExtractionCustomView) ChildViewFinder.findChildViewById(id, rootView));
            if (visionTextView == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups, so a root that is not a
            // RelativeLayout throws ClassCastException rather than a missing-view error.
            return new SmartSelectVisionTextLayoutBinding((RelativeLayout) rootView, blurBackground, progressDialog, visionTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
