/*
 * Binds the smart select toolbar layout to typed fields. inflate builds the tree from
 * R.layout.smart_select_toolbar_layout, optionally adds it to a parent, and hands the root to
 * bind. bind fetches eighteen children by resource id through ChildViewFinder and uses the root
 * itself as smartSelectToolbarLayout. Lookups run in a fixed order, and the first one that returns
 * null ends bind through getMissingViewId, which throws a NullPointerException naming that id. An
 * instance is only built once all nineteen views are in hand, and they are then read through the
 * public final fields and getRoot.
 */
package com.samsung.android.app.smartcapture.smartselect.databinding;

import app.proto.ChildViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.smartselect.R;

public final class SmartSelectToolbarLayoutBinding {
    /**
     * Private root, the same LinearLayout object as the public smartSelectToolbarLayout field;
     * reach it through getRootLinearLayout or getRoot.
     */
    private final LinearLayout rootView;

    public final FrameLayout blurView;

    public final FrameLayout closeBtn;

    public final ImageView closeBtnImage;

    public final FrameLayout gifBtnContainer;

    public final ImageView lassoBtn;

    public final FrameLayout lassoBtnContainer;

    public final ImageView ovalBtn;

    public final FrameLayout ovalBtnContainer;

    public final ImageView pinBtn;

    public final FrameLayout pinBtnContainer;

    public final ImageView rectangleBtn;

    public final FrameLayout rectangleBtnContainer;

    public final FrameLayout smartSelectCloseBtnActionView;

    /**
     * Holds the ViewStub found at bind time. A ViewStub removes itself from the hierarchy once
     * inflated, so this reference keeps pointing at the stub, not at what it inflates.
     */
    public final ViewStub smartSelectGifGuideStub;

    /**
     * The root LinearLayout itself; bind fills it by casting rootView, not by an id lookup.
     */
    public final LinearLayout smartSelectToolbarLayout;

    public final FrameLayout toastPopupContainer;

    public final FrameLayout toolbarBackgroundForAnim;

    public final LinearLayout toolbarTop;

    public final LinearLayout topToolbarMenuContainer;

