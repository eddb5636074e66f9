/*
 * Declares the data binding for the ai_drawing_body_layout layout. It holds public final
 * references to the layout's views and two bindable view models, one of type BodyLayoutViewModel
 * and one of type StylePopupViewModel. The views arrive through the constructor from a concrete
 * subclass, which also implements the two abstract setters and so decides how a new model is
 * applied. The static factories mirror those of the activity binding. Overloads without a
 * component use DataBindingUtil's default component and forward to deprecated overloads that call
 * inflateInternal or ViewDataBinding.bind with R.layout.ai_drawing_body_layout.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.aidrawing.R;
import com.samsung.android.aidrawing.view.AnimatedHelpTextView;
import com.samsung.android.aidrawing.view.body.BodyLayout;
import com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel;
import com.samsung.android.aidrawing.view.boundingbox.BoundingBoxView;
import com.samsung.android.aidrawing.view.spen.SpenDrawingView;
import com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel;

public abstract class AiDrawingBodyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout aiDrawingContentLayout;

    /**
     * Exposed with its own view type rather than a framework type, so callers need no cast to use
     * BodyLayout methods.
     */
    @NonNull
    public final BodyLayout aiDrawingMainLayout;

    @NonNull
    public final ProgressBar aiProgressIcon;

    /**
     * Typed as BoundingBoxView, so its own methods are reachable without a cast.
     */
    @NonNull
    public final BoundingBoxView boundingBox;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout generateButton;

    @NonNull
    public final ImageView generateFourStarIcon;

    @NonNull
    public final ConstraintLayout generateOptionsRootLayout;

    @NonNull
    public final LinearLayout generateOptionsView;

    @NonNull
    public final TextView generateText;

    @NonNull
    public final LinearLayout generateView;

    @NonNull
    public final AnimatedHelpTextView loadingHelpText;

    @NonNull
    public final ImageView maskImage;

    /**
     * Nothing in this class connects resultViewPagerIndicator to this pager; whoever uses the
     * binding must make that link.
     */
    @NonNull
    public final ViewPager2 resultViewPager;

    @NonNull
    public final TabLayout resultViewPagerIndicator;

    @NonNull
    public final FrameLayout sketchGuidedEditGuideView;

    @NonNull
    public final TextView sketchToImageGuideView;

    /**
     * Typed as SpenDrawingView, like the other custom views, so no cast is needed.
     */
    @NonNull
    public final SpenDrawingView spenDrawingView;

    @NonNull
    public final LinearLayout spenDrawingViewForLoading;

    @NonNull
    public final FrameLayout spenDrawingViewWrapper;

    @NonNull
    public final ImageView styleIcon;

    @NonNull
    public final LinearLayout styleSpinnerButton;

    @NonNull
    public final LinearLayout styleSpinnerLayout;

    @NonNull
    public final TextView styleText;

    /**
     * Both models start null and stay null until the matching setter runs, so both getters may
     * return null.
     */
    @Bindable
    protected BodyLayoutViewModel mBodyLayoutViewModel;

    @Bindable
    protected StylePopupViewModel mStylePopupViewModel;

    public AiDrawingBodyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout aiDrawingContentLayout, BodyLayout aiDrawingMainLayout,
                                      ProgressBar aiProgressIcon, BoundingBoxView boundingBox,
                                      LinearLayout footerLayout, LinearLayout generateButton,
                                      ImageView generateFourStarIcon,
                                      ConstraintLayout generateOptionsRootLayout, LinearLayout generateOptionsView,
                                      TextView generateText, LinearLayout generateView,
                                      AnimatedHelpTextView loadingHelpText, ImageView maskImage,
                                      ViewPager2 resultViewPager, TabLayout resultViewPagerIndicator,
                                      FrameLayout sketchGuidedEditGuideView, TextView sketchToImageGuideView,
                                      SpenDrawingView spenDrawingView, LinearLayout spenDrawingViewForLoading,
                                      FrameLayout spenDrawingViewWrapper, ImageView styleIcon,
                                      LinearLayout styleSpinnerButton, LinearLayout styleSpinnerLayout,
                                      TextView styleText) {
        // super must run first; it records the root and sizes the observable-field tracking from
        // _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.aiDrawingContentLayout = aiDrawingContentLayout;
        this.aiDrawingMainLayout = aiDrawingMainLayout;
        this.aiProgressIcon = aiProgressIcon;
        this.boundingBox = boundingBox;
        this.footerLayout = footerLayout;
        this.generateButton = generateButton;
        this.generateFourStarIcon = generateFourStarIcon;
        this.generateOptionsRootLayout = generateOptionsRootLayout;
        this.generateOptionsView = generateOptionsView;
        this.generateText = generateText;
        this.generateView = generateView;
        this.loadingHelpText = loadingHelpText;
        this.maskImage = maskImage;
        this.resultViewPager = resultViewPager;
        this.resultViewPagerIndicator = resultViewPagerIndicator;
        this.sketchGuidedEditGuideView = sketchGuidedEditGuideView;
        this.sketchToImageGuideView = sketchToImageGuideView;
        this.spenDrawingView = spenDrawingView;
        this.spenDrawingViewForLoading = spenDrawingViewForLoading;
        this.spenDrawingViewWrapper = spenDrawingViewWrapper;
        this.styleIcon = styleIcon;
        this.styleSpinnerButton = styleSpinnerButton;
        this.styleSpinnerLayout = styleSpinnerLayout;
        this.styleText = styleText;
    }

    /**
     * Abstract: how a model is stored and whether the views are refreshed is decided by the
     * concrete subclass.
     */
    public abstract void setBodyLayoutViewModel(@Nullable BodyLayoutViewModel bodyLayoutViewModel);

    @Nullable
    public BodyLayoutViewModel getBodyLayoutViewModel() {
        return mBodyLayoutViewModel;
    }

    /**
     * Independent of the body model; either one may be set without the other.
     */
    public abstract void setStylePopupViewModel(@Nullable StylePopupViewModel stylePopupViewModel);

    @Nullable
    public StylePopupViewModel getStylePopupViewModel() {
        return mStylePopupViewModel;
    }

    @NonNull
    public static AiDrawingBodyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AiDrawingBodyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToParent) {
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiDrawingBodyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal inflates this layout id through DataBindingUtil with the given component
        // and returns the binding created for it.
        return inflateInternal(inflater, R.layout.ai_drawing_body_layout, null, false, component);
    }

    @Deprecated
    @NonNull
    public static AiDrawingBodyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.ai_drawing_body_layout, root, attachToParent, component);
    }

    @NonNull
    public static AiDrawingBodyLayoutBinding bind(@NonNull View view) {
        // Uses the default component, which is whatever DataBindingUtil.setDefaultComponent last
        // stored and may be null.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiDrawingBodyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of ai_drawing_body_layout; a binding of any other
        // class would throw ClassCastException.
        return (AiDrawingBodyLayoutBinding) ViewDataBinding.bind(component, view, R.layout.ai_drawing_body_layout);
    }
}
