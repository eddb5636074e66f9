/*
 * Inflates the scroll capture info layout, or wraps one already inflated, and binds its
 * FrameLayout root to a ScrollView and a TextView found by ID. Both inflate overloads end in bind,
 * which requires both children and throws a NullPointerException naming the first one missing.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.screenshot.R;

public final class ScrollCaptureInfoBinding {
    private final FrameLayout rootView;

    public final ScrollView logScroller;

    public final TextView logText;

    public static ScrollCaptureInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollCaptureInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false returns the layout root for bind; attaching afterwards needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.scroll_capture_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollCaptureInfoBinding bind(View rootView) {
        int id = R.id.log_scroller;
        // The scroller is looked up before the text, so if both are missing the message names
        // log_scroller.
        ScrollView logScroller = (ScrollView) ChildViewFinder.findChildViewById(id, rootView);
        if (logScroller != null) {
            id = R.id.log_text;
            TextView logText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
            if (logText != null) {
                // The root is cast only after both lookups succeed, so a root that is not a
                // FrameLayout surfaces here as ClassCastException.
                return new ScrollCaptureInfoBinding((FrameLayout) rootView, logScroller, logText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public View getRoot() {
        return getRootLayout();
    }
    public FrameLayout getRootLayout() {
        return rootView;
    }

    private ScrollCaptureInfoBinding(FrameLayout rootView, ScrollView logScroller, TextView logText) {
        this.rootView = rootView;
        this.logScroller = logScroller;
        this.logText = logText;
    }
}
