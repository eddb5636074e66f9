/*
 * Inflates or binds the vision text icon layout, whose FrameLayout root holds a Lottie animation
 * view, a stroke background view and an icon ImageView. bind looks the three children up by id in
 * that order and throws naming the first missing one. The root itself fills both rootView and
 * visionTextButton, so those two fields always refer to the same object.
 */
package com.samsung.android.app.smartcapture.pinscreen.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.smartcapture.pinscreen.R;

public final class PinuiVisionTextIconBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View viewForStrokeBackground;
    @NonNull
    public final FrameLayout visionTextButton;
    @NonNull
    public final ImageView visionTextIcon;

    @NonNull
    public static PinuiVisionTextIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static PinuiVisionTextIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind gets the layout root. The parent, if any, only
        // sets layout params until addView below attaches it.
        View root = inflater.inflate(R.layout.pinui_vision_text_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

    private PinuiVisionTextIconBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animationView, @NonNull View viewForStrokeBackground, @NonNull FrameLayout visionTextButton, @NonNull ImageView visionTextIcon) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.viewForStrokeBackground = viewForStrokeBackground;
        this.visionTextButton = visionTextButton;
        this.visionTextIcon = visionTextIcon;
    }

    @NonNull
    public static PinuiVisionTextIconBinding bind(@NonNull View rootView) {
        int id = R.id.animation_view;
        LottieAnimationView animationView = (LottieAnimationView)ChildViewFinder.findChildViewById(id, rootView);
        String missingId;
        if (animationView != null) {
            id = R.id.view_for_stroke_background;
            // Kept as a plain View with no cast, so a view of any type carrying this id is
            // accepted.
            View viewForStrokeBackground = ChildViewFinder.findChildViewById(id, rootView);
            if (viewForStrokeBackground != null) {
                // The root layout itself serves as the vision text button.
                FrameLayout visionTextButton = (FrameLayout)rootView;
                // The root is already cast above, before this lookup, so a root that is not a
                // FrameLayout throws ClassCastException even if the icon is missing. Otherwise, a
                // missing icon leaves id as vision_text_icon for the message.
                id = R.id.vision_text_icon;
                ImageView visionTextIcon = (ImageView)ChildViewFinder.findChildViewById(id, rootView);
                if (visionTextIcon != null) {
                    // visionTextButton is passed twice, once as rootView and once as the button
                    // field.
                    return new PinuiVisionTextIconBinding(visionTextButton, animationView, viewForStrokeBackground, visionTextButton, visionTextIcon);
                }
            }
        }

        // getResourceName turns whichever id was current at the failure into the message text.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
