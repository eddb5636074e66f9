/*
 * Wraps the ai_select_capsule_popup_capsule_layout layout in typed fields for the root
 * LinearLayout, popup_layout and popup_scroll_view. Inflation and binding are split: inflate
 * builds the tree and optionally attaches it. Bind then finds the children and fails with a
 * NullPointerException naming any child that is absent. Only bind calls the private constructor.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.R;
import com.samsung.android.app.smartcapture.aiassist.view.capsule.CustomMaxHeightScrollView;

/**
 * A view binding for {@code ai_select_capsule_popup_capsule_layout.xml}.
 */
public final class AiSelectCapsulePopupCapsuleLayoutBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout popupLayout;

    /**
     * Holds the CustomMaxHeightScrollView found by popup_scroll_view; it is non-null in every
     * binding bind returns.
     */
    @NonNull
    public final CustomMaxHeightScrollView popupScrollView;

    @NonNull
    public static AiSelectCapsulePopupCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * A true attachToParent with a null parent throws at parent.addView.
     */
    @NonNull
    public static AiSelectCapsulePopupCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the attach below happens at most
        // once.
        View root = inflater.inflate(R.layout.ai_select_capsule_popup_capsule_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsulePopupCapsuleLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout popupLayout,
            @NonNull CustomMaxHeightScrollView popupScrollView) {
        this.rootView = rootView;
        this.popupLayout = popupLayout;
        this.popupScrollView = popupScrollView;
    }

    /**
     * Lookups run popup_layout, then popup_scroll_view, and each sets id before its search. The
     * throw after the block therefore reports whichever failed first, for example
     * popup_scroll_view when only that view is missing.
     */
    @NonNull
    public static AiSelectCapsulePopupCapsuleLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.popup_layout;
            LinearLayout popupLayout = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.popup_scroll_view;
            CustomMaxHeightScrollView popupScrollView = (CustomMaxHeightScrollView) ChildViewFinder.findChildView(id, rootView);
            if (popupScrollView == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another type throws ClassCastException
            // after both lookups have succeeded.
            return new AiSelectCapsulePopupCapsuleLayoutBinding((LinearLayout) rootView, popupLayout,
                    popupScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
