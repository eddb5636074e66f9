/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind, and a caller with a root inflated
 * elsewhere can call bind directly. bind resolves twenty-eight children by resource ID in a fixed
 * order and stops at the first one it cannot find by throwing. Otherwise it hands every reference
 * to the private constructor, so an instance exists only when all of those lookups succeeded. The
 * root itself is exposed twice, through getRoot and through the mainRootView field, and both refer
 * to the same FrameLayout.
 */
package com.samsung.android.app.smartcapture.aiassist.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.smartcapture.aiassist.AiAssistResources;
import com.samsung.android.app.smartcapture.aiassist.view.CropHandlerView;
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView;
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView;
import com.samsung.android.app.smartcapture.aiassist.view.TextExtractionView;
import com.samsung.android.app.smartcapture.aiassist.view.capsule.MoreButtonLayout;
import com.samsung.android.app.smartcapture.aiassist.view.capsule.TextButtonLayout;
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout;

/**
 * Every field is final and is set only by the private constructor, and only bind calls that
 * constructor. So each looked-up child field of a constructed binding holds a view that bind found
 * non-null.
 */
public final class AiSelectMainLayoutNewBinding {
    /**
     * Same object as mainRootView: bind passes the cast root for both constructor parameters, and
     * getRoot returns it.
     */
    private final FrameLayout rootView;

    /**
     * The public view fields are fixed references into this one inflated tree. Calling inflate
     * again builds a separate tree with its own binding and views.
     */
    public final LinearLayout aiSelectGuideContainer;

    public final LottieAnimationView aiSelectGuideIcon;

    public final GuideTextView aiSelectGuideText;

    public final LinearLayout basicCapsuleContainer;

    public final LinearLayout capsuleContainer;

    public final FrameLayout capsuleRootLayout;

    public final LinearLayout closeButton;

    public final LinearLayout feedbackButtonNegative;

    public final LinearLayout feedbackButtonPositive;

    public final LinearLayout feedbackContainer;

    public final ImageView gifAnimationView;

    public final ImageView loadingIcon;

    /**
     * Not looked up by ID. bind assigns the root view itself here, so this field can never be the
     * one reported as missing.
     */
    public final FrameLayout mainRootView;

    public final MoreButtonLayout moreRootLayout;

    public final ObjectCaptureFrameLayout objectCaptureLayout;

    public final FrameLayout objectCaptureResultLayout;

    public final OverlayView overlayView;

    public final FrameLayout resizableAreaContainer;

    /**
     * Each of the four corner handles and each of their four containers is looked up under its own
     * ID in bind. So a handle and its container can be reported missing independently of each
     * other.
     */
    public final CropHandlerView resizableAreaLeftBottom;

    public final LinearLayout resizableAreaLeftBottomContainer;

    public final CropHandlerView resizableAreaLeftTop;

    public final LinearLayout resizableAreaLeftTopContainer;

    public final CropHandlerView resizableAreaRightBottom;

    public final LinearLayout resizableAreaRightBottomContainer;

    public final CropHandlerView resizableAreaRightTop;

    public final LinearLayout resizableAreaRightTopContainer;

    public final TextButtonLayout textButtonLayout;

    public final TextExtractionView textExtractionView;

    public final LinearLayout toolbarLayout;

