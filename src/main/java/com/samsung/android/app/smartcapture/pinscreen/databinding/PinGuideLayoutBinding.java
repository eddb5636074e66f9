/*
 * Inflates or binds the pin guide layout, whose LinearLayout root holds a ViewStub exposed as
 * pinGuideStub. Both inflate overloads pass the inflated root to bind. bind looks up the stub by
 * id and throws a NullPointerException naming that id if it is absent, so an instance always has a
 * non-null stub.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.pinscreen.R;

public final class PinGuideLayoutBinding {
    @NonNull
    public final ViewStub pinGuideStub;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static PinGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static PinGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the new root, not the parent. The parent only
        // provides layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.pin_guide_layout, parent, false);
        // A null parent combined with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private PinGuideLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewStub pinGuideStub) {
        this.rootView = rootView;
        this.pinGuideStub = pinGuideStub;
    }

    @NonNull
    public static PinGuideLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.pin_guide_stub;
        ViewStub pinGuideStub = (ViewStub)ChildViewFinder.findChildViewById(id, rootView);
        if (pinGuideStub == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The root is cast only after the stub is found, so a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new PinGuideLayoutBinding((LinearLayout)rootView, pinGuideStub);
        }
    }
}
