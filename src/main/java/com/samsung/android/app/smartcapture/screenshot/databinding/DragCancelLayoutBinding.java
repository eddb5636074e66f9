/*
 * Inflates the drag-cancel layout, or wraps one already inflated, and keeps typed references to
 * its FrameLayout root and to three required children: the cancel box container, the cancel text
 * and the remove icon. Both inflate overloads end in bind. bind looks up each child by ID in a
 * fixed order and calls the private constructor only after every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first absent ID.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.screenshot.R;

public final class DragCancelLayoutBinding {
    private final FrameLayout rootView;

    public final LinearLayout cancelBoxContainer;

    public final TextView cancelText;

    public final ImageView removeIcon;

    public static DragCancelLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DragCancelLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind needs; parent only supplies layout params. Attaching happens next, so
        // attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.drag_cancel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DragCancelLayoutBinding bind(View rootView) {
        int id = R.id.cancel_box_container;
        // id is set just before each lookup, so when a check fails it still holds the ID that was
        // not found.
        LinearLayout cancelBoxContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
        if (cancelBoxContainer != null) {
            id = R.id.cancel_text;
            TextView cancelText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
            if (cancelText != null) {
                id = R.id.remove_icon;
                ImageView removeIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
                if (removeIcon != null) {
                    return new DragCancelLayoutBinding((FrameLayout) rootView, cancelBoxContainer,
                            cancelText, removeIcon);
                }
            }
        }
        // Reached only when a lookup returned null. For example, with cancel_text absent the chain
        // stops at the second check, and the message names cancel_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public View getRoot() {
        return getRootLayout();
    }
    public FrameLayout getRootLayout() {
        return rootView;
    }

    private DragCancelLayoutBinding(FrameLayout rootView, LinearLayout cancelBoxContainer,
                                    TextView cancelText, ImageView removeIcon) {
        this.rootView = rootView;
        this.cancelBoxContainer = cancelBoxContainer;
        this.cancelText = cancelText;
        this.removeIcon = removeIcon;
    }
}
