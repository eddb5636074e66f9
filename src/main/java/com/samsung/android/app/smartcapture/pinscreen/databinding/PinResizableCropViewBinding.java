/*
 * Inflates or binds the pin resizable crop view, a FrameLayout root whose confirm control, itself
 * a FrameLayout, is exposed as pinConfirmButton. Both inflate overloads hand the detached root to
 * bind, which requires that one child and throws naming its id when it is absent.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.pinscreen.R;

public final class PinResizableCropViewBinding {
    @NonNull
    public final FrameLayout pinConfirmButton;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static PinResizableCropViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static PinResizableCropViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the layout root. The parent only supplies
        // layout params, and addView below attaches the root, which requires the parent to be
        // non-null.
        View root = inflater.inflate(R.layout.pin_resizable_crop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

    private PinResizableCropViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pinConfirmButton) {
        this.rootView = rootView;
        this.pinConfirmButton = pinConfirmButton;
    }

    @NonNull
    public static PinResizableCropViewBinding bind(@NonNull View view) {
        int id = R.id.pin_confirm_button;
        FrameLayout pinConfirmButton = (FrameLayout)ChildViewFinder.findChildViewById(id, view);
        if (pinConfirmButton == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The cast comes after the lookup, so a root that is not a FrameLayout fails with
            // ClassCastException only once the confirm child has been found.
            return new PinResizableCropViewBinding((FrameLayout)view, pinConfirmButton);
        }
    }
}
