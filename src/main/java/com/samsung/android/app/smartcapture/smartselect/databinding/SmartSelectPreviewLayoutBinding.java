/*
 * Binds the views of the smart select preview layout to typed fields. inflate builds the tree from
 * R.layout.smart_select_preview_layout, optionally adds it to a parent, and passes the root to
 * bind. bind fetches thirteen children by resource id through ChildViewFinder and uses the root
 * itself as contentView. Each lookup is checked for null in a fixed order, and the first failing
 * id aborts the bind with a NullPointerException naming that id. An instance therefore exists only
 * when all fourteen views were obtained, and callers then use the public final fields and getRoot.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.preview.SegmentImageView;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout;

public final class SmartSelectPreviewLayoutBinding {
    public final SegmentImageView animationview;
    /**
     * Kept private and exposed through getRootFrameLayout and getRoot; it is the same object as
     * the public contentView field.
     */
    private final FrameLayout rootView;
    public final FrameLayout contentView;
    public final LinearLayout copyScreenContainer;
    public final ImageView loadingIcon;
    public final ProgressBar loadingImage;
    public final ObjectCaptureFrameLayout objectCaptureLayout;
    public final FrameLayout objectCaptureResultLayout;
    public final FrameLayout previewContainer;
    public final FrameLayout previewToolbarContainer;
    public final ProgressBar progressDialog;
    public final LinearLayout smartSelectPreviewPinConfirmButton;
    public final ImageView smartSelectPreviewPinInsertIcon;
    public final TextView smartSelectPreviewPinInsertText;
    public final FrameLayout smartSelectPreviewPinToolbar;

    /**
     * Private, so bind is the only way to build an instance, and bind calls it only after each
     * child argument has passed its null check.
     */
    private SmartSelectPreviewLayoutBinding(FrameLayout rootView, SegmentImageView animationview, FrameLayout contentView, LinearLayout copyScreenContainer, ImageView loadingIcon, ProgressBar loadingImage, ObjectCaptureFrameLayout objectCaptureLayout, FrameLayout objectCaptureResultLayout, FrameLayout previewContainer, FrameLayout previewToolbarContainer, ProgressBar progressDialog, LinearLayout smartSelectPreviewPinConfirmButton, ImageView smartSelectPreviewPinInsertIcon, TextView smartSelectPreviewPinInsertText, FrameLayout smartSelectPreviewPinToolbar) {
        this.rootView = rootView;
        this.animationview = animationview;
        this.contentView = contentView;
        this.copyScreenContainer = copyScreenContainer;
        this.loadingIcon = loadingIcon;
        this.loadingImage = loadingImage;
        this.objectCaptureLayout = objectCaptureLayout;
        this.objectCaptureResultLayout = objectCaptureResultLayout;
        this.previewContainer = previewContainer;
        this.previewToolbarContainer = previewToolbarContainer;
        this.progressDialog = progressDialog;
        this.smartSelectPreviewPinConfirmButton = smartSelectPreviewPinConfirmButton;
        this.smartSelectPreviewPinInsertIcon = smartSelectPreviewPinInsertIcon;
        this.smartSelectPreviewPinInsertText = smartSelectPreviewPinInsertText;
        this.smartSelectPreviewPinToolbar = smartSelectPreviewPinToolbar;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() in a
     * container itself.
     */
    public static SmartSelectPreviewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public FrameLayout getRootFrameLayout() {
        return rootView;
    }

    /**
     * Same object as getRootFrameLayout, typed as a plain View.
     */
    public View getRoot() {
        return getRootFrameLayout();
    }

    public static SmartSelectPreviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater never attaches, and parent only supplies layout params
        // for the root. Attaching is done by the explicit addView below, which needs a non-null
        // parent: attachToParent true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.smart_select_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required view is missing the exception is
        // thrown with the root already added to parent.
        return bind(root);
    }

    /**
     * All lookups sit in the block labelled missingId. Each failure does break missingId, which
     * skips the constructor call and lands on the throw below with id still holding the failing
     * id. Example: if animationview is found but copy_screen_container is not, id equals
     * R.id.copy_screen_container at the break and the message names that resource. Only the first
     * missing id is reported.
     */
    public static SmartSelectPreviewLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.animationview;
            // The cast is applied before the null check, so a view that has this id but another
            // class fails with ClassCastException, not the missing-view message.
            SegmentImageView animationview = ((SegmentImageView) ChildViewFinder.findChildViewById(id, rootView));
            if (animationview == null) {
                break missingId;
            }

            // contentView is the root itself, not a child lookup; if the inflated root is not a
            // FrameLayout this cast throws ClassCastException after only the animationview lookup
            // has run.
            FrameLayout contentView = (FrameLayout) rootView;

            id = R.id.copy_screen_container;
            LinearLayout copyScreenContainer = ((LinearLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (copyScreenContainer == null) {
                break missingId;
            }

            id = R.id.loading_icon;
            ImageView loadingIcon = ((ImageView) ChildViewFinder.findChildViewById(id, rootView));
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.loading_image;
            ProgressBar loadingImage = ((ProgressBar) ChildViewFinder.findChildViewById(id, rootView));
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.objectCaptureLayout;
            ObjectCaptureFrameLayout objectCaptureLayout = ((ObjectCaptureFrameLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (objectCaptureLayout == null) {
                break missingId;
            }

            id = R.id.objectCaptureResultLayout;
            FrameLayout objectCaptureResultLayout = ((FrameLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (objectCaptureResultLayout == null) {
                break missingId;
            }

            id = R.id.preview_container;
            FrameLayout previewContainer = ((FrameLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.preview_toolbar_container;
            FrameLayout previewToolbarContainer = ((FrameLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (previewToolbarContainer == null) {
                break missingId;
            }

            id = R.id.progress_dialog;
            ProgressBar progressDialog = ((ProgressBar) ChildViewFinder.findChildViewById(id, rootView));
            if (progressDialog == null) {
                break missingId;
            }

            id = R.id.smart_select_preview_pin_confirm_button;
            LinearLayout smartSelectPreviewPinConfirmButton = ((LinearLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (smartSelectPreviewPinConfirmButton == null) {
                break missingId;
            }

            id = R.id.smart_select_preview_pin_insert_icon;
            ImageView smartSelectPreviewPinInsertIcon = ((ImageView) ChildViewFinder.findChildViewById(id, rootView));
            if (smartSelectPreviewPinInsertIcon == null) {
                break missingId;
            }

            id = R.id.smart_select_preview_pin_insert_text;
            TextView smartSelectPreviewPinInsertText = ((TextView) ChildViewFinder.findChildViewById(id, rootView));
            if (smartSelectPreviewPinInsertText == null) {
                break missingId;
            }

            id = R.id.smart_select_preview_pin_toolbar;
            FrameLayout smartSelectPreviewPinToolbar = ((FrameLayout) ChildViewFinder.findChildViewById(id, rootView));
            if (smartSelectPreviewPinToolbar == null) {
                break missingId;
            }

            // The root is cast again for the private rootView field, giving the same object as
            // contentView.
            return new SmartSelectPreviewLayoutBinding((FrameLayout) rootView, animationview, contentView, copyScreenContainer, loadingIcon, loadingImage, objectCaptureLayout, objectCaptureResultLayout, previewContainer, previewToolbarContainer, progressDialog, smartSelectPreviewPinConfirmButton, smartSelectPreviewPinInsertIcon, smartSelectPreviewPinInsertText, smartSelectPreviewPinToolbar);
        }
        // Reached only through a break. getResourceName turns the int id into a readable name of
        // the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
