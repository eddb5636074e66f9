/*
 * Wraps the ai_select_capsule_popup_window_list_item_view layout in typed fields for the root
 * LinearLayout and its title TextView. The root is exposed twice, as rootView and as
 * popupItemLayout. Only the title needs an id lookup in bind, which every inflate call ends in.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.R;

/**
 * A view binding for {@code ai_select_capsule_popup_window_list_item_view.xml}.
 */
public final class AiSelectCapsulePopupWindowListItemViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, taken by cast in bind.
     */
    @NonNull
    public final LinearLayout popupItemLayout;

    @NonNull
    public final TextView popupItemTitle;

    @NonNull
    public static AiSelectCapsulePopupWindowListItemViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * attachToParent true needs a non-null parent; the parent also supplies layout parameters to
     * the inflater.
     */
    @NonNull
    public static AiSelectCapsulePopupWindowListItemViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_select_capsule_popup_window_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsulePopupWindowListItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout popupItemLayout, @NonNull TextView popupItemTitle) {
        this.rootView = rootView;
        this.popupItemLayout = popupItemLayout;
        this.popupItemTitle = popupItemTitle;
    }

    /**
     * The root cast comes first, so a root that is not a LinearLayout throws ClassCastException
     * before the title is searched. Only a missing popup_item_title leads to the
     * NullPointerException below.
     */
    @NonNull
    public static AiSelectCapsulePopupWindowListItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            LinearLayout popupItemLayout = (LinearLayout) rootView;

            id = R.id.popup_item_title;
            TextView popupItemTitle = (TextView) ChildViewFinder.findChildView(id, rootView);
            if (popupItemTitle == null) {
                break missingId;
            }

            return new AiSelectCapsulePopupWindowListItemViewBinding((LinearLayout) rootView,
                    popupItemLayout, popupItemTitle);
        }
        // id can only hold popup_item_title here, because that is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
