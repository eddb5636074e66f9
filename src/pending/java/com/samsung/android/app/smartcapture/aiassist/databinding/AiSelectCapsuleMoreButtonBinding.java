/*
 * Wraps the ai_select_capsule_more_button layout in typed fields for its root FrameLayout, an
 * overflow-menu CapsuleBackgroundView, its icon and a vi_capsule_container FrameLayout. The ids
 * come from AiAssistResources. inflate builds the tree and optionally adds it to a parent. Bind
 * then runs three lookups in a fixed order and either constructs the binding or throws for the
 * first absent view.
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

import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.view.CapsuleBackgroundView;

/**
 * A view binding for {@code ai_select_capsule_more_button.xml}.
 */
public final class AiSelectCapsuleMoreButtonBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Cast from the lookup result, so a view of another class under
     * capture_ai_bottom_overflow_menu throws ClassCastException.
     */
    @NonNull
    public final CapsuleBackgroundView captureAiBottomOverflowMenu;

    @NonNull
    public final ImageView captureAiBottomOverflowMenuIcon;

    @NonNull
    public final FrameLayout viCapsuleContainer;

    @NonNull
    public static AiSelectCapsuleMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * parent must be non-null when attachToParent is true, since parent.addView is called on it.
     */
    @NonNull
    public static AiSelectCapsuleMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so adding to parent happens only in the branch
        // below.
        View root = inflater.inflate(AiAssistResources.layout.ai_select_capsule_more_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleMoreButtonBinding(@NonNull FrameLayout rootView,
            @NonNull CapsuleBackgroundView captureAiBottomOverflowMenu,
            @NonNull ImageView captureAiBottomOverflowMenuIcon,
            @NonNull FrameLayout viCapsuleContainer) {
        this.rootView = rootView;
        this.captureAiBottomOverflowMenu = captureAiBottomOverflowMenu;
        this.captureAiBottomOverflowMenuIcon = captureAiBottomOverflowMenuIcon;
        this.viCapsuleContainer = viCapsuleContainer;
    }

    /**
     * Lookups go overflow menu, then overflow icon, then vi_capsule_container. A tree missing both
     * the icon and the container throws naming capture_ai_bottom_overflow_menu_icon, because the
     * first failure ends the block.
     */
    @NonNull
    public static AiSelectCapsuleMoreButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = AiAssistResources.id.capture_ai_bottom_overflow_menu;
            CapsuleBackgroundView captureAiBottomOverflowMenu = (CapsuleBackgroundView) ChildViewFinder.findChildView(id, rootView);
            if (captureAiBottomOverflowMenu == null) {
                break missingId;
            }

            id = AiAssistResources.id.capture_ai_bottom_overflow_menu_icon;
            ImageView captureAiBottomOverflowMenuIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
            if (captureAiBottomOverflowMenuIcon == null) {
                break missingId;
            }

            id = AiAssistResources.id.vi_capsule_container;
            FrameLayout viCapsuleContainer = (FrameLayout) ChildViewFinder.findChildView(id, rootView);
            if (viCapsuleContainer == null) {
                break missingId;
            }

            // The root cast comes last, after all three children are found.
            return new AiSelectCapsuleMoreButtonBinding((FrameLayout) rootView,
                    captureAiBottomOverflowMenu, captureAiBottomOverflowMenuIcon, viCapsuleContainer);
        }
        // The message is the fixed prefix plus the full resource name that
        // Resources.getResourceName returns for id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
