/*
 * Wraps the ai_select_capsule_main_capsule_container_layout layout in typed fields: the root
 * ConstraintLayout and the capsule_layout LinearLayout beneath it. inflate builds the view tree
 * and hands it to bind. Bind looks up the child and either builds the binding through the private
 * constructor or throws if the child is missing.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.smartcapture.aiassist.R;

/**
 * A view binding for {@code ai_select_capsule_main_capsule_container_layout.xml}.
 */
public final class AiSelectCapsuleMainCapsuleContainerLayoutBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.capsule_layout under the root; it is non-null in every binding, because bind
     * throws before construction if the lookup fails.
     */
    @NonNull
    public final LinearLayout capsuleLayout;

    @NonNull
    public static AiSelectCapsuleMainCapsuleContainerLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * Passing attachToParent true with a null parent fails at parent.addView.
     */
    @NonNull
    public static AiSelectCapsuleMainCapsuleContainerLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the attach happens on the next line, only when requested
        // and after inflation completes.
        View root = inflater.inflate(R.layout.ai_select_capsule_main_capsule_container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleMainCapsuleContainerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout capsuleLayout) {
        this.rootView = rootView;
        this.capsuleLayout = capsuleLayout;
    }

    /**
     * The root is cast to ConstraintLayout only after capsule_layout is found, so a missing child
     * reports NullPointerException even when the root type is also wrong.
     */
    @NonNull
    public static AiSelectCapsuleMainCapsuleContainerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.capsule_layout;
            LinearLayout capsuleLayout = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
            if (capsuleLayout == null) {
                break missingId;
            }

            return new AiSelectCapsuleMainCapsuleContainerLayoutBinding((ConstraintLayout) rootView,
                    capsuleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
