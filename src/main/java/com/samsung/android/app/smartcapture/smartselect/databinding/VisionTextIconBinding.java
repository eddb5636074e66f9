/*
 * Binds the vision text icon layout to typed fields. inflate builds the tree from
 * R.layout.vision_text_icon, optionally adds it to a parent, and passes the root to bind. bind
 * fetches six children by id through ChildViewFinder, including a Lottie animation view and an
 * AppCompatImageView, and uses the root itself as visionTextLayout. The lookups run in a fixed
 * order inside a labelled block; the first null result breaks out and bind throws a
 * NullPointerException naming that id, so an instance holds all seven views.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.smartcapture.smartselect.R;

public final class VisionTextIconBinding {
    /**
     * Private root, the same FrameLayout object as visionTextLayout; exposed through
     * getRootFrameLayout and getRoot.
     */
    private final FrameLayout rootView;
    public final LottieAnimationView animationView;
    public final LinearLayout captureAiActionButton;
    public final AppCompatImageView captureAiActionButtonIcon;
    public final TextView captureAiActionButtonTitle;
    public final FrameLayout visionTextButton;
    public final ImageView visionTextIcon;
    public final FrameLayout visionTextLayout;

    private VisionTextIconBinding(FrameLayout rootView, LottieAnimationView animationView, LinearLayout captureAiActionButton, AppCompatImageView captureAiActionButtonIcon, TextView captureAiActionButtonTitle, FrameLayout visionTextButton, ImageView visionTextIcon, FrameLayout visionTextLayout) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.captureAiActionButton = captureAiActionButton;
        this.captureAiActionButtonIcon = captureAiActionButtonIcon;
        this.captureAiActionButtonTitle = captureAiActionButtonTitle;
        this.visionTextButton = visionTextButton;
        this.visionTextIcon = visionTextIcon;
        this.visionTextLayout = visionTextLayout;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place getRoot() in a
     * container.
     */
    public static VisionTextIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public FrameLayout getRootFrameLayout() {
        return rootView;
    }

    public View getRoot() {
        return getRootFrameLayout();
    }

    public static VisionTextIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the addView below needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.vision_text_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VisionTextIconBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.animation_view;
            // Each cast precedes its null check, so a view with the right id but the wrong class
            // throws ClassCastException instead of the missing-view message.
            LottieAnimationView animationView = ((LottieAnimationView) ChildViewFinder.findChildViewById(id, rootView));
            if (animationView == null) {
                break missingId;
            }

            id = R.id.capture_ai_action_button;
            LinearLayout captureAiActionButton = ((LinearLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (captureAiActionButton == null) {
                break missingId;
            }

            id = R.id.capture_ai_action_button_icon;
            AppCompatImageView captureAiActionButtonIcon = ((AppCompatImageView) ChildViewFinder.findChildViewById(id, rootView));
            if (captureAiActionButtonIcon == null) {
                break missingId;
            }

            id = R.id.capture_ai_action_button_title;
            TextView captureAiActionButtonTitle = ((TextView) ChildViewFinder.findChildViewById(id, rootView));
            if (captureAiActionButtonTitle == null) {
                break missingId;
            }

            id = R.id.vision_text_button;
            FrameLayout visionTextButton = ((FrameLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (visionTextButton == null) {
                break missingId;
            }

            id = R.id.vision_text_icon;
            ImageView visionTextIcon = ((ImageView) ChildViewFinder.findChildViewById(id, rootView));
            if (visionTextIcon == null) {
                break missingId;
            }

            // visionTextLayout is the root itself, cast rather than looked up. The cast runs after
            // all six lookups, so a root that is not a FrameLayout fails with ClassCastException
            // only once every child was found.
            FrameLayout visionTextLayout = (FrameLayout) rootView;

            return new VisionTextIconBinding((FrameLayout) rootView, animationView, captureAiActionButton, captureAiActionButtonIcon, captureAiActionButtonTitle, visionTextButton, visionTextIcon, visionTextLayout);
        }
        // Reached only through a break, with id holding the first id whose lookup returned null;
        // for example, a missing vision_text_button leaves id at R.id.vision_text_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
