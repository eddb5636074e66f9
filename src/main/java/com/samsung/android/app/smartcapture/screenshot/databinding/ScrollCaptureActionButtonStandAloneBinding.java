/*
 * Inflates the stand-alone scroll capture action button layout, or wraps one already inflated, and
 * exposes its FrameLayout root plus eighteen typed views as public final fields. Both inflate
 * overloads end in bind. bind does seventeen ID lookups in a fixed nested order and reaches the
 * private constructor only when every one returns a view. The eighteenth field, the stand-alone
 * container, is the root view itself rather than a looked-up child. Any absent view stops binding
 * with a NullPointerException naming the first missing ID in lookup order.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.screenshot.R;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ToolbarBackgroundView;

public final class ScrollCaptureActionButtonStandAloneBinding {
    /**
     * Reached only through getRoot and getRootLayout; bind passes the same cast root for this
     * field and for scrollCaptureActionButtonStandAloneContainer, so both hold one object.
     */
    private final FrameLayout rootView;

    public final FrameLayout backgroundAnimView;

    /**
     * Typed as the app's own ToolbarBackgroundView. bind casts the lookup result, so a different
     * view class under this ID throws ClassCastException instead of the missing-view exception.
     */
    public final ToolbarBackgroundView screenshotToolbarBackground;

    /**
     * Kept as a plain View, so bind applies no cast and any view class under this ID is accepted.
     */
    public final View screenshotToolbarBlurBackground;

    public final ImageView scrollAnimImage;

    /**
     * Not a child: bind fills it with the root view cast to FrameLayout.
     */
    public final FrameLayout scrollCaptureActionButtonStandAloneContainer;

    /**
     * Delete, scroll, smart select and tag each have a LinearLayout button field and a separate
     * FrameLayout container field, and both are required; drawing and share have only the button
     * field.
     */
    public final LinearLayout toolButtonDelete;

    public final FrameLayout toolButtonDeleteContainer;

    public final LinearLayout toolButtonDrawing;

    public final LinearLayout toolButtonScroll;

    public final FrameLayout toolButtonScrollContainer;

    public final LinearLayout toolButtonShare;

    public final LinearLayout toolButtonSmartSelect;

    public final FrameLayout toolButtonSmartSelectContainer;

    /**
     * Smart select is the only button whose icon is also a required field.
     */
    public final ImageView toolButtonSmartSelectIcon;

    public final LinearLayout toolButtonTag;

    public final FrameLayout toolButtonTagContainer;

    public final LinearLayout toolbarBtnContainer;

    public final LinearLayout toolbarContainer;

    /**
     * With no parent, the root element's layout_ attributes are not turned into LayoutParams and
     * nothing is attached, so the caller must add getRoot to a container itself.
     */
    public static ScrollCaptureActionButtonStandAloneBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollCaptureActionButtonStandAloneBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than parent, so bind receives
        // the view the binding is built on.
        View root = inflater.inflate(R.layout.scroll_capture_action_button_stand_alone, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root as the value passed to bind; parent must be
            // non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollCaptureActionButtonStandAloneBinding bind(View rootView) {
        // id is overwritten right before each lookup and never after a success, so when the nested
        // checks fall through it holds the ID of the lookup that returned null.
        int id = R.id.background_anim_view;
        FrameLayout backgroundAnimView = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
        if (backgroundAnimView != null) {
            id = R.id.screenshot_toolbar_background;
            ToolbarBackgroundView screenshotToolbarBackground = (ToolbarBackgroundView) ChildViewFinder.findChildViewById(id, rootView);
            if (screenshotToolbarBackground != null) {
                id = R.id.screenshot_toolbar_blur_background;
                // No cast here, matching the plain View field type.
                View screenshotToolbarBlurBackground = ChildViewFinder.findChildViewById(id, rootView);
                if (screenshotToolbarBlurBackground != null) {
                    id = R.id.scroll_anim_image;
                    ImageView scrollAnimImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
                    if (scrollAnimImage != null) {
                        // The container is the root itself. It needs no lookup and leaves id
                        // unchanged, so the only failure it adds is a ClassCastException when the
                        // root is not a FrameLayout.
                        FrameLayout scrollCaptureActionButtonStandAloneContainer = (FrameLayout) rootView;
                        id = R.id.tool_button_delete;
                        // The remaining lookups follow the order in which the fields are declared,
                        // and that order decides which ID is reported when several are missing.
                        LinearLayout toolButtonDelete = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                        if (toolButtonDelete != null) {
                            id = R.id.tool_button_delete_container;
                            FrameLayout toolButtonDeleteContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
                            if (toolButtonDeleteContainer != null) {
                                id = R.id.tool_button_drawing;
                                LinearLayout toolButtonDrawing = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                if (toolButtonDrawing != null) {
                                    id = R.id.tool_button_scroll;
                                    LinearLayout toolButtonScroll = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                    if (toolButtonScroll != null) {
                                        id = R.id.tool_button_scroll_container;
                                        FrameLayout toolButtonScrollContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
                                        if (toolButtonScrollContainer != null) {
                                            id = R.id.tool_button_share;
                                            LinearLayout toolButtonShare = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                            if (toolButtonShare != null) {
                                                id = R.id.tool_button_smart_select;
                                                // Smart select needs three views, checked in this
                                                // order: the button, its container, then its icon.
                                                LinearLayout toolButtonSmartSelect = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                                if (toolButtonSmartSelect != null) {
                                                    id = R.id.tool_button_smart_select_container;
                                                    FrameLayout toolButtonSmartSelectContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
                                                    if (toolButtonSmartSelectContainer != null) {
                                                        id = R.id.tool_button_smart_select_icon;
                                                        ImageView toolButtonSmartSelectIcon = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
                                                        if (toolButtonSmartSelectIcon != null) {
                                                            id = R.id.tool_button_tag;
                                                            LinearLayout toolButtonTag = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                                            if (toolButtonTag != null) {
                                                                id = R.id.tool_button_tag_container;
                                                                FrameLayout toolButtonTagContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
                                                                if (toolButtonTagContainer != null) {
                                                                    id = R.id.toolbar_btn_container;
                                                                    LinearLayout toolbarBtnContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                                                    if (toolbarBtnContainer != null) {
                                                                        id = R.id.toolbar_container;
                                                                        LinearLayout toolbarContainer = (LinearLayout) ChildViewFinder.findChildViewById(id, rootView);
                                                                        if (toolbarContainer != null) {
                                                                            // Every lookup succeeded here. The cast root goes in
                                                                            // both as rootView and as the container argument, so
                                                                            // those two fields hold the same object.
                                                                            return new ScrollCaptureActionButtonStandAloneBinding((FrameLayout) rootView,
                                                                                    backgroundAnimView, screenshotToolbarBackground, screenshotToolbarBlurBackground,
                                                                                    scrollAnimImage, scrollCaptureActionButtonStandAloneContainer, toolButtonDelete,
                                                                                    toolButtonDeleteContainer, toolButtonDrawing, toolButtonScroll,
                                                                                    toolButtonScrollContainer, toolButtonShare, toolButtonSmartSelect,
                                                                                    toolButtonSmartSelectContainer, toolButtonSmartSelectIcon, toolButtonTag,
                                                                                    toolButtonTagContainer, toolbarBtnContainer, toolbarContainer);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches this point. With tool_button_share and toolbar_container both
        // absent, the chain stops at the share check and id still holds R.id.tool_button_share, so
        // the message names only that view. getResourceName turns the int into its full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object as getRootLayout, typed as View for callers that only need the base
     * type.
     */
    public View getRoot() {
        return getRootLayout();
    }
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /**
     * Private, so bind is the only way to build an instance, and every instance has passed all
     * seventeen checks.
     */
    private ScrollCaptureActionButtonStandAloneBinding(FrameLayout rootView,
                                                       FrameLayout backgroundAnimView, ToolbarBackgroundView screenshotToolbarBackground,
                                                       View screenshotToolbarBlurBackground, ImageView scrollAnimImage,
                                                       FrameLayout scrollCaptureActionButtonStandAloneContainer, LinearLayout toolButtonDelete,
                                                       FrameLayout toolButtonDeleteContainer, LinearLayout toolButtonDrawing,
                                                       LinearLayout toolButtonScroll, FrameLayout toolButtonScrollContainer,
                                                       LinearLayout toolButtonShare, LinearLayout toolButtonSmartSelect,
                                                       FrameLayout toolButtonSmartSelectContainer, ImageView toolButtonSmartSelectIcon,
                                                       LinearLayout toolButtonTag, FrameLayout toolButtonTagContainer,
                                                       LinearLayout toolbarBtnContainer, LinearLayout toolbarContainer) {
        this.rootView = rootView;
        this.backgroundAnimView = backgroundAnimView;
        this.screenshotToolbarBackground = screenshotToolbarBackground;
        this.screenshotToolbarBlurBackground = screenshotToolbarBlurBackground;
        this.scrollAnimImage = scrollAnimImage;
        this.scrollCaptureActionButtonStandAloneContainer = scrollCaptureActionButtonStandAloneContainer;
        this.toolButtonDelete = toolButtonDelete;
        this.toolButtonDeleteContainer = toolButtonDeleteContainer;
        this.toolButtonDrawing = toolButtonDrawing;
        this.toolButtonScroll = toolButtonScroll;
        this.toolButtonScrollContainer = toolButtonScrollContainer;
        this.toolButtonShare = toolButtonShare;
        this.toolButtonSmartSelect = toolButtonSmartSelect;
        this.toolButtonSmartSelectContainer = toolButtonSmartSelectContainer;
        this.toolButtonSmartSelectIcon = toolButtonSmartSelectIcon;
        this.toolButtonTag = toolButtonTag;
        this.toolButtonTagContainer = toolButtonTagContainer;
        this.toolbarBtnContainer = toolbarBtnContainer;
        this.toolbarContainer = toolbarContainer;
    }
}
