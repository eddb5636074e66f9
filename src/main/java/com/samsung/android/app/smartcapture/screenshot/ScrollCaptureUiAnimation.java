/*
 * Runs the UI animations of the screenshot and scroll-capture toolbar: toolbar fades, cue
 * thumbnail show and hide, and the reveal view's thumbnail growing, moving and shrinking. It also
 * runs a two-step bounce of the scroll button and the guide popup. Each public method builds fresh
 * animators for the views it is handed and chains later steps through end actions, post and
 * postDelayed, so timing comes from the duration and delay constants rather than from shared
 * state. The only mutable field is mScrollRepeat, which lets the scroll-button bounce replay once.
 * Three animation systems are mixed: ViewPropertyAnimator, ValueAnimator driving drawable alpha or
 * layout width, and legacy view Animation objects.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ToolbarAnimator;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ToolbarBackgroundView;
import com.samsung.android.app.smartcapture.screenshot.toolbar.VisionTextBackgroundView;
import com.samsung.android.uikit.visualeffect.utils.DisplayUtils;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Holds no view references between calls, since callers pass in every view to animate. Bounces
 * started close together on one instance share mScrollRepeat.
 */
public class ScrollCaptureUiAnimation {
    public static final String TAG = ScrollCaptureUiAnimation.class.getSimpleName();

    /**
     * AnimationHandler handles end of animation operation.
     */
    public interface AnimationHandler {
        void onAnimationEnd();
    }

    /**
     * Scroll-button bounce timing in milliseconds: the down move runs 167 ms, then the up move
     * starts at that offset and runs 300 ms, so one pass lasts 467 ms.
     */
    private static final int SCROLL_BUTTON_ANIM_DURATION_DOWN = 167;
    private static final int SCROLL_BUTTON_ANIM_DURATION_UP = 300;
    /**
     * Remaining replays of the scroll-button bounce; set to 1 when a bounce is built and cleared
     * to 0 when the replay starts, so each bounce plays at most twice.
     */
    private int mScrollRepeat;

