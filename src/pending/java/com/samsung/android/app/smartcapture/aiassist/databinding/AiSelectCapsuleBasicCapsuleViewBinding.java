/*
 * Wraps the ai_select_capsule_basic_capsule_view layout in typed fields for its root FrameLayout
 * and five views beneath it: two FrameLayout containers, a CapsuleBackgroundView, an icon and a
 * text. The resource ids and the layout come from AiAssistResources. Both inflate overloads end in
 * bind, which checks the five ids in order. Bind then either calls the private constructor or
 * throws naming the first missing id, so every field of a returned binding is non-null.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.view.CapsuleBackgroundView;

/**
 * A view binding for {@code ai_select_capsule_basic_capsule_view.xml}.
 */
public final class AiSelectCapsuleBasicCapsuleViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout capsuleContainer;

    /**
     * bind casts the found view to CapsuleBackgroundView, so any other class under
     * capture_ai_bottom_action throws ClassCastException.
     */
    @NonNull
    public final CapsuleBackgroundView captureAiBottomAction;

    @NonNull
    public final ImageView captureAiBottomActionIcon;

    @NonNull
    public final TextView captureAiBottomActionText;

    /**
     * Found by vi_capsule_container, an id name that the more-button and text-button bindings also
     * look up.
     */
    @NonNull
    public final FrameLayout viCapsuleContainer;

    @NonNull
    public static AiSelectCapsuleBasicCapsuleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * A true attachToParent with a null parent fails at parent.addView; otherwise the parent only
     * gives layout parameters to the inflater.
     */
    @NonNull
    public static AiSelectCapsuleBasicCapsuleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from AiAssistResources.layout; attachToRoot false leaves attaching
        // to the check below.
        View root = inflater.inflate(AiAssistResources.layout.ai_select_capsule_basic_capsule_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleBasicCapsuleViewBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout capsuleContainer, @NonNull CapsuleBackgroundView captureAiBottomAction,
            @NonNull ImageView captureAiBottomActionIcon, @NonNull TextView captureAiBottomActionText,
            @NonNull FrameLayout viCapsuleContainer) {
        this.rootView = rootView;
        this.capsuleContainer = capsuleContainer;
        this.captureAiBottomAction = captureAiBottomAction;
        this.captureAiBottomActionIcon = captureAiBottomActionIcon;
        this.captureAiBottomActionText = captureAiBottomActionText;
        this.viCapsuleContainer = viCapsuleContainer;
    }

    /**
     * The order is capsule_container, capture_ai_bottom_action, its icon, its text, then
     * vi_capsule_container. For example, a tree lacking only the text view reaches the throw with
     * id set to capture_ai_bottom_action_text, and vi_capsule_container is never searched.
     */
    @NonNull
    public static AiSelectCapsuleBasicCapsuleViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = AiAssistResources.id.capsule_container;
            FrameLayout capsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
            if (capsuleContainer == null) {
                break missingId;
            }

            id = AiAssistResources.id.capture_ai_bottom_action;
            CapsuleBackgroundView captureAiBottomAction = (CapsuleBackgroundView) ChildViewFinder.findChildView(id, rootView);
            if (captureAiBottomAction == null) {
                break missingId;
            }

            id = AiAssistResources.id.capture_ai_bottom_action_icon;
            ImageView captureAiBottomActionIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
            if (captureAiBottomActionIcon == null) {
                break missingId;
            }

            id = AiAssistResources.id.capture_ai_bottom_action_text;
            TextView captureAiBottomActionText = (TextView) ChildViewFinder.findChildView(id, rootView);
            if (captureAiBottomActionText == null) {
                break missingId;
            }

            id = AiAssistResources.id.vi_capsule_container;
            FrameLayout viCapsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
            if (viCapsuleContainer == null) {
                break missingId;
            }

            // The root cast to FrameLayout runs only after all five lookups succeed.
            return new AiSelectCapsuleBasicCapsuleViewBinding((FrameLayout) rootView, capsuleContainer,
                    captureAiBottomAction, captureAiBottomActionIcon, captureAiBottomActionText,
                    viCapsuleContainer);
        }
        // id holds the id assigned just before the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
