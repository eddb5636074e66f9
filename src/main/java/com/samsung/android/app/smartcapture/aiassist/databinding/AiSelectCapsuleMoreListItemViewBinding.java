/*
 * Wraps the ai_select_capsule_more_list_item_view layout in typed fields for its icon, its title
 * and the root LinearLayout. The root is exposed twice, as rootView and as entityItemLayout, while
 * the icon and title are looked up by id beneath it. Instances come only from bind, reached
 * directly or through either inflate overload.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.R;

/**
 * A view binding for {@code ai_select_capsule_more_list_item_view.xml}.
 */
public final class AiSelectCapsuleMoreListItemViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView entityIcon;

    /**
     * Same view as rootView; no id lookup is done for it.
     */
    @NonNull
    public final LinearLayout entityItemLayout;

    @NonNull
    public final TextView entityTitle;

    @NonNull
    public static AiSelectCapsuleMoreListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * parent must be non-null whenever attachToParent is true, since parent.addView is called on
     * it.
     */
    @NonNull
    public static AiSelectCapsuleMoreListItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_select_capsule_more_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleMoreListItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView entityIcon, @NonNull LinearLayout entityItemLayout,
            @NonNull TextView entityTitle) {
        this.rootView = rootView;
        this.entityIcon = entityIcon;
        this.entityItemLayout = entityItemLayout;
        this.entityTitle = entityTitle;
    }

    /**
     * Lookup order is entity_icon, then the root cast, then entity_title. For example, a root that
     * has an icon but no title throws NullPointerException naming entity_title, while a root
     * missing both names entity_icon.
     */
    @NonNull
    public static AiSelectCapsuleMoreListItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.entity_icon;
            ImageView entityIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
            if (entityIcon == null) {
                break missingId;
            }

            // The cast sits between the two lookups. A non-LinearLayout root with a missing icon
            // therefore yields NullPointerException, but the same root with the icon present
            // yields ClassCastException.
            LinearLayout entityItemLayout = (LinearLayout) rootView;

            id = R.id.entity_title;
            TextView entityTitle = (TextView) ChildViewFinder.findChildView(id, rootView);
            if (entityTitle == null) {
                break missingId;
            }

            return new AiSelectCapsuleMoreListItemViewBinding((LinearLayout) rootView, entityIcon,
                    entityItemLayout, entityTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
