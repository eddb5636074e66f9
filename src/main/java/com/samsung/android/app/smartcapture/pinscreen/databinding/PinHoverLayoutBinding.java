/*
 * Inflates or binds the pin hover layout: a FrameLayout root with a content frame, close and save
 * ImageButtons and a ProgressBar. The inflate overloads feed the detached root to bind. bind
 * checks the four children one at a time by id and stops at the first absent one, throwing with
 * that id's resource name; only a full set yields an instance. Fields are final and set once in
 * the private constructor.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.pinscreen.R;

public final class PinHoverLayoutBinding {
    @NonNull
    public final FrameLayout pinHoverContent;
    @NonNull
    public final ImageButton pinHoverMenuCloseButton;
    @NonNull
    public final ImageButton pinHoverMenuSaveButton;
    @NonNull
    public final ProgressBar pinHoverProgressDialog;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static PinHoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static PinHoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind needs. A
        // requested attach is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.pin_hover_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

    private PinHoverLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pinHoverContent, @NonNull ImageButton pinHoverMenuCloseButton, @NonNull ImageButton pinHoverMenuSaveButton, @NonNull ProgressBar pinHoverProgressDialog) {
        this.rootView = rootView;
        this.pinHoverContent = pinHoverContent;
        this.pinHoverMenuCloseButton = pinHoverMenuCloseButton;
        this.pinHoverMenuSaveButton = pinHoverMenuSaveButton;
        this.pinHoverProgressDialog = pinHoverProgressDialog;
    }

    @NonNull
    public static PinHoverLayoutBinding bind(@NonNull View view) {
        // Lookups run in the order content, close, save, progress, and id tracks the current one.
        // For example, with content and close present but save missing, the exception names
        // pin_hover_menu_save_button and the progress bar is never looked up.
        int id = R.id.pin_hover_content;
        FrameLayout pinHoverContent = (FrameLayout)ChildViewFinder.findChildViewById(id, view);
        if (pinHoverContent != null) {
            id = R.id.pin_hover_menu_close_button;
            ImageButton pinHoverMenuCloseButton = (ImageButton)ChildViewFinder.findChildViewById(id, view);
            if (pinHoverMenuCloseButton != null) {
                id = R.id.pin_hover_menu_save_button;
                ImageButton pinHoverMenuSaveButton = (ImageButton)ChildViewFinder.findChildViewById(id, view);
                if (pinHoverMenuSaveButton != null) {
                    id = R.id.pin_hover_progress_dialog;
                    ProgressBar pinHoverProgressDialog = (ProgressBar)ChildViewFinder.findChildViewById(id, view);
                    if (pinHoverProgressDialog != null) {
                        // The root is cast to FrameLayout only after all four children are found,
                        // so a root of another type fails here with ClassCastException.
                        return new PinHoverLayoutBinding((FrameLayout)view, pinHoverContent, pinHoverMenuCloseButton, pinHoverMenuSaveButton, pinHoverProgressDialog);
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
