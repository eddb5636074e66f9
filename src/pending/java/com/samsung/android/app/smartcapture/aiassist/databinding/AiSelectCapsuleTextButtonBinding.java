/*
 * Wraps the ai_select_capsule_text_button layout in typed fields for its root FrameLayout, a
 * LottieAnimationView, a CapsuleBackgroundView, an icon and a vi_capsule_container FrameLayout.
 * The ids and the layout come from AiAssistResources. Every path to an instance goes through bind,
 * which checks four ids in order and throws on the first missing one, so a returned binding has no
 * null fields.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.view.CapsuleBackgroundView;

/**
 * A view binding for {@code ai_select_capsule_text_button.xml}.
 */
public final class AiSelectCapsuleTextButtonBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The lookup result is cast to the Lottie library's LottieAnimationView, so another view type
     * under ai_select_t_button_lottie throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView aiSelectTButtonLottie;

    @NonNull
    public final CapsuleBackgroundView textButton;

    @NonNull
    public final ImageView textIcon;

    @NonNull
    public final FrameLayout viCapsuleContainer;

    @NonNull
    public static AiSelectCapsuleTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * With attachToParent true, parent must be non-null, because parent.addView is called on it.
     */
    @NonNull
    public static AiSelectCapsuleTextButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means the inflater uses parent only for layout parameters; attaching
        // happens below.
        View root = inflater.inflate(AiAssistResources.layout.ai_select_capsule_text_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleTextButtonBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView aiSelectTButtonLottie,
            @NonNull CapsuleBackgroundView textButton, @NonNull ImageView textIcon,
            @NonNull FrameLayout viCapsuleContainer) {
        this.rootView = rootView;
        this.aiSelectTButtonLottie = aiSelectTButtonLottie;
        this.textButton = textButton;
        this.textIcon = textIcon;
        this.viCapsuleContainer = viCapsuleContainer;
    }

    /**
     * Lookups run ai_select_t_button_lottie, text_button, text_icon, then vi_capsule_container.
     * For example, if text_icon is missing, the method throws naming text_icon and never searches
     * for vi_capsule_container.
     */
    @NonNull
    public static AiSelectCapsuleTextButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = AiAssistResources.id.ai_select_t_button_lottie;
            LottieAnimationView aiSelectTButtonLottie = (LottieAnimationView) ChildViewFinder.findChildView(id, rootView);
            if (aiSelectTButtonLottie == null) {
                break missingId;
            }

            id = AiAssistResources.id.text_button;
            CapsuleBackgroundView textButton = (CapsuleBackgroundView) ChildViewFinder.findChildView(id, rootView);
            if (textButton == null) {
                break missingId;
            }

            id = AiAssistResources.id.text_icon;
            ImageView textIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
            if (textIcon == null) {
                break missingId;
            }

            id = AiAssistResources.id.vi_capsule_container;
            FrameLayout viCapsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
            if (viCapsuleContainer == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all four lookups succeed.
            return new AiSelectCapsuleTextButtonBinding((FrameLayout) rootView,
                    aiSelectTButtonLottie, textButton, textIcon, viCapsuleContainer);
        }
        // id holds the id set just before the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