    /**
     * Private, so bind is the only caller, and bind calls it only after every child lookup has
     * passed its null check.
     */
    private SmartSelectToolbarLayoutBinding(LinearLayout rootView, FrameLayout blurView, FrameLayout closeBtn, ImageView closeBtnImage, FrameLayout gifBtnContainer, ImageView lassoBtn, FrameLayout lassoBtnContainer, ImageView ovalBtn, FrameLayout ovalBtnContainer, ImageView pinBtn, FrameLayout pinBtnContainer, ImageView rectangleBtn, FrameLayout rectangleBtnContainer, FrameLayout smartSelectCloseBtnActionView, ViewStub smartSelectGifGuideStub, LinearLayout smartSelectToolbarLayout, FrameLayout toastPopupContainer, FrameLayout toolbarBackgroundForAnim, LinearLayout toolbarTop, LinearLayout topToolbarMenuContainer) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.closeBtn = closeBtn;
        this.closeBtnImage = closeBtnImage;
        this.gifBtnContainer = gifBtnContainer;
        this.lassoBtn = lassoBtn;
        this.lassoBtnContainer = lassoBtnContainer;
        this.ovalBtn = ovalBtn;
        this.ovalBtnContainer = ovalBtnContainer;
        this.pinBtn = pinBtn;
        this.pinBtnContainer = pinBtnContainer;
        this.rectangleBtn = rectangleBtn;
        this.rectangleBtnContainer = rectangleBtnContainer;
        this.smartSelectCloseBtnActionView = smartSelectCloseBtnActionView;
        this.smartSelectGifGuideStub = smartSelectGifGuideStub;
        this.smartSelectToolbarLayout = smartSelectToolbarLayout;
        this.toastPopupContainer = toastPopupContainer;
        this.toolbarBackgroundForAnim = toolbarBackgroundForAnim;
        this.toolbarTop = toolbarTop;
        this.topToolbarMenuContainer = topToolbarMenuContainer;
    }

    public LinearLayout getRootLinearLayout() {
        return rootView;
    }

    public View getRoot() {
        return getRootLinearLayout();
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place getRoot() in a
     * container itself.
     */
    public static SmartSelectToolbarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SmartSelectToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and parent only provides layout params. The
        // explicit addView needs a non-null parent, so attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.smart_select_toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws with the root already attached.
        return bind(root);
    }

    /**
     * missingId holds the id being looked up at each step, so whichever lookup fails passes its
     * own id to getMissingViewId. Only the first missing view is reported: if blurView and pinBtn
     * are both missing, the message names blurView because its check comes first.
     */
    public static SmartSelectToolbarLayoutBinding bind(View rootView) {
        int missingId = R.id.blurView;
        // The cast runs before the null check, so a view with this id but another class throws
        // ClassCastException rather than the missing-view message.
        FrameLayout blurView = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (blurView == null) {
            // getMissingViewId throws, so this return never completes; it only ends bind at the
            // first failure.
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.closeBtn;
        FrameLayout closeBtn = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (closeBtn == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.close_btn_image;
        ImageView closeBtnImage = (ImageView) ChildViewFinder.findChildViewById(missingId, rootView);
        if (closeBtnImage == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.gifBtnContainer;
        FrameLayout gifBtnContainer = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (gifBtnContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.lassoBtn;
        ImageView lassoBtn = (ImageView) ChildViewFinder.findChildViewById(missingId, rootView);
        if (lassoBtn == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.lassoBtnContainer;
        FrameLayout lassoBtnContainer = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (lassoBtnContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.ovalBtn;
        ImageView ovalBtn = (ImageView) ChildViewFinder.findChildViewById(missingId, rootView);
        if (ovalBtn == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.ovalBtnContainer;
        FrameLayout ovalBtnContainer = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (ovalBtnContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.pinBtn;
        ImageView pinBtn = (ImageView) ChildViewFinder.findChildViewById(missingId, rootView);
        if (pinBtn == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.pinBtnContainer;
        FrameLayout pinBtnContainer = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (pinBtnContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.rectangleBtn;
        ImageView rectangleBtn = (ImageView) ChildViewFinder.findChildViewById(missingId, rootView);
        if (rectangleBtn == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.rectangleBtnContainer;
        FrameLayout rectangleBtnContainer = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (rectangleBtnContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.smart_select_close_btn_action_view;
        FrameLayout smartSelectCloseBtnActionView = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (smartSelectCloseBtnActionView == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.smart_select_gif_guide_stub;
        ViewStub smartSelectGifGuideStub = (ViewStub) ChildViewFinder.findChildViewById(missingId, rootView);
        if (smartSelectGifGuideStub == null) {
            return getMissingViewId(rootView, missingId);
        }

        // The root is cast rather than looked up; if the inflated root is not a LinearLayout this
        // throws ClassCastException before the last four lookups run.
        LinearLayout smartSelectToolbarLayout = (LinearLayout) rootView;

        missingId = R.id.toast_popup_container;
        FrameLayout toastPopupContainer = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (toastPopupContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.toolbar_background_for_anim;
        FrameLayout toolbarBackgroundForAnim = (FrameLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (toolbarBackgroundForAnim == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.toolbar_top;
        LinearLayout llLayout = (LinearLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (llLayout == null) {
            return getMissingViewId(rootView, missingId);
        }

        missingId = R.id.topToolbarMenuContainer;
        LinearLayout topToolbarMenuContainer = (LinearLayout) ChildViewFinder.findChildViewById(missingId, rootView);
        if (topToolbarMenuContainer == null) {
            return getMissingViewId(rootView, missingId);
        }

        // smartSelectToolbarLayout is passed twice, as the private rootView and as the public
        // field of the same name, so both refer to one object; llLayout fills toolbarTop.
        return new SmartSelectToolbarLayoutBinding(smartSelectToolbarLayout, blurView, closeBtn, closeBtnImage, gifBtnContainer, lassoBtn, lassoBtnContainer, ovalBtn, ovalBtnContainer, pinBtn, pinBtnContainer, rectangleBtn, rectangleBtnContainer, smartSelectCloseBtnActionView, smartSelectGifGuideStub, smartSelectToolbarLayout, toastPopupContainer, toolbarBackgroundForAnim, llLayout, topToolbarMenuContainer);
    }

    // Always throws; the return type only lets callers write "return".
    private static SmartSelectToolbarLayoutBinding getMissingViewId(View rootView, int missingId) {
        // getResourceName maps the int id to a readable name of the form package:id/entry, for
        // example ending in id/lassoBtn when lassoBtn is missing.
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
