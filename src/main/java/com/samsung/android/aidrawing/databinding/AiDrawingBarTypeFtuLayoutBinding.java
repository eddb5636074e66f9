/*
 * Holds direct references to the views of the ai_drawing_bar_type_ftu_layout layout, looked up
 * once when the binding is created. inflate builds the view tree and hands its root to bind. bind
 * finds each required child by id and builds the binding only if every child is present; the root
 * must be a ConstraintLayout. Unlike the data binding classes, it keeps no variables or dirty
 * state, so it is a one-time lookup, with getRoot returning the root view.
 */
package com.samsung.android.aidrawing.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.aidrawing.R;

public final class AiDrawingBarTypeFtuLayoutBinding {
    /**
     * Kept private and returned through getRoot, while the children are exposed as public final
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView ftuLottie;

    @NonNull
    public final LottieAnimationView ftuLottieForButton;

    @NonNull
    public final FrameLayout ftuStartButton;

    @NonNull
    public final TextView ftuTextStep0;

    @NonNull
    public final TextView ftuTextStep1;

    @NonNull
    public final TextView ftuTextStep2;

    @NonNull
    public final Guideline guideLineBegin;

    @NonNull
    public final Guideline guideLineEnd;

    @NonNull
    public final Guideline guideLineForButton;

    @NonNull
    public final Guideline guideLineForFtuAnimation;

    @NonNull
    public final Guideline guideLineForText;

    /**
     * Private, so instances come only from bind, after every child has been checked to be
     * non-null.
     */
    private AiDrawingBarTypeFtuLayoutBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull LottieAnimationView ftuLottie,
                                             @NonNull LottieAnimationView ftuLottieForButton,
                                             @NonNull FrameLayout ftuStartButton, @NonNull TextView ftuTextStep0,
                                             @NonNull TextView ftuTextStep1, @NonNull TextView ftuTextStep2,
                                             @NonNull Guideline guideLineBegin, @NonNull Guideline guideLineEnd,
                                             @NonNull Guideline guideLineForButton,
                                             @NonNull Guideline guideLineForFtuAnimation,
                                             @NonNull Guideline guideLineForText) {
        this.rootView = rootView;
        this.ftuLottie = ftuLottie;
        this.ftuLottieForButton = ftuLottieForButton;
        this.ftuStartButton = ftuStartButton;
        this.ftuTextStep0 = ftuTextStep0;
        this.ftuTextStep1 = ftuTextStep1;
        this.ftuTextStep2 = ftuTextStep2;
        this.guideLineBegin = guideLineBegin;
        this.guideLineEnd = guideLineEnd;
        this.guideLineForButton = guideLineForButton;
        this.guideLineForFtuAnimation = guideLineForFtuAnimation;
        this.guideLineForText = guideLineForText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiDrawingBarTypeFtuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater creates no layout params for the root, so the caller must
        // supply them when adding it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiDrawingBarTypeFtuLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with a non-null parent but attachToRoot false lets the parent generate layout
        // params for the root. Attaching is done separately below, so bind always receives this
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.ai_drawing_bar_type_ftu_layout, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiDrawingBarTypeFtuLayoutBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the missing view.
        int id;
        // A null result at any step breaks out of this labelled block. Success returns from inside
        // the block, so reaching the code after it always means a view is missing.
        missingId: {
            id = R.id.ftu_lottie;
            LottieAnimationView ftuLottie = (LottieAnimationView) ChildViewFinder.findChildViewById(id, rootView);
            if (ftuLottie == null) {
                break missingId;
            }

            // Each lookup sets id before searching, which keeps the reported id in step with the
            // check that failed.
            id = R.id.ftu_lottie_for_button;
            LottieAnimationView ftuLottieForButton = (LottieAnimationView) ChildViewFinder.findChildViewById(id, rootView);
            if (ftuLottieForButton == null) {
                break missingId;
            }

            id = R.id.ftu_start_button;
            FrameLayout ftuStartButton = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
            if (ftuStartButton == null) {
                break missingId;
            }

            id = R.id.ftu_text_step0;
            TextView ftuTextStep0 = (TextView) ChildViewFinder.findChildViewById(id, rootView);
            if (ftuTextStep0 == null) {
                break missingId;
            }

            id = R.id.ftu_text_step1;
            TextView ftuTextStep1 = (TextView) ChildViewFinder.findChildViewById(id, rootView);
            if (ftuTextStep1 == null) {
                break missingId;
            }

            id = R.id.ftu_text_step2;
            TextView ftuTextStep2 = (TextView) ChildViewFinder.findChildViewById(id, rootView);
            if (ftuTextStep2 == null) {
                break missingId;
            }

            id = R.id.guide_line_begin;
            Guideline guideLineBegin = (Guideline) ChildViewFinder.findChildViewById(id, rootView);
            if (guideLineBegin == null) {
                break missingId;
            }

            id = R.id.guide_line_end;
            Guideline guideLineEnd = (Guideline) ChildViewFinder.findChildViewById(id, rootView);
            if (guideLineEnd == null) {
                break missingId;
            }

            id = R.id.guide_line_for_button;
            Guideline guideLineForButton = (Guideline) ChildViewFinder.findChildViewById(id, rootView);
            if (guideLineForButton == null) {
                break missingId;
            }

            id = R.id.guide_line_for_ftu_animation;
            Guideline guideLineForFtuAnimation = (Guideline) ChildViewFinder.findChildViewById(id, rootView);
            if (guideLineForFtuAnimation == null) {
                break missingId;
            }

            id = R.id.guide_line_for_text;
            Guideline guideLineForText = (Guideline) ChildViewFinder.findChildViewById(id, rootView);
            if (guideLineForText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new AiDrawingBarTypeFtuLayoutBinding((ConstraintLayout) rootView, ftuLottie,
                    ftuLottieForButton, ftuStartButton, ftuTextStep0, ftuTextStep1, ftuTextStep2,
                    guideLineBegin, guideLineEnd, guideLineForButton, guideLineForFtuAnimation,
                    guideLineForText);
        }
        // getResourceName turns the numeric id into its package:type/entry name. For example, if
        // ftu_text_step1 is absent, the checks stop there and the message names that id, even when
        // later views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException carrying the resource name, not as a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