    /**
     * Same as inflate(inflater, null, false). With no parent, the inflater applies no parent
     * layout parameters to the root, and the result stays detached until the caller adds getRoot()
     * somewhere.
     */
    public static AiSelectMainLayoutNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false so that it returns the layout's own
     * root rather than parent, and attaching is then done by hand. A non-null parent with
     * attachToParent false still lets the inflater build layout parameters suited to that parent
     * without adding the view. parent may be null only when attachToParent is false, since
     * otherwise addView is called on it.
     */
    public static AiSelectMainLayoutNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AiAssistResources.layout.ai_select_main_layout_new, parent, false);
        if (attachToParent) {
            // The view is added before bind runs. If a child is missing, the exception is thrown
            // with the root already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same FrameLayout as the public mainRootView field.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so only bind can build an instance, after every lookup has succeeded. The argument
     * order in bind must match this list exactly, because many parameters share a type, such as
     * the LinearLayout containers and the four CropHandlerView handles, and a swap would still
     * compile.
     */
    private AiSelectMainLayoutNewBinding(FrameLayout rootView,
            LinearLayout aiSelectGuideContainer,
            LottieAnimationView aiSelectGuideIcon,
            GuideTextView aiSelectGuideText,
            LinearLayout basicCapsuleContainer,
            LinearLayout capsuleContainer,
            FrameLayout capsuleRootLayout,
            LinearLayout closeButton,
            LinearLayout feedbackButtonNegative,
            LinearLayout feedbackButtonPositive,
            LinearLayout feedbackContainer,
            ImageView gifAnimationView,
            ImageView loadingIcon,
            FrameLayout mainRootView,
            MoreButtonLayout moreRootLayout,
            ObjectCaptureFrameLayout objectCaptureLayout,
            FrameLayout objectCaptureResultLayout,
            OverlayView overlayView,
            FrameLayout resizableAreaContainer,
            CropHandlerView resizableAreaLeftBottom,
            LinearLayout resizableAreaLeftBottomContainer,
            CropHandlerView resizableAreaLeftTop,
            LinearLayout resizableAreaLeftTopContainer,
            CropHandlerView resizableAreaRightBottom,
            LinearLayout resizableAreaRightBottomContainer,
            CropHandlerView resizableAreaRightTop,
            LinearLayout resizableAreaRightTopContainer,
            TextButtonLayout textButtonLayout,
            TextExtractionView textExtractionView,
            LinearLayout toolbarLayout) {
        this.rootView = rootView;
        this.aiSelectGuideContainer = aiSelectGuideContainer;
        this.aiSelectGuideIcon = aiSelectGuideIcon;
        this.aiSelectGuideText = aiSelectGuideText;
        this.basicCapsuleContainer = basicCapsuleContainer;
        this.capsuleContainer = capsuleContainer;
        this.capsuleRootLayout = capsuleRootLayout;
        this.closeButton = closeButton;
        this.feedbackButtonNegative = feedbackButtonNegative;
        this.feedbackButtonPositive = feedbackButtonPositive;
        this.feedbackContainer = feedbackContainer;
        this.gifAnimationView = gifAnimationView;
        this.loadingIcon = loadingIcon;
        this.mainRootView = mainRootView;
        this.moreRootLayout = moreRootLayout;
        this.objectCaptureLayout = objectCaptureLayout;
        this.objectCaptureResultLayout = objectCaptureResultLayout;
        this.overlayView = overlayView;
        this.resizableAreaContainer = resizableAreaContainer;
        this.resizableAreaLeftBottom = resizableAreaLeftBottom;
        this.resizableAreaLeftBottomContainer = resizableAreaLeftBottomContainer;
        this.resizableAreaLeftTop = resizableAreaLeftTop;
        this.resizableAreaLeftTopContainer = resizableAreaLeftTopContainer;
        this.resizableAreaRightBottom = resizableAreaRightBottom;
        this.resizableAreaRightBottomContainer = resizableAreaRightBottomContainer;
        this.resizableAreaRightTop = resizableAreaRightTop;
        this.resizableAreaRightTopContainer = resizableAreaRightTopContainer;
        this.textButtonLayout = textButtonLayout;
        this.textExtractionView = textExtractionView;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Besides FrameLayout roots coming from inflate, this accepts any already inflated root. The
     * root must be a FrameLayout, because it is cast to one after the first twelve lookups pass,
     * and a root of another type fails there with ClassCastException rather than the missing-view
     * error. Each lookup result is also cast to its field's type, so a view found under the right
     * ID but of another class throws ClassCastException too.
     */
    public static AiSelectMainLayoutNewBinding bind(View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource ID.
        int missingId = 0;
        // These locals are left unassigned. Definite assignment accepts the final constructor call
        // only because the straight path to it assigns every local, and each early exit leaves
        // through a break.
        LinearLayout aiSelectGuideContainer;
        LottieAnimationView aiSelectGuideIcon;
        GuideTextView aiSelectGuideText;
        LinearLayout basicCapsuleContainer;
        LinearLayout capsuleContainer;
        FrameLayout capsuleRootLayout;
        LinearLayout closeButton;
        LinearLayout feedbackButtonNegative;
        LinearLayout feedbackButtonPositive;
        LinearLayout feedbackContainer;
        ImageView gifAnimationView;
        ImageView loadingIcon;
        FrameLayout mainRootView;
        MoreButtonLayout moreRootLayout;
        ObjectCaptureFrameLayout objectCaptureLayout;
        FrameLayout objectCaptureResultLayout;
        OverlayView overlayView;
        FrameLayout resizableAreaContainer;
        CropHandlerView resizableAreaLeftBottom;
        LinearLayout resizableAreaLeftBottomContainer;
        CropHandlerView resizableAreaLeftTop;
        LinearLayout resizableAreaLeftTopContainer;
        CropHandlerView resizableAreaRightBottom;
        LinearLayout resizableAreaRightBottomContainer;
        CropHandlerView resizableAreaRightTop;
        LinearLayout resizableAreaRightTopContainer;
        TextButtonLayout textButtonLayout;
        TextExtractionView textExtractionView;
        LinearLayout toolbarLayout;

        // The labeled do-while(false) runs once and serves only as a block to break out of. Each
        // failed lookup sets missingId and breaks to the throw below, while full success returns
        // from inside, so the throw is reached only after a break. Lookups run in this fixed
        // order, so if both close_button and toolbar_layout are absent, the message names
        // close_button.
        missingId:
        do {
            aiSelectGuideContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.ai_select_guide_container, rootView);
            // A null result from the finder is the only condition treated as a missing view.
            if (aiSelectGuideContainer == null) {
                missingId = AiAssistResources.id.ai_select_guide_container;
                break missingId;
            }

            aiSelectGuideIcon = (LottieAnimationView) ChildViewFinder.findChildViewById(AiAssistResources.id.ai_select_guide_icon, rootView);
            if (aiSelectGuideIcon == null) {
                missingId = AiAssistResources.id.ai_select_guide_icon;
                break missingId;
            }

            aiSelectGuideText = (GuideTextView) ChildViewFinder.findChildViewById(AiAssistResources.id.ai_select_guide_text, rootView);
            if (aiSelectGuideText == null) {
                missingId = AiAssistResources.id.ai_select_guide_text;
                break missingId;
            }

            basicCapsuleContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.basic_capsule_container, rootView);
            if (basicCapsuleContainer == null) {
                missingId = AiAssistResources.id.basic_capsule_container;
                break missingId;
            }

            capsuleContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.capsule_container, rootView);
            if (capsuleContainer == null) {
                missingId = AiAssistResources.id.capsule_container;
                break missingId;
            }

            capsuleRootLayout = (FrameLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.capsule_root_layout, rootView);
            if (capsuleRootLayout == null) {
                missingId = AiAssistResources.id.capsule_root_layout;
                break missingId;
            }

            closeButton = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.close_button, rootView);
            if (closeButton == null) {
                missingId = AiAssistResources.id.close_button;
                break missingId;
            }

            feedbackButtonNegative = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.feedback_button_negative, rootView);
            if (feedbackButtonNegative == null) {
                missingId = AiAssistResources.id.feedback_button_negative;
                break missingId;
            }

            feedbackButtonPositive = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.feedback_button_positive, rootView);
            if (feedbackButtonPositive == null) {
                missingId = AiAssistResources.id.feedback_button_positive;
                break missingId;
            }

            feedbackContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.feedback_container, rootView);
            if (feedbackContainer == null) {
                missingId = AiAssistResources.id.feedback_container;
                break missingId;
            }

            gifAnimationView = (ImageView) ChildViewFinder.findChildViewById(AiAssistResources.id.gif_animation_view, rootView);
            if (gifAnimationView == null) {
                missingId = AiAssistResources.id.gif_animation_view;
                break missingId;
            }

            loadingIcon = (ImageView) ChildViewFinder.findChildViewById(AiAssistResources.id.loading_icon, rootView);
            if (loadingIcon == null) {
                missingId = AiAssistResources.id.loading_icon;
                break missingId;
            }

            // No lookup here: the root itself fills this slot, cast to FrameLayout.
            mainRootView = (FrameLayout) rootView;

            moreRootLayout = (MoreButtonLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.more_root_layout, rootView);
            if (moreRootLayout == null) {
                missingId = AiAssistResources.id.more_root_layout;
                break missingId;
            }

            objectCaptureLayout = (ObjectCaptureFrameLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.objectCaptureLayout, rootView);
            if (objectCaptureLayout == null) {
                missingId = AiAssistResources.id.objectCaptureLayout;
                break missingId;
            }

            objectCaptureResultLayout = (FrameLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.objectCaptureResultLayout, rootView);
            if (objectCaptureResultLayout == null) {
                missingId = AiAssistResources.id.objectCaptureResultLayout;
                break missingId;
            }

            overlayView = (OverlayView) ChildViewFinder.findChildViewById(AiAssistResources.id.overlay_view, rootView);
            if (overlayView == null) {
                missingId = AiAssistResources.id.overlay_view;
                break missingId;
            }

            resizableAreaContainer = (FrameLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_container, rootView);
            if (resizableAreaContainer == null) {
                missingId = AiAssistResources.id.resizable_area_container;
                break missingId;
            }

            resizableAreaLeftBottom = (CropHandlerView) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_left_bottom, rootView);
            if (resizableAreaLeftBottom == null) {
                missingId = AiAssistResources.id.resizable_area_left_bottom;
                break missingId;
            }

            resizableAreaLeftBottomContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_left_bottom_container, rootView);
            if (resizableAreaLeftBottomContainer == null) {
                missingId = AiAssistResources.id.resizable_area_left_bottom_container;
                break missingId;
            }

            resizableAreaLeftTop = (CropHandlerView) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_left_top, rootView);
            if (resizableAreaLeftTop == null) {
                missingId = AiAssistResources.id.resizable_area_left_top;
                break missingId;
            }

            resizableAreaLeftTopContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_left_top_container, rootView);
            if (resizableAreaLeftTopContainer == null) {
                missingId = AiAssistResources.id.resizable_area_left_top_container;
                break missingId;
            }

            resizableAreaRightBottom = (CropHandlerView) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_right_bottom, rootView);
            if (resizableAreaRightBottom == null) {
                missingId = AiAssistResources.id.resizable_area_right_bottom;
                break missingId;
            }

            resizableAreaRightBottomContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_right_bottom_container, rootView);
            if (resizableAreaRightBottomContainer == null) {
                missingId = AiAssistResources.id.resizable_area_right_bottom_container;
                break missingId;
            }

            resizableAreaRightTop = (CropHandlerView) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_right_top, rootView);
            if (resizableAreaRightTop == null) {
                missingId = AiAssistResources.id.resizable_area_right_top;
                break missingId;
            }

            resizableAreaRightTopContainer = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.resizable_area_right_top_container, rootView);
            if (resizableAreaRightTopContainer == null) {
                missingId = AiAssistResources.id.resizable_area_right_top_container;
                break missingId;
            }

            textButtonLayout = (TextButtonLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.text_button_layout, rootView);
            if (textButtonLayout == null) {
                missingId = AiAssistResources.id.text_button_layout;
                break missingId;
            }

            textExtractionView = (TextExtractionView) ChildViewFinder.findChildViewById(AiAssistResources.id.text_extraction_view, rootView);
            if (textExtractionView == null) {
                missingId = AiAssistResources.id.text_extraction_view;
                break missingId;
            }

            toolbarLayout = (LinearLayout) ChildViewFinder.findChildViewById(AiAssistResources.id.toolbar_layout, rootView);
            if (toolbarLayout == null) {
                missingId = AiAssistResources.id.toolbar_layout;
                break missingId;
            }

            // mainRootView is passed twice, as the private root and as the public mainRootView
            // field, so both refer to one object.
            return new AiSelectMainLayoutNewBinding(mainRootView, aiSelectGuideContainer, aiSelectGuideIcon, aiSelectGuideText, basicCapsuleContainer, capsuleContainer, capsuleRootLayout, closeButton, feedbackButtonNegative, feedbackButtonPositive, feedbackContainer, gifAnimationView, loadingIcon, mainRootView, moreRootLayout, objectCaptureLayout, objectCaptureResultLayout, overlayView, resizableAreaContainer, resizableAreaLeftBottom, resizableAreaLeftBottomContainer, resizableAreaLeftTop, resizableAreaLeftTopContainer, resizableAreaRightBottom, resizableAreaRightBottomContainer, resizableAreaRightTop, resizableAreaRightTopContainer, textButtonLayout, textExtractionView, toolbarLayout);
        } while (false);
        // missingId always holds a real ID here, since every break sets it first, and
        // getResourceName turns that ID into the resource name shown in the message. The failure
        // surfaces as a NullPointerException, so a caller catching only other exception types will
        // not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