    public static final float TOOLBAR_ALPHA = 0.2F;
    /**
     * Cubic Bezier control points (x1, y1, x2, y2). The first curve is the default here for
     * scales, spacing and fades; the second is passed to SplitAnimationLayout.startAnimation and
     * matches the curve of the splash background fades.
     */
    public static final PathInterpolator ANIMATION_INTERPOLATOR = new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F);
    public static final PathInterpolator BORDER_EFFECT_INTERPOLATOR = new PathInterpolator(0.17F, 0.17F, 0.67F, 1.0F);
    /**
     * The durations and delays below are milliseconds as fed to setDuration, setStartDelay or
     * setStartOffset; DURATION_ANIMATION_SCROLL_END is tied to the start value so both scroll
     * phases stay 366 ms.
     */
    private static final int DURATION_SPACING_CUE = 600;
    private static final int DURATION_SPACING_REMOVE_CUE = 400;
    private static final int DELAY_SPACING_CUE = 450;
    private static final int DURATION_SCALE_CUE = 283;
    private static final int DURATION_ANIMATION_SCROLL = 360;
    private static final int DURATION_ANIMATION_SCROLL_START = 366;
    private static final int DURATION_ANIMATION_SCROLL_END = DURATION_ANIMATION_SCROLL_START;
    private static final int DURATION_ALPHA_THUMB = 566;
    private static final int DURATION_HIDE_LAYOUT_ANIM = 283;
    private static final int DURATION_ALPHA_TOOLBAR = 200;
    private static final int DURATION_SCALE_THUMB = 400;
    private static final int DURATION_SCALE_THUMB_TIMEOUT = 500;
    private static final int DELAY_ROUND_THUMB_LEFT_TRANSLATE_ALPHA_END = 418;
    private static final int DURATION_ROUND_THUMB_LEFT_TRANSLATE = 750;
    private static final int DURATION_ROUND_THUMB_TOP_TRANSLATE = 500;
    private static final int DURATION_ROUND_THUMB_LEFT_TRANSLATE_ALPHA_START = 116;
    private static final int DURATION_ROUND_THUMB_LEFT_TRANSLATE_ALPHA_END = 216;
    private static final int DURATION_ROUND_THUMB_SCALE_IN = 217;
    private static final int DURATION_ROUND_THUMB_SCALE_OUT = 283;

    /**
     * Type codes for startAlphaAnimation; only ANIMATION_HIDE is tested, so any other value
     * behaves like a show.
     */
    public static final int ANIMATION_SHOW = 1001;
    public static final int ANIMATION_HIDE = 1002;
    public static final int CLOSE_LAYOUT_DELAY_REVEAL_ANIM = 2000;

    /**
     * Method to animate alpha of the given views.
     *
     * @param type    animation type, either ANIMATION_SHOW or ANIMATION_HIDE.
     * @param delay   delay of the animation
     * @param handler animation Handler
     * @param views   an array of views
     */
    public void startAlphaAnimation(final int type, final int delay, final AnimationHandler handler, View... views) {
        // Every controller is created before any is started, so all views start in one pass with
        // the same delay and handler; an empty views array creates and starts nothing.
        ArrayList<ViewAnimationController> viewAnimationControllers = new ArrayList<>();

        for (View view : views) {
            viewAnimationControllers.add(new ViewAnimationController(view));
        }

        // ANIMATION_HIDE maps to true for the controller's position-source flag; every other type
        // maps to false.
        boolean isAnimatedPositionSource = (type == ANIMATION_HIDE);
        for (ViewAnimationController controller : viewAnimationControllers) {
            controller.startAnimation(delay, isAnimatedPositionSource, handler);
        }
    }

    /**
     * Run the scroll cue thumb show animation
     *
     * @param cueAnimationLayout instance of CueAnimationLayout which is handler for
     *                           scroll_capture_thumbnail_animation_view xml view
     * @param cueAnimationSpacing spacing value used during animation
     * @param anchor anchor view of the layout
     */
    private static void runCueThumbShow(CueAnimationLayout cueAnimationLayout, int cueAnimationSpacing,
                                View anchor) {
        // The spacing step is posted to the layout's queue, so it runs from a later UI-thread
        // message, after the scale-up end action that called this has returned.
        cueAnimationLayout.post(
                () -> startCueThumbSpacing(cueAnimationLayout, cueAnimationSpacing));

        // The anchor fade waits DELAY_SPACING_CUE (450 ms) and runs 566 ms; the spacing call
        // receives the same 450 literal.
        anchor.animate()
                .setInterpolator(ANIMATION_INTERPOLATOR)
                .alpha(1)
                .setStartDelay(DELAY_SPACING_CUE)
                .setDuration(DURATION_ALPHA_THUMB)
                .start();
    }

    /**
     * Run the scroll cue thumb spacing animation
     *
     * @param cueAnimationLayout instance of CueAnimationLayout which is handler for
     *                           scroll_capture_thumbnail_animation_view xml view
     * @param cueAnimationSpacing spacing value used during animation
     */
    private static void startCueThumbSpacing(CueAnimationLayout cueAnimationLayout, int cueAnimationSpacing) {
        // The literals 450 and 600 equal DELAY_SPACING_CUE and DURATION_SPACING_CUE; the spacing
        // value is the positive half-gap computed in startCueThumbVisibilityAnimation.
        cueAnimationLayout.startSpacingAnimation(
                cueAnimationSpacing, 450, 600, ANIMATION_INTERPOLATOR, false);
    }

    /**
     * Run the scroll cue thumb spacing removing from 0 to animation
     *
     * @param cueAnimationLayout instance of CueAnimationLayout which is handler for
     *                           scroll_capture_thumbnail_animation_view xml view
     */
    public void startCueThumbInvisibilityAnimation(CueAnimationLayout cueAnimationLayout) {
        Resources res = cueAnimationLayout.getResources();
        // The target offset is minus half the image spacing, the mirror of the show path: a 24 px
        // spacing dimension gives -12 px.
        int imageOffsetEndInvisibility =
                -(res.getDimensionPixelSize(R.dimen.thumbnail_animation_image_spacing) / 2);
        cueAnimationLayout.startSpacingAnimation(
                imageOffsetEndInvisibility, 0, DURATION_SPACING_REMOVE_CUE, ANIMATION_INTERPOLATOR, true);

        // The layout fade is delayed by the same 400 ms passed to the spacing call and runs 283
        // ms, so the layout reaches alpha 0 about 683 ms after this call.
        cueAnimationLayout.animate()
                .setInterpolator(ANIMATION_INTERPOLATOR)
                .alpha(0)
                .setStartDelay(DURATION_SPACING_REMOVE_CUE)
                .setDuration(DURATION_SCALE_CUE)
                .start();
    }

    /**
     * Run the scroll cue thumb spacing adding from 0 to animation
     *
     * @param cueAnimationLayout instance of CueAnimationLayout which is handler for
     *                           scroll_capture_thumbnail_animation_view xml view
     * @param anchor anchor view of the layout
     */
    public void startCueThumbVisibilityAnimation(CueAnimationLayout cueAnimationLayout, View anchor) {
        // The scale-up targets the cue layout's parent, so the parent must be a View (the cast
        // throws otherwise), and the cue grows together with its siblings.
        View layoutParent = (View) cueAnimationLayout.getParent();
        Resources res = cueAnimationLayout.getResources();
        // Positive half of the spacing dimension, handed to runCueThumbShow once the scale-up
        // ends.
        int imageOffsetEnd =
                res.getDimensionPixelSize(R.dimen.thumbnail_animation_image_spacing) / 2;

        // The toolbar fade starts at once and runs in parallel with the scale-up; it does not wait
        // for the end action.
        cueToolbarShowAnimation(anchor);

        // Scale is forced to 0 first so the parent always grows from nothing, even if an earlier
        // animation left it partly scaled.
        layoutParent.setScaleX(0);
        layoutParent.setScaleY(0);
        // After 283 ms the end action runs runCueThumbShow, so the cue order is scale-up, then
        // spacing and anchor fade 450 ms later.
        layoutParent
                .animate()
                .setInterpolator(ANIMATION_INTERPOLATOR)
                .scaleX(1)
                .scaleY(1)
                .setDuration(DURATION_SCALE_CUE)
                .withEndAction(
                        () -> runCueThumbShow(cueAnimationLayout, imageOffsetEnd, anchor))
                .start();
    }

    /**
     * Both views are looked up under anchor and used without a null check, so the layout must
     * contain them; each fades from 0 to 1 over 200 ms.
     */
    public void cueToolbarShowAnimation(View anchor) {
        View backgroundAnimView = anchor.findViewById(R.id.background_anim_view);
        View toolbarContainer = anchor.findViewById(R.id.toolbar_container);

        backgroundAnimView.setAlpha(0);
        // Only the background is made visible; the container's visibility is left as the caller
        // set it, so a GONE container stays hidden despite its alpha fade.
        backgroundAnimView.setVisibility(View.VISIBLE);
        backgroundAnimView.animate()
                .alpha(1)
                .setDuration(DURATION_ALPHA_TOOLBAR)
                .start();

        toolbarContainer.setAlpha(0);
        toolbarContainer.animate()
                .alpha(1)
                .setDuration(DURATION_ALPHA_TOOLBAR)
                .start();
    }

    /**
     * Method to start the animation of SplitAnimationLayout
     *
     * @param splitAnimationLayout instance of SplitAnimationLayout which is used to animate the
     *                             splitWindowThumbView.
     */
    private static void showSplitWindowThumb(SplitAnimationLayout splitAnimationLayout) {
        splitAnimationLayout.startAnimation(0L, 350L, 50L,
                ANIMATION_INTERPOLATOR, BORDER_EFFECT_INTERPOLATOR);
    }

    /**
     * Run the split window thumbnail visibility animation
     *
     * @param splitAnimationLayout instance of SplitAnimationLayout which is used to animate the
     *                             splitWindowThumbView.
     */
    public void startSplitWindowThumbVisibilityAnimation(SplitAnimationLayout splitAnimationLayout) {
        // Posted so the split thumb animation starts on a later UI-thread message instead of
        // inside this call.
        splitAnimationLayout.post(() -> showSplitWindowThumb(splitAnimationLayout));
    }

    /**
     * Run the split window thumbnail invisible animation
     *
     * @param cueAnimationLayout instance of CueAnimationLayout which is handler for
     *                           scroll_capture_thumbnail_animation_view xml view
     */
    public void startSplitWindowThumbInvisibilityAnimation(CueAnimationLayout cueAnimationLayout) {
        // Same 400 ms delay and 283 ms fade as startCueThumbInvisibilityAnimation, without the
        // spacing change.
        Resources res = cueAnimationLayout.getResources();
        cueAnimationLayout
                .animate()
                .setInterpolator(ANIMATION_INTERPOLATOR)
                .alpha(0)
                .setStartDelay(DURATION_SPACING_REMOVE_CUE)
                .setDuration(DURATION_SCALE_CUE)
                .start();
    }

    /**
     * Run the Toolbar hide animation
     */
    private void hideToolbarAnimation(View anchor, ViewGroup toolbarContainer,
            MultiWindowAnimationLayout multiWindowAnimationLayout, int duration,
            Runnable endAction) {
        // Every step here waits `duration` ms before starting, which lets hideRevealViewAnimation
        // align the toolbar fade with its own reveal delay.
        View backgroundView = anchor
                .findViewById(R.id.screenshot_toolbar_blur_background);

        View visionTextButtonView = toolbarContainer
                .findViewById(R.id.vision_text_button);

        // The blur background and vision-text button fade their background drawable's alpha from
        // 255 to 0, with the same delay and 283 ms as the view fades below.
        animateBlurView(backgroundView, View.GONE, duration,
                DURATION_HIDE_LAYOUT_ANIM);

        animateBlurView(visionTextButtonView, View.GONE, duration,
                DURATION_HIDE_LAYOUT_ANIM);

        // The anchor, toolbar container and multi-window layout fade by view alpha with the shared
        // delay and 283 ms duration.
        anchor.animate()
                .setStartDelay(duration)
                .setDuration(DURATION_HIDE_LAYOUT_ANIM)
                .alpha(0)
                .start();

        toolbarContainer.animate()
                .setStartDelay(duration)
                .setDuration(DURATION_HIDE_LAYOUT_ANIM)
                .alpha(0)
                .start();

        multiWindowAnimationLayout.animate()
                .setStartDelay(duration)
                .setDuration(DURATION_HIDE_LAYOUT_ANIM)
                .alpha(0)
                .start();

        // One legacy AlphaAnimation of 283 ms with fill-after is built for the three views so they
        // keep alpha 0 after it ends; its listener is given this instance and endAction, which is
        // null from the public overload.
        AlphaAnimation toolbarAnimation = new AlphaAnimation(1.0F, 0.0F);
        toolbarAnimation.setDuration(283);
        toolbarAnimation.setFillAfter(true);
        toolbarAnimation.setAnimationListener(new ScrollCaptureUiAnimationClosure(this, endAction));

        // Started after the same `duration` delay so it lines up with the property fades above.
        anchor.postDelayed(
                () -> startHideAnimations(anchor, toolbarAnimation, toolbarContainer,
                        multiWindowAnimationLayout),
                duration);
    }

    /**
     * Run the Toolbar hide animation
     */
    public void hideToolbarAnimation(View anchor, MultiWindowAnimationLayout multiWindowAnimationLayout, ViewGroup toolbarContainer) {
        // Public entry with no delay and no end action; its parameter order puts the multi-window
        // layout before the toolbar container, the reverse of the private overload.
        hideToolbarAnimation(anchor, toolbarContainer, multiWindowAnimationLayout, 0, null);
    }

    /**
     * Method to start the Toolbar and multi-window button and anchor animation.
     *
     * @param anchor                view to animate multi-window button.
     * @param toolbarAnimation      alpha animation of toolbar.
     * @param toolbarContainer      view to animate toolbar.
     * @param multiWindowAnimation  animation of multi-window buttons.
     */
    private static void startHideAnimations(View anchor, AlphaAnimation toolbarAnimation,
            ViewGroup toolbarContainer, MultiWindowAnimationLayout multiWindowAnimation) {
        // The same Animation object is started on all three views, so they share one timeline and
        // one listener.
        anchor.startAnimation(toolbarAnimation);
        toolbarContainer.startAnimation(toolbarAnimation);
        multiWindowAnimation.startAnimation(toolbarAnimation);
    }

    /**
     * Method to show the splash animation of the toolbar.
     *
     * @param anchor                anchor view holding the toolbar views.
     * @param targetWidth           width to which the action button container is animated.
     * @param splashBg              view holding the vision text button gradient
     * @param delay                 before each child view animations, measured in milliseconds.
     */
    public void splashAnimation(View anchor, int targetWidth, View splashBg, long delay) {
        // The array collects the three toolbar layers for ToolbarAnimator.fadeInOut; each is set
        // to alpha 0 and VISIBLE first so its fade starts from transparent.
        View[] views = new View[3];
        View backgroundAnimView = anchor.findViewById(R.id.background_anim_view);
        views[0] = backgroundAnimView;
        // Resources are captured for the callback below, which reads the scroll-button travel
        // distance.
        Resources res = backgroundAnimView.getContext().getResources();
        backgroundAnimView.setAlpha(0);
        backgroundAnimView.setVisibility(View.VISIBLE);
        View blurBackgroundView = anchor.findViewById(R.id.screenshot_toolbar_blur_background);
        views[1] = blurBackgroundView;
        blurBackgroundView.setAlpha(0);
        blurBackgroundView.setVisibility(View.VISIBLE);
        View toolbarContainer = anchor.findViewById(R.id.toolbar_container);
        views[2] = toolbarContainer;
        toolbarContainer.setAlpha(0);
        toolbarContainer.setVisibility(View.VISIBLE);
        // Fades the three views from 0 to 1 over 200 ms after `delay` with a linear curve;
        // nullUnit fills the first callback slot and the second callback starts the scroll-button
        // bounce, returning null for its Unit type.
        ToolbarAnimator.fadeInOut(views, DURATION_ALPHA_TOOLBAR, delay,
                0, 1, new LinearInterpolator(),
                ScrollCaptureUiAnimation::nullUnit,
                () -> {
                    scrollButtonAnimation(
                            toolbarContainer.findViewById(R.id.tool_button_scroll),
                            res.getDimensionPixelOffset(
                                    R.dimen.stand_alone_scroll_button_animation_y));
                    return null;
                });
        View actionButtonContainer = anchor.findViewById(
                R.id.scroll_capture_action_button_stand_alone_container);

        // Grows the action-button container's layout width from 0 to targetWidth over 400 ms after
        // the same delay; for targetWidth 300 the halfway frame's width follows
        // ANIMATION_INTERPOLATOR, not a plain 150.
        ValueAnimator animator = ValueAnimator.ofInt(0, targetWidth);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_SCALE_THUMB);
        animator.setInterpolator(ANIMATION_INTERPOLATOR);
        animator.addUpdateListener(
                valueAnimator -> updateViewWidth(actionButtonContainer, valueAnimator));
        animator.start();

        ToolbarBackgroundView backgroundView = anchor.findViewById(
                R.id.screenshot_toolbar_background);
        VisionTextBackgroundView gradientView = splashBg.findViewById(
                R.id.vision_text_button_gradient);
        // The background and gradient fades start 350 ms after `delay` and run 1000 ms: with delay
        // 100 they start at 450 ms and end at 1450 ms.
        long fadeDelay = 350L + delay;
        // The background goes from the theme start alpha down to 0.1, not 0, so a faint background
        // remains.
        backgroundView.fadeOut(fadeDelay, 1000L,
                getToolbarBackgroundStartAlpha(backgroundView), 0.1f,
                new PathInterpolator(0.17f, 0.17f, 0.67f, 1.0f));
        gradientView.fadeOut(
                fadeDelay, 1000L, new PathInterpolator(0.17f, 0.17f, 0.67f, 1.0f));
    }

    /**
     * Night mode starts the toolbar background fade from 0.5 alpha; every other mode uses 0.25.
     */
    private float getToolbarBackgroundStartAlpha(View view) {
        if (DeviceUtils.isNightMode(view.getContext())) {
            return 0.5f;
        }
        return 0.25f;
    }

    /**
     * Run the hide reveal animation.
     *
     * @param anchor             anchor view of layout.
     * @param externalRevealView instance of RevealImageView which is handler for
     *                           preview_reveal_animation_view xml view
     * @param animationHandler   Handler to run some operation on end of the animation
     * @param needToScaleDown    true, if the shrunk thumbnail is placed at the shelf icon
     *                           position
     * @param shelfIconCenterX   shelf icon x-position used for the shrunk thumbnail position.
     * @param showAnimationAtIcon true, if the thumbnail first shrinks to a round icon.
     *                            false else
     * @param duration           start delay of the hide animation
     * @param toolbarContainer   animation view which shows toolbar items
     */
    public void hideRevealViewAnimation(View anchor, RevealImageView externalRevealView,
            final AnimationHandler animationHandler, boolean needToScaleDown,
            int shelfIconCenterX, boolean showAnimationAtIcon,
            int duration, ViewGroup toolbarContainer,
            MultiWindowAnimationLayout multiWindowAnimationLayout) {
        // When true, the thumbnail first moves and shrinks to a round icon over 366 ms; the
        // caller's duration is then replaced by 366 so the shrink-to-point below begins as this
        // step ends.
        if (showAnimationAtIcon) {
            Resources res = externalRevealView.getResources();
            int cornerRadius = res.getDimensionPixelSize(R.dimen.screen_capture_thumbnail_background_radius);
            int thumbSize = res.getDimensionPixelSize(R.dimen.stand_alone_capture_thumb_width);
            // set animation start position
            final Rect baseBounds = externalRevealView.getEndRect();
            externalRevealView.setStartRect(
                    baseBounds.left,
                    baseBounds.top,
                    baseBounds.right,
                    baseBounds.bottom,
                    cornerRadius);

            // use the drawable background position when it is set
            int translateXEnd = baseBounds.left;
            // The horizontal end defaults to the current left edge, but a drawable background rect
            // takes priority when one is set.
            RectF endBounds = externalRevealView.getDrawableBackgroundRect();
            if (endBounds != null) {
                translateXEnd = (int) endBounds.left;
            }
            int translateYEnd;
            // Example: shelfIconCenterX 500, toolbar start margin 40 and thumb start margin 12
            // give toolbarButtonLeft 460 and translateXStart 472, added to the left found above.
            // The icon's bottom aligns with the base bottom; otherwise the icon sits below the
            // base rect by the toolbar padding.
            if (needToScaleDown) {
                int toolbarButtonLeft = shelfIconCenterX - res
                        .getDimensionPixelOffset(R.dimen.stand_alone_thumbnail_toolbar_start_margin);
                int translateXStart = toolbarButtonLeft + res
                        .getDimensionPixelSize(R.dimen.stand_alone_capture_thumb_start_margin);
                translateYEnd = baseBounds.bottom - thumbSize;

                translateXEnd = translateXEnd + translateXStart;
            } else {
                translateYEnd = baseBounds.bottom + res
                        .getDimensionPixelSize(R.dimen.thumbnail_padding_from_toolbar_for_anim);
            }
            // set end position
            externalRevealView.setDrawableBackgroundColor(Color.TRANSPARENT);
            // The end rect is a thumbSize square whose corner radius is half its side, so it is
            // drawn as a circle.
            externalRevealView.setEndRect(translateXEnd,
                    translateYEnd,
                    translateXEnd + thumbSize,
                    translateYEnd + thumbSize,
                    thumbSize / 2);

            externalRevealView.revealAnimation(0, 366,
                    null, true);
            duration = DURATION_ANIMATION_SCROLL_END;
        }

        // Second step: the end rect is read again (the icon square when the branch above ran) and
        // becomes the start, keeping the view's current corner radius.
        Rect baseBounds = externalRevealView.getEndRect();
        externalRevealView.setStartRect(
                baseBounds.left,
                baseBounds.top,
                baseBounds.right,
                baseBounds.bottom,
                externalRevealView.getCornerRadius());

        // Shrinks to a 2x2 px square around the centre with radius 0: base bounds (100, 200, 300,
        // 600) give (199, 399, 201, 401).
        final Rect endBounds = new Rect(
                baseBounds.centerX() - 1,
                baseBounds.centerY() - 1,
                baseBounds.centerX() + 1,
                baseBounds.centerY() + 1);

        externalRevealView.setEndRect(
                endBounds.left,
                endBounds.top,
                endBounds.right,
                endBounds.bottom,
                0);
        externalRevealView.setDrawableBackgroundColor(Color.TRANSPARENT);

        // The shrink waits `duration` ms and runs 283 ms.
        externalRevealView.revealAnimation(duration, DURATION_HIDE_LAYOUT_ANIM,
                null, false);

        // The toolbar fade gets the same delay so both end together; the handler's onAnimationEnd
        // becomes the end action passed to the toolbar AlphaAnimation's listener.
        hideToolbarAnimation(anchor, toolbarContainer, multiWindowAnimationLayout, duration,
                animationHandler::onAnimationEnd);
    }

    /**
     * Run the scroll thumbnail animation
     *
     * @param externalRevealView instance of RevealImageView which is handler for
     *                           preview_reveal_animation_view xml view
     * @param thumbBitmap        thumbnail bitmap
     * @param maxHeight          max height of result image view
     * @param isRoundThumb   true, roundThumb should be supported
     */
    public void scrollThumbnailAnimation(RevealImageView externalRevealView, Bitmap thumbBitmap,
            int maxHeight, boolean needStartAnimation, boolean isRoundThumb) {
        Resources res = externalRevealView.getResources();

        // The start rect is the current end rect, so the thumbnail moves from wherever the last
        // reveal left it.
        final Rect baseRect = externalRevealView.getEndRect();
        int thumbWidth = res.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width);
        // Height keeps the bitmap's aspect ratio at the fixed stand-alone width: a 1000x5000
        // bitmap at width 200 gives scale 0.2 and thumbHeight 1000.
        float scale = thumbWidth / (float) thumbBitmap.getWidth();
        int thumbHeight = (int) (thumbBitmap.getHeight() * scale);
        // Round thumbs use half the current rect width as radius, which is a circle when that rect
        // is square.
        int cornerRadius = isRoundThumb ? baseRect.width() / 2 : res
                .getDimensionPixelSize(R.dimen.screen_capture_thumbnail_background_radius);

        externalRevealView.setStartRect(
                baseRect.left,
                baseRect.top,
                baseRect.right,
                baseRect.bottom,
                cornerRadius);

        // endBounds starts as a copy of the base rect; below, only its left, top and right change,
        // never its bottom.
        final Rect endBounds = new Rect(baseRect);

        int animationDuration;
        if (isRoundThumb) {
            int toolbarInset =
                    res.getDimensionPixelSize(R.dimen.thumbnail_padding_from_toolbar_for_anim);
            // set end position to top
            if (needStartAnimation) {
                endBounds.left = res.getDimensionPixelSize(
                        R.dimen.stand_alone_thumbnail_stroke_width);
                endBounds.top = endBounds.top + baseRect.height() + toolbarInset;
            }
            endBounds.top = endBounds.top - thumbHeight - toolbarInset;
            endBounds.right = endBounds.left + thumbWidth;
            animationDuration = DURATION_ANIMATION_SCROLL_START;
        } else {
            animationDuration = DURATION_ANIMATION_SCROLL;
        }

        // Because the thumbnail is placed at the bottom of the image,
        // we compute the position where the thumbnail should start animation
        // initially by adjusting the bottom to the thumbnail height.
        int remainedImageHeight = thumbHeight - endBounds.height();
        int startAnimationTop = endBounds.top - remainedImageHeight;
        // Pivot at the top unless the width is clamped to the minimum width
        externalRevealView.setPivotY(0.0f);
        int effectEndCornerRadius = cornerRadius;
        // When the full-height thumbnail would start above maxHeight it is clipped: duration is
        // halved, the top clamps to maxHeight and the width narrows in proportion to the visible
        // height.
        if (startAnimationTop - maxHeight < 0) {
            RectF drawableBackgroundRect = externalRevealView.getDrawableBackgroundRect();
            // Only when no drawable background rect exists yet is one added from maxHeight to the
            // bottom in the stand-alone background colour, and the motion switched to linear.
            if (drawableBackgroundRect == null) {
                externalRevealView.setDrawableBackgroundColor(
                        res.getColor(R.color.capture_standalone_background, null));

                int left = endBounds.left;
                externalRevealView.setDrawableBackgroundRect(left, maxHeight,
                        left + thumbWidth, endBounds.bottom, effectEndCornerRadius);

                // linear animation
                externalRevealView.setAnimationInterpolator(new LinearInterpolator());
            }
            animationDuration /= 2;
            // Example: bottom 1200, maxHeight 400 and thumbHeight 1000 give ratio 0.8; thumbWidth
            // 200 becomes 160, and a 200 px wide endBounds then gets an inset of 20 on each side.
            float ratio = (endBounds.bottom - maxHeight) / (float) thumbHeight;
            int modifiedWidth = (int) (thumbWidth * ratio);
            // Below the minimum width the width clamps to that minimum and the pivot moves to the
            // bottom edge.
            if (modifiedWidth < res.getDimensionPixelSize(R.dimen.stand_alone_thumbnail__min_width)) {
                externalRevealView.setPivotY(1.0f);
                modifiedWidth = res.getDimensionPixelSize(R.dimen.stand_alone_thumbnail__min_width);
            }
            int inset = (endBounds.width() - modifiedWidth) / 2;
            endBounds.left = endBounds.left + inset;
            endBounds.right = endBounds.right - inset;
            startAnimationTop = maxHeight;
        } else {
            // Without clipping, the end radius switches to the standard thumbnail radius instead
            // of the half-width radius.
            effectEndCornerRadius = res
                    .getDimensionPixelSize(R.dimen.screen_capture_thumbnail_background_radius);
        }

        int bottom = endBounds.bottom;
        Context context = externalRevealView.getContext();
        // With animations removed the duration becomes 0 so the reveal jumps to its end; round
        // thumbs also shift the top by the gap between base.bottom and the end bottom, then pin
        // the bottom to base.bottom.
        if (DeviceUtils.isRemoveAnimationEnabled(context)) {
            if (isRoundThumb) {
                startAnimationTop = startAnimationTop + (baseRect.bottom - bottom);
                bottom = baseRect.bottom;
            }
            animationDuration = 0;
        }
        // The top edge is startAnimationTop, not endBounds.top, so the full or clipped thumbnail
        // height is shown.
        externalRevealView.setEndRect(
                endBounds.left,
                startAnimationTop,
                endBounds.right,
                bottom,
                effectEndCornerRadius);
        externalRevealView.setImageBitmap(thumbBitmap);
        externalRevealView.revealAnimation(0, animationDuration,
                null, false, true);
    }

    /**
     * Run the image scale animation
     *
     * @param externalRevealView instance of RevealImageView which is handler for
     *                           preview_reveal_animation_view xml view
     * @param thumbBitmap        thumbnail bitmap
     * @param onEndAction        action which is invoked on animation end
     * @param isVoiceRecording   true, if voice recording icon is shown
     * @param hasImageNotes      true, if img icon is shown
     * @param maxHeight          max height of result image view
     * @param needStartAnimation true, if the start animation is run
     * @param duration           start delay of the reveal animation
     */
    public void thumbScaleAnimation(RevealImageView externalRevealView, Bitmap thumbBitmap,
            Runnable onEndAction, boolean isVoiceRecording, boolean hasImageNotes, int maxHeight,
            boolean needStartAnimation, long duration) {
        Resources res = externalRevealView.getResources();
        // Interpolator and background colour are applied before the null check, so they take
        // effect even when a null bitmap ends the call with no animation.
        externalRevealView.setAnimationInterpolator(ANIMATION_INTERPOLATOR);
        externalRevealView.setBackgroundColor(
                res.getColor(R.color.capture_standalone_background, null));

        if (thumbBitmap == null) {
            Log.i(TAG, "Thumb Bitmap is null");
            return;
        }
        int startLeft = res.getDimensionPixelSize(R.dimen.stand_alone_capture_thumb_start_margin);
        int startTop = res.getDimensionPixelSize(R.dimen.stand_alone_capture_thumb_start_margin);
        int thumbWidth = res.getDimensionPixelSize(R.dimen.stand_alone_thumbnail_width);
        int cornerRadius =
                res.getDimensionPixelSize(R.dimen.screen_capture_thumbnail_background_radius);
        // Same aspect rule as the scroll thumbnail: a 1000x5000 bitmap at width 200 gives
        // thumbHeight 1000.
        float scale = thumbWidth / (float) thumbBitmap.getWidth();
        float thumbHeight = thumbBitmap.getHeight() * scale;

        // Posted so getHeight returns the view's laid-out height; the sizes computed above are
        // captured by the lambda.
        externalRevealView.post(
                () -> {
                    int viewHeight = externalRevealView.getHeight();
                    externalRevealView.setImageBitmap(thumbBitmap);

                    int centerX = startLeft + thumbWidth / 2;
                    int endLeft = startLeft;
                    // The thumbnail sits startTop above the view's bottom: viewHeight 2000,
                    // thumbHeight 400 and startTop 24 give endTop 1576.
                    int endTop = viewHeight - (int) thumbHeight - startTop;
                    // With the start animation and no voice recording it is lifted above the
                    // toolbar: toolbar 150 and padding 16 turn 1576 into 1410.
                    if (needStartAnimation && !isVoiceRecording) {
                        int toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_height);
                        endTop = endTop - res.getDimensionPixelSize(
                                R.dimen.thumbnail_padding_from_toolbar_for_anim)
                                - toolbarHeight;
                    }
                    // The start rect is a 1 px square at the centre of the end rect, so the
                    // thumbnail grows outward from its middle.
                    int centerY = endTop + (int) thumbHeight / 2;
                    externalRevealView.setStartRect(
                            centerX,
                            centerY,
                            centerX + 1,
                            centerY + 1,
                            cornerRadius);
                    externalRevealView.setEndRect(
                            endLeft,
                            endTop,
                            endLeft + thumbWidth,
                            endTop + (int) thumbHeight,
                            cornerRadius);

                    // With the start animation and animations enabled, the reveal waits `duration`
                    // ms and receives no end action; on every other path it starts at once and
                    // receives onEndAction.
                    if (needStartAnimation) {
                        Context context = externalRevealView.getContext();
                        if (!DeviceUtils.isRemoveAnimationEnabled(context)) {
                            externalRevealView.revealAnimation((int) duration,
                                    DURATION_SCALE_THUMB, null, true);
                            return;
                        }
                    }
                    externalRevealView.revealAnimation(0, DURATION_SCALE_THUMB,
                            onEndAction, true);
                });
    }

    /**
     * The anchor here is the scroll tool button; the view that moves is its scroll_anim_image
     * descendant.
     */
    private void scrollButtonAnimation(View anchor, int scrollButtonAnimY) {
        // Down by scrollButtonAnimY px, then back up by the same amount from 167 ms, so the image
        // ends where it began.
        Animation animationScrollDown = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, scrollButtonAnimY);
        animationScrollDown.setDuration(SCROLL_BUTTON_ANIM_DURATION_DOWN);

        Animation animationScrollUp = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -scrollButtonAnimY);
        animationScrollUp.setStartOffset(SCROLL_BUTTON_ANIM_DURATION_DOWN);
        animationScrollUp.setDuration(SCROLL_BUTTON_ANIM_DURATION_UP);

        // The interpolator is shared, so this curve drives both moves.
        final AnimationSet scrollAnimation = new AnimationSet(true);
        scrollAnimation.setInterpolator(new PathInterpolator(0.17f, 0.0f, 0.4f, 1.0f));
        scrollAnimation.addAnimation(animationScrollDown);
        scrollAnimation.addAnimation(animationScrollUp);
        // Arms exactly one replay for this bounce.
        mScrollRepeat = 1;
        scrollAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first end restarts the set and clears the counter, so the second end finds 0
                // and stops.
                if (getScrollRepeat(ScrollCaptureUiAnimation.this) > 0) {
                    scrollAnimation.start();
                    resetScrollRepeat(ScrollCaptureUiAnimation.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // A null or non-visible anchor returns before anything starts, leaving the set built above
        // unused.
        if (anchor == null || anchor.getVisibility() != View.VISIBLE) {
            return;
        }

        anchor.postDelayed(() -> startScrollImageAnimation(anchor, scrollAnimation), 50);
    }

    public static int getScrollRepeat(ScrollCaptureUiAnimation animation) {
        return animation.mScrollRepeat;
    }

    public static void resetScrollRepeat(ScrollCaptureUiAnimation animation) {
        animation.mScrollRepeat = 0;
    }

    /**
     * findViewById also matches the anchor itself, and the result is used without a null check, so
     * the image view must exist.
     */
    private static void startScrollImageAnimation(View anchor, AnimationSet scrollAnimation) {
        View scrollButtonView = anchor.findViewById(R.id.scroll_anim_image);
        scrollButtonView.startAnimation(scrollAnimation);
    }

    /**
     * Show scroll guide popup animation.
     *
     * @param anchor       view animating for scroll guide popup.
     * @param startOffset start offset of the popup in milliseconds.
     */
    public void startShowGuidePopupAnimation(View anchor, long startOffset) {
        // Interpolators are not shared, so fade, scale and slide each keep their own curve.
        AnimationSet animationSet = new AnimationSet(false);

        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setStartOffset(startOffset);
        fadeAnimation.setInterpolator(new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f));
        fadeAnimation.setDuration(150);
        animationSet.addAnimation(fadeAnimation);

        // Grows from 40% to full size with the pivot on the bottom-right corner, over 350 ms after
        // startOffset.
        Animation scaleAnimation = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        scaleAnimation.setDuration(350);
        scaleAnimation.setStartOffset(startOffset);
        animationSet.addAnimation(scaleAnimation);

        // The y delta runs from anchor.getY() plus 11 dp down to anchor.getY(), an 11 dp upward
        // glide over 350 ms, while the x delta stays fixed.
        Animation posAnimation = new TranslateAnimation(anchor.getX(), anchor.getX(),
                anchor.getY() + DisplayUtils.INSTANCE.dpToPx(anchor.getContext(), 11.0f),
                anchor.getY());
        posAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        posAnimation.setDuration(350);
        posAnimation.setStartOffset(startOffset);
        animationSet.addAnimation(posAnimation);

        View content = anchor
                .findViewById(R.id.smart_capture_guided_tour_popup_content_text);
        Animation contentAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        contentAlphaAnimation.setInterpolator(new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f));
        // The text waits 150 ms more than the popup fade, which lasts 150 ms, so the text starts
        // fading in as the popup fade finishes.
        contentAlphaAnimation.setStartOffset(startOffset + 150);
        contentAlphaAnimation.setDuration(150);

        anchor.startAnimation(animationSet);
        content.startAnimation(contentAlphaAnimation);
        anchor.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Hide scroll guide popup animation.
     *
     * @param anchor view animating for scroll guide popup.
     */
    public void startHideGuidePopupAnimation(View anchor) {
        // The reverse of the show path, without offset or slide: a 150 ms fade out while shrinking
        // to 40% toward the bottom-right corner over 350 ms.
        AnimationSet animationSet = new AnimationSet(false);

        Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setInterpolator(new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f));
        fadeAnimation.setDuration(150);
        animationSet.addAnimation(fadeAnimation);

        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        scaleAnimation.setDuration(350);
        animationSet.addAnimation(scaleAnimation);

        anchor.startAnimation(animationSet);
        anchor.setVisibility(View.INVISIBLE);
    }

    /**
     * Animates only the background drawable's 0 to 255 alpha after `delay`; the visibility
     * argument just picks the direction and the view's own visibility is never changed.
     */
    private void animateBlurView(View blurView, int visibility, int delay, int duration) {
        Drawable backGroundDrawable = blurView.getBackground();
        // A view without a background drawable gets no animation.
        if (backGroundDrawable == null) {
            return;
        }

        ValueAnimator valueAnimator;
        if (visibility == View.VISIBLE) {
            valueAnimator = ValueAnimator.ofInt(0, 255);
            // Showing resets the alpha to 0 first so the first frame is not fully opaque; hiding
            // always starts from 255 whatever the current alpha is.
            backGroundDrawable.setAlpha(0);
        } else {
            valueAnimator = ValueAnimator.ofInt(255, 0);
        }
        valueAnimator.setStartDelay(delay);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(
                animation -> updateBlurAlpha(backGroundDrawable, animation));
        valueAnimator.start();
    }

    private static void updateBlurAlpha(Drawable mDrawable, ValueAnimator valueAnimator) {
        // The cast holds because ofInt animators produce Integer values.
        int alpha = (int) valueAnimator.getAnimatedValue();
        mDrawable.setAlpha(alpha);
    }

    /**
     * Fills a Kotlin callback slot that returns Unit; returning null is accepted because Java
     * treats Unit as an ordinary reference type.
     */
    static Unit nullUnit() {
        return null;
    }

    /**
     * The width is written into the existing layout params each frame, and requestLayout is needed
     * for the edit to be measured and drawn.
     */
    private static void updateViewWidth(View actionButtonContainer, ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = actionButtonContainer.getLayoutParams();
        layoutParams.width = (int) valueAnimator.getAnimatedValue();
        actionButtonContainer.requestLayout();
    }
}
