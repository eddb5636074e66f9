/*
 * Inflates the scroll capture main screen layout, or wraps one already inflated, and exposes its
 * RelativeLayout root with ten typed views. bind looks up nine of them by ID in a fixed nested
 * order and takes screenshotLayout from the root itself. It calls the private constructor only
 * when every lookup returns a view. The first missing ID in lookup order is reported through a
 * NullPointerException.
 */
package com.samsung.android.app.smartcapture.screenshot.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenshot.R;

public final class ScrollCaptureMainScreenWriteBinding {
    /**
     * Same object as screenshotLayout; reached through getRoot or getRootLayout.
     */
    private final RelativeLayout rootView;

    public final ImageView blindImage;

    public final FrameLayout captureMoreTwoBtnLayout;

    public final FrameLayout progressContainer;

    public final ProgressBar progressDialog;

    public final RelativeLayout screenshotLayout;

    public final TextView scrollCaptureDoneLayoutText;

    /**
     * Holds the ViewStub itself, not the layout it inflates. Once the stub is inflated, Android
     * replaces it in its parent, and this final field still points at the stub.
     */
    public final ViewStub scrollCaptureGuidePopup;

    public final TextView scrollCaptureMoreLayoutText;

    /**
     * Plain View type, so any view class under this ID passes with no cast.
     */
    public final View scrollMoreLayoutBottomMarginView;

    /**
     * RevealImageView comes from the base utilities package; a different view class under this ID
     * makes the cast in bind throw ClassCastException.
     */
    public final RevealImageView thumbAnimationView;

    /**
     * With no parent, no layout params come from a container and nothing is attached; the caller
     * adds getRoot itself.
     */
    public static ScrollCaptureMainScreenWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollCaptureMainScreenWriteBinding inflate(LayoutInflater inflater,
                                                              ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than parent, which bind
        // requires.
        View root = inflater.inflate(R.layout.scroll_capture_main_screen_write, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or addView fails.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollCaptureMainScreenWriteBinding bind(View rootView) {
        // id is updated only right before each lookup, so on fall-through it names the lookup that
        // returned null.
        int id = R.id.blind_image;
        ImageView blindImage = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
        if (blindImage != null) {
            id = R.id.capture_more_two_btn_layout;
            FrameLayout captureMoreTwoBtnLayout = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
            if (captureMoreTwoBtnLayout != null) {
                id = R.id.progress_container;
                FrameLayout progressContainer = (FrameLayout) ChildViewFinder.findChildViewById(id, rootView);
                if (progressContainer != null) {
                    id = R.id.progress_dialog;
                    ProgressBar progressDialog = (ProgressBar) ChildViewFinder.findChildViewById(id, rootView);
                    if (progressDialog != null) {
                        // screenshotLayout is the root cast to RelativeLayout. It leaves id
                        // unchanged and can fail only with ClassCastException.
                        RelativeLayout screenshotLayout = (RelativeLayout) rootView;
                        id = R.id.scroll_capture_done_layout_text;
                        TextView scrollCaptureDoneLayoutText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
                        if (scrollCaptureDoneLayoutText != null) {
                            id = R.id.scroll_capture_guide_popup;
                            // The stub must still be found under this ID for bind to succeed; it
                            // is null-checked like every other required view.
                            ViewStub scrollCaptureGuidePopup = (ViewStub) ChildViewFinder.findChildViewById(id, rootView);
                            if (scrollCaptureGuidePopup != null) {
                                id = R.id.scroll_capture_more_layout_text;
                                TextView scrollCaptureMoreLayoutText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
                                if (scrollCaptureMoreLayoutText != null) {
                                    id = R.id.scroll_more_layout_bottom_margin_view;
                                    View scrollMoreLayoutBottomMarginView = ChildViewFinder.findChildViewById(id, rootView);
                                    if (scrollMoreLayoutBottomMarginView != null) {
                                        id = R.id.thumb_animation_view;
                                        RevealImageView thumbAnimationView = (RevealImageView) ChildViewFinder.findChildViewById(id, rootView);
                                        if (thumbAnimationView != null) {
                                            // All nine lookups succeeded. The root is passed both
                                            // as rootView and as screenshotLayout.
                                            return new ScrollCaptureMainScreenWriteBinding(
                                                    (RelativeLayout) rootView, blindImage, captureMoreTwoBtnLayout,
                                                    progressContainer, progressDialog, screenshotLayout,
                                                    scrollCaptureDoneLayoutText, scrollCaptureGuidePopup,
                                                    scrollCaptureMoreLayoutText, scrollMoreLayoutBottomMarginView,
                                                    thumbAnimationView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with blind_image present and capture_more_two_btn_layout missing, the chain
        // stops at the second check and id equals R.id.capture_more_two_btn_layout, so its full
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public View getRoot() {
        return getRootLayout();
    }
    /**
     * Returns the stored root with its RelativeLayout type; getRoot returns the same object as a
     * View.
     */
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Private; only bind calls it, after all nine lookups succeed.
     */
    private ScrollCaptureMainScreenWriteBinding(RelativeLayout rootView, ImageView blindImage,
                                                FrameLayout captureMoreTwoBtnLayout,
                                                FrameLayout progressContainer, ProgressBar progressDialog,
                                                RelativeLayout screenshotLayout,
                                                TextView scrollCaptureDoneLayoutText,
                                                ViewStub scrollCaptureGuidePopup,
                                                TextView scrollCaptureMoreLayoutText,
                                                View scrollMoreLayoutBottomMarginView,
                                                RevealImageView thumbAnimationView) {
        this.rootView = rootView;
        this.blindImage = blindImage;
        this.captureMoreTwoBtnLayout = captureMoreTwoBtnLayout;
        this.progressContainer = progressContainer;
        this.progressDialog = progressDialog;
        this.screenshotLayout = screenshotLayout;
        this.scrollCaptureDoneLayoutText = scrollCaptureDoneLayoutText;
        this.scrollCaptureGuidePopup = scrollCaptureGuidePopup;
        this.scrollCaptureMoreLayoutText = scrollCaptureMoreLayoutText;
        this.scrollMoreLayoutBottomMarginView = scrollMoreLayoutBottomMarginView;
        this.thumbAnimationView = thumbAnimationView;
    }
}
