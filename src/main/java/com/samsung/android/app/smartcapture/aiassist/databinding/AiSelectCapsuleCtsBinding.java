/*
 * Wraps the ai_select_capsule_cts layout, whether newly inflated or already built, in an object
 * with typed fields for its root LinearLayout and its icon ImageView. Both inflate overloads end
 * in bind. Bind is the only caller of the private constructor, so an instance exists only after
 * the icon lookup has succeeded.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.aiassist.R;

/**
 * A view binding for {@code ai_select_capsule_cts.xml}.
 */
public final class AiSelectCapsuleCtsBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Same view as rootView; bind casts the root for this field instead of looking it up by id.
     */
    @NonNull
    public final LinearLayout captureAiBottomCts;

    @NonNull
    public final ImageView captureAiBottomCtsIcon;

    @NonNull
    public static AiSelectCapsuleCtsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * after inflation.
     */
    @NonNull
    public static AiSelectCapsuleCtsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so this method, not the inflater, decides whether to
        // attach; parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.ai_select_capsule_cts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private AiSelectCapsuleCtsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout captureAiBottomCts, @NonNull ImageView captureAiBottomCtsIcon) {
        this.rootView = rootView;
        this.captureAiBottomCts = captureAiBottomCts;
        this.captureAiBottomCtsIcon = captureAiBottomCtsIcon;
    }

    /**
     * A root that is not a LinearLayout, or an icon of another class, fails with
     * ClassCastException rather than with the missing-view exception.
     */
    @NonNull
    public static AiSelectCapsuleCtsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            LinearLayout captureAiBottomCts = (LinearLayout) rootView;

            id = R.id.capture_ai_bottom_cts_icon;
            ImageView captureAiBottomCtsIcon = (ImageView) ChildViewFinder.findChildView(id, rootView);
            if (captureAiBottomCtsIcon == null) {
                break missingId;
            }

            return new AiSelectCapsuleCtsBinding((LinearLayout) rootView, captureAiBottomCts,
                    captureAiBottomCtsIcon);
        }
        // Reached only through the break, with id holding the icon id, so the message names the
        // view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
