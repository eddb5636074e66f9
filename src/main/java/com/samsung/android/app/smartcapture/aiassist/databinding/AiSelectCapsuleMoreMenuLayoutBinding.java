/*
 * Wraps the ai_select_capsule_more_menu_layout layout in typed fields: the root LinearLayout, an
 * inner LinearLayout and a CustomMaxHeightScrollView. bind looks up the two children in a fixed
 * order. It then either returns a binding built through the private constructor or throws for the
 * first child that is absent. Both inflate overloads end in bind.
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
 * A view binding for {@code ai_select_capsule_more_menu_layout.xml}.
 */
public final class AiSelectCapsuleMoreMenuLayoutBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout entityLayout;

    /**
     * The lookup result is cast to this type, so a view of another class under entity_scroll_view
     * throws ClassCastException.
     */
    @NonNull
    public final CustomMaxHeightScrollView entityScrollView;

    @NonNull
    public static AiSelectCapsuleMoreMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * Requires a non-null parent when attachToParent is true; the parent is also passed to the
     * inflater for layout parameters.
     */
    @NonNull
    public static AiSelectCapsuleMoreMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_select_capsule_more_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleMoreMenuLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout entityLayout,
            @NonNull CustomMaxHeightScrollView entityScrollView) {
        this.rootView = rootView;
        this.entityLayout = entityLayout;
        this.entityScrollView = entityScrollView;
    }

    /**
     * entity_layout is checked before entity_scroll_view, so when both are absent the exception
     * names entity_layout. When only the scroll view is absent, id has already moved on and the
     * message names entity_scroll_view.
     */
    @NonNull
    public static AiSelectCapsuleMoreMenuLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.entity_layout;
            LinearLayout entityLayout = (LinearLayout) ChildViewFinder.findChildView(id, rootView);
            if (entityLayout == null) {
                break missingId;
            }

            id = R.id.entity_scroll_view;
            CustomMaxHeightScrollView entityScrollView = (CustomMaxHeightScrollView) ChildViewFinder.findChildView(id, rootView);
            if (entityScrollView == null) {
                break missingId;
            }

            // The root cast happens last, after both children are found.
            return new AiSelectCapsuleMoreMenuLayoutBinding((LinearLayout) rootView, entityLayout,
                    entityScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
