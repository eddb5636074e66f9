/*
 * Gives typed access to the buttons and containers of a toolbar layout whose root is a
 * ToolbarView. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * thirteen children by ID in a fixed order and throws on the first one it cannot find, so only a
 * full set of views reaches the private constructor. The root is stored both as the private
 * rootView returned by getRoot and as the public toolbarView field.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.view.ToolbarView;

public final class AiSelectMainToolbarViewBinding {
    /**
     * Same ToolbarView object as the public toolbarView field.
     */
    private final ToolbarView rootView;

    public final AppCompatButton aiDrawingButton;

    public final AppCompatButton copyButton;

    public final AppCompatButton cropLayoutButton;

    public final LinearLayout cropLayoutContainer;

    /**
     * Declared as AppCompatButton. bind casts whatever view carries the divider ID to that class,
     * so any other view class there throws ClassCastException.
     */
    public final AppCompatButton divider;

    public final AppCompatButton editButton;

    public final AppCompatButton pinButton;

    public final AppCompatButton saveButton;

    public final AppCompatButton shareButton;

    public final LinearLayout toolbarButtonContainer;

    public final LinearLayout toolbarButtonEndContainer;

    public final LinearLayout toolbarButtonStartContainer;

    public final LinearLayout toolbarEmptySpace;

    /**
     * Not looked up by ID: bind fills it with the root cast to ToolbarView.
     */
    public final ToolbarView toolbarView;

    /**
     * With no parent, the inflated root gets no parent layout parameters and stays detached until
     * the caller adds getRoot() somewhere.
     */
    public static AiSelectMainToolbarViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false toward the inflater, so it returns the toolbar root itself
     * rather than parent. Attaching is done by parent.addView only when requested, which needs a
     * non-null parent.
     */
    public static AiSelectMainToolbarViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AiAssistResources.layout.ai_select_main_toolbar_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ToolbarView getRoot() {
        return rootView;
    }

    /**
     * Private and called only from bind once all lookups succeed. rootView and toolbarView receive
     * the same object.
     */
    private AiSelectMainToolbarViewBinding(ToolbarView rootView,
            AppCompatButton aiDrawingButton,
            AppCompatButton copyButton,
            AppCompatButton cropLayoutButton,
            LinearLayout cropLayoutContainer,
            AppCompatButton divider,
            AppCompatButton editButton,
            AppCompatButton pinButton,
            AppCompatButton saveButton,
            AppCompatButton shareButton,
            LinearLayout toolbarButtonContainer,
            LinearLayout toolbarButtonEndContainer,
            LinearLayout toolbarButtonStartContainer,
            LinearLayout toolbarEmptySpace,
            ToolbarView toolbarView) {
        this.rootView = rootView;
        this.aiDrawingButton = aiDrawingButton;
        this.copyButton = copyButton;
        this.cropLayoutButton = cropLayoutButton;
        this.cropLayoutContainer = cropLayoutContainer;
        this.divider = divider;
        this.editButton = editButton;
        this.pinButton = pinButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.toolbarButtonContainer = toolbarButtonContainer;
        this.toolbarButtonEndContainer = toolbarButtonEndContainer;
        this.toolbarButtonStartContainer = toolbarButtonStartContainer;
        this.toolbarEmptySpace = toolbarEmptySpace;
        this.toolbarView = toolbarView;
    }

    /**
     * Unlike the children, the root's type is checked only at the final constructor call. A root
     * that is not a ToolbarView passes all thirteen lookups and then fails with ClassCastException
     * instead of the missing-view error. When several IDs are absent, the earliest in the order
     * below is reported, so copy_button would be named before share_button.
     */
    public static AiSelectMainToolbarViewBinding bind(View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource ID.
        int missingId = 0;
        AppCompatButton aiDrawingButton;
        AppCompatButton copyButton;
        AppCompatButton cropLayoutButton;
        LinearLayout cropLayoutContainer;
        AppCompatButton divider;
        AppCompatButton editButton;
        AppCompatButton pinButton;
        AppCompatButton saveButton;
        AppCompatButton shareButton;
        LinearLayout toolbarButtonContainer;
        LinearLayout toolbarButtonEndContainer;
        LinearLayout toolbarButtonStartContainer;
        LinearLayout toolbarEmptySpace;

        // The do-while(false) runs once. Each failed lookup sets missingId and breaks to the
        // throw, and success returns from inside, so the throw runs only after a break.
        missingId:
        do {
            aiDrawingButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.ai_drawing_button, rootView);
            if (aiDrawingButton == null) {
                missingId = AiAssistResources.id.ai_drawing_button;
                break missingId;
            }

            copyButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.copy_button, rootView);
            if (copyButton == null) {
                missingId = AiAssistResources.id.copy_button;
                break missingId;
            }

            cropLayoutButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.crop_layout_button, rootView);
            if (cropLayoutButton == null) {
                missingId = AiAssistResources.id.crop_layout_button;
                break missingId;
            }

            cropLayoutContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.crop_layout_container, rootView);
            if (cropLayoutContainer == null) {
                missingId = AiAssistResources.id.crop_layout_container;
                break missingId;
            }

            divider = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.divider, rootView);
            if (divider == null) {
                missingId = AiAssistResources.id.divider;
                break missingId;
            }

            editButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.edit_button, rootView);
            if (editButton == null) {
                missingId = AiAssistResources.id.edit_button;
                break missingId;
            }

            pinButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.pin_button, rootView);
            if (pinButton == null) {
                missingId = AiAssistResources.id.pin_button;
                break missingId;
            }

            saveButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.save_button, rootView);
            if (saveButton == null) {
                missingId = AiAssistResources.id.save_button;
                break missingId;
            }

            shareButton = (AppCompatButton) ChildViewFinder.findChildViewById(AiAssistResources.id.share_button, rootView);
            if (shareButton == null) {
                missingId = AiAssistResources.id.share_button;
                break missingId;
            }

            toolbarButtonContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.toolbar_button_container, rootView);
            if (toolbarButtonContainer == null) {
                missingId = AiAssistResources.id.toolbar_button_container;
                break missingId;
            }

            toolbarButtonEndContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.toolbar_button_end_container, rootView);
            if (toolbarButtonEndContainer == null) {
                missingId = AiAssistResources.id.toolbar_button_end_container;
                break missingId;
            }

            toolbarButtonStartContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.toolbar_button_start_container, rootView);
            if (toolbarButtonStartContainer == null) {
                missingId = AiAssistResources.id.toolbar_button_start_container;
                break missingId;
            }

            toolbarEmptySpace = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.toolbar_empty_space, rootView);
            if (toolbarEmptySpace == null) {
                missingId = AiAssistResources.id.toolbar_empty_space;
                break missingId;
            }

            // The root is cast once per parameter, and both casts yield the same reference.
            return new AiSelectMainToolbarViewBinding((ToolbarView) rootView, aiDrawingButton, copyButton, cropLayoutButton, cropLayoutContainer, divider, editButton, pinButton, saveButton, shareButton, toolbarButtonContainer, toolbarButtonEndContainer, toolbarButtonStartContainer, toolbarEmptySpace, (ToolbarView) rootView);
        } while (false);
        // missingId is always set before a break reaches here. getResourceName turns it into the
        // resource name shown in the NullPointerException message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
