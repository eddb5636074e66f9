/*
 * Binds the special access permission popup layout. inflate builds the tree from
 * R.layout.special_access_permission_popup, and bind fetches two required TextViews by id through
 * ChildViewFinder. A null lookup breaks out of the labelled block, and the id then still held in
 * id is named in the thrown NullPointerException. Only description is reported when both are
 * missing, since it is checked first.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SpecialAccessPermissionPopupBinding {
    private final ScrollView rootView;

    public final TextView description;

    public final TextView permissionName;

    private SpecialAccessPermissionPopupBinding(ScrollView rootView, TextView description, TextView permissionName) {
        this.rootView = rootView;
        this.description = description;
        this.permissionName = permissionName;
    }

    public ScrollView getRootScrollView() {
        return rootView;
    }

    public View getRoot() {
        return getRootScrollView();
    }

    public static SpecialAccessPermissionPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpecialAccessPermissionPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the addView below needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.special_access_permission_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpecialAccessPermissionPopupBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.description;
            TextView description = ((TextView) ChildViewFinder.findChildViewById(id, rootView));
            if (description == null) {
                break missingId;
            }

            id = R.id.permission_name;
            TextView permissionName = ((TextView) ChildViewFinder.findChildViewById(id, rootView));
            if (permissionName == null) {
                break missingId;
            }

            // The root must be a ScrollView; this cast, made after both lookups, throws
            // ClassCastException otherwise.
            return new SpecialAccessPermissionPopupBinding((ScrollView) rootView, description, permissionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
