/*
 * Draws a trash target near the top of a window, built from a focus layer placed behind an icon
 * container that holds a lid, a bin and a label. appear() resets every piece through
 * initializeLayout() and scales both layers in. As a drag moves, updateTrashBoxLayout() is called
 * with a direction code: it enlarges the icon, lifts and tilts the lid, and fades the focus
 * highlight only when the code changes between zero and nonzero. putTrash() plays the drop
 * sequence and then notifies the listener, while disappear() scales everything out and hides it at
 * the end. mOldDrection carries the last direction between calls, and appear, disappear and
 * putTrash each reset it to 0.
 */
package com.samsung.android.app.smartselect.pin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.R;

public class TrashBoxLayout extends FrameLayout {
    private static final String TAG = Effect.class.getSimpleName();

    private Context mContext = null;
    /**
     * Told when putTrash's animator set ends; while null, nobody is told.
     */
    private TrashBoxAnimationListener mTrashBoxAnimationListener;
    /**
     * Its default display's width is used to center both layers horizontally.
     */
    private Window mWindow;

    private View mTrashBoxContainer = null;
    private View mTrashBoxIconContainer = null;
    private View mTrashBoxFocusContainer = null;

    private View mTrashBoxIconLid = null;
    private View mTrashBoxIconBin = null;
    private TextView mTrashBoxText = null;
    private ImageView mTrashBoxFocus = null;
    private ImageView mTrashBoxFocusBG = null;

    /**
     * Built lazily on the first tilt in each direction and then reused; each one always starts its
     * rotation from 0 degrees.
     */
    private ObjectAnimator mTrashLidOpenLeftAnimator = null;
    private ObjectAnimator mTrashLidOpenRightAnimator = null;

    // 0: no direction, 1: left, 2: right
    private int mOldDrection = 0;

    /* package */ interface TrashBoxAnimationListener {
        void onTrashBoxAnimationEnd();
    }

    /**
     * Read only when putTrash's set ends, so whichever listener is set at that moment is the one
     * called.
     */
    void setAnimationListener(TrashBoxAnimationListener listener) {
        mTrashBoxAnimationListener = listener;
    }

    /**
     * The focus layer is added first so it is drawn beneath the icon container, and both get the
     * same trash_layout size. initializeLayout runs last because it needs every looked-up view,
     * and it reads the window's manager, so effectWindow must be non-null.
     */
    TrashBoxLayout(Context context, Window effectWindow) {
        super(context);

        mContext = context;
        mWindow = effectWindow;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        int height = mContext.getResources()
                .getDimensionPixelSize(R.dimen.trash_layout_height);
        int width = mContext.getResources()
                .getDimensionPixelSize(R.dimen.trash_layout_width);

        mTrashBoxFocusContainer = inflater.inflate(R.layout.trash_box_focus, null);
        addView(mTrashBoxFocusContainer, width, height);

        mTrashBoxContainer = inflater.inflate(R.layout.trash_box_layout, null);
        addView(mTrashBoxContainer, width, height);

        mTrashBoxIconContainer = mTrashBoxContainer.findViewById(R.id.trash_box_icon_container);
        mTrashBoxIconLid = mTrashBoxContainer.findViewById(R.id.trash_box_icon_lid);
        mTrashBoxIconBin = mTrashBoxContainer.findViewById(R.id.trash_box_icon_bin);

        mTrashBoxText = mTrashBoxContainer.findViewById(R.id.trash_box_text);
        mTrashBoxFocus = mTrashBoxFocusContainer.findViewById(R.id.trash_box_focus);
        mTrashBoxFocusBG = mTrashBoxFocusContainer.findViewById(R.id.trash_box_focus_bg);

        initializeLayout();
    }

    private void initializeLayout() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Container, lid and bin share one pivot so scaling and rotation turn about the same
        // point; for example, density 3 gives a pivot of (48, 28.5) px.
        float pivotX = 16.0f * density;
        float pivotY = 9.5f * density;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        int iconWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.trash_layout_width);

        // Centers the layer by its width: a 1080 px window and a 300 px icon give x = 540 - 150 =
        // 390. Integer division drops the half pixel of odd widths.
        mTrashBoxContainer.setX(((windowWidth / 2) - (iconWidth / 2)));
        mTrashBoxContainer.setY(mContext.getResources().getDimensionPixelOffset(R.dimen.trash_layout_padding_top));

        mTrashBoxFocusContainer.setX(((windowWidth / 2) - (iconWidth / 2)));
        mTrashBoxFocusContainer.setY(mContext.getResources().getDimensionPixelOffset(R.dimen.trash_layout_padding_top));

        // The focus image starts hidden at full alpha and scale so updateTrashBoxBackground begins
        // from a known state, and it undoes the fade and shrink left by putTrash.
        mTrashBoxFocus.setVisibility(View.GONE);
        mTrashBoxFocus.setAlpha(1.0f);
        mTrashBoxFocus.setScaleX(1.0f);
        mTrashBoxFocus.setScaleY(1.0f);
        mTrashBoxFocusBG.setAlpha(1.0f);

        mTrashBoxIconContainer.setPivotX(pivotX);
        mTrashBoxIconContainer.setPivotY(pivotY);
        mTrashBoxIconContainer.setAlpha(1.0f);
        mTrashBoxIconLid.setPivotX(pivotX);
        mTrashBoxIconLid.setPivotY(pivotY);
        mTrashBoxIconBin.setPivotX(pivotX);
        mTrashBoxIconBin.setPivotY(pivotY);
        mTrashBoxIconContainer.setScaleX(1.0f);
        mTrashBoxIconContainer.setScaleY(1.0f);
        // Clears any tilt or lift left by an earlier drag or drop.
        mTrashBoxIconLid.setRotation(0.0f);
        mTrashBoxIconLid.setY(0.0f);

        mTrashBoxText.setAlpha(1.0f);
        mTrashBoxText.setText(R.string.remove_btn);

        // The layout always ends hidden; appear() shows it again.
        setTrashboxVisibility(false);
    }

    public void appear() {
        // The reset is needed because putTrash leaves the icon container and label at alpha 0;
        // without it the next showing would be invisible.
        initializeLayout();

        mTrashBoxFocusContainer.setScaleX(0.6f);
        mTrashBoxFocusContainer.setScaleY(0.6f);
        mTrashBoxFocusContainer.setAlpha(0.0f);
        mTrashBoxFocusContainer.animate().cancel();
        mTrashBoxFocusContainer.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(333)
                .setStartDelay(0)
                .withLayer()
                .start();

        mTrashBoxContainer.setScaleX(0.0f);
        mTrashBoxContainer.setScaleY(0.0f);
        // Cancelling stops a running disappear() animation, and because a ViewPropertyAnimator end
        // action runs only when the animation ends normally, mCloseEndRunnable will not hide the
        // layers again.
        mTrashBoxContainer.animate().cancel();
        mTrashBoxContainer.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(333)
                .setStartDelay(0)
                .withLayer()
                .start();
        // Made visible only after the start values are set, so the first drawn frame is already
        // small and transparent.
        setTrashboxVisibility(true);
        mOldDrection = 0;
    }

    /**
     * End action of disappear(): hides both layers once the scale-out finishes.
     */
    private Runnable mCloseEndRunnable = new Runnable() {
        @Override
        public void run() {
            setTrashboxVisibility(false);
        }
    };

    /**
     * Both layers stay VISIBLE while shrinking for 333 ms; only mCloseEndRunnable hides them, so
     * isShowing() stays true until then.
     */
    public void disappear(int lastDrection) {
        mTrashBoxFocusContainer.animate().cancel();
        mTrashBoxFocusContainer.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .alpha(0.0f)
                .setDuration(333)
                .setStartDelay(0)
                .withLayer()
                .start();

        mTrashBoxContainer.animate().cancel();
        mTrashBoxContainer.animate()
                .scaleX(0)
                .scaleY(0)
                .setDuration(333)
                .setStartDelay(0)
                .withEndAction(mCloseEndRunnable)
                .withLayer()
                .start();

        mOldDrection = 0;
    }

    public void updateTrashBoxLayout(int drection) {
        // Codes 1 and 2 swell the icon to 1.1 and raise the lid; otherwise both return to rest.
        // ViewPropertyAnimator starts these on its own at the next frame.
        if (drection == 1 || drection == 2) {
            mTrashBoxIconContainer.animate().scaleX(1.1f).scaleY(1.1f).setDuration(133);
            // y is the lid's pixel position inside its parent, so this lifts it 7 px regardless of
            // density.
            mTrashBoxIconLid.animate().y(-7.0f).setDuration(266);
        } else {
            mTrashBoxIconContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(133);
            mTrashBoxIconLid.animate().y(0.0f).setDuration(266);
        }

        // The highlight changes only on transitions: 0 to 1 fades it in, 1 to 2 leaves it alone,
        // and 2 to 0 fades it out. Repeated calls therefore do not restart the fade.
        if ((mOldDrection == 0 && drection != 0)
                || (mOldDrection != 0 && drection == 0)) {
            updateTrashBoxBackground(drection);
        }

        // Runs on every call, so a repeated 1 or 2 replays its tilt from 0 degrees.
        updateTrashBoxLid(drection);
        mOldDrection = drection;
    }

    /**
     * Cross-fades the focus image against its background over 200 ms; after fading out, the focus
     * image stays VISIBLE at alpha 0.
     */
    private void updateTrashBoxBackground(int drection) {
        if (drection == 0) {
            mTrashBoxFocus.animate().cancel();
            mTrashBoxFocus.setVisibility(View.VISIBLE);
            mTrashBoxFocus.animate()
                    .alpha(0.0f)
                    .setDuration(200)
                    .withLayer()
                    .start();
            mTrashBoxFocusBG.animate().cancel();
            mTrashBoxFocusBG.animate()
                    .alpha(1.0f)
                    .setDuration(200)
                    .withLayer()
                    .start();
        } else {
            mTrashBoxFocus.animate().cancel();
            // Starting from alpha 0 makes the fade-in begin transparent even if an earlier
            // fade-out stopped partway.
            mTrashBoxFocus.setAlpha(0.0f);
            mTrashBoxFocus.setVisibility(View.VISIBLE);
            mTrashBoxFocus.animate()
                    .alpha(1.0f)
                    .setDuration(200)
                    .withLayer()
                    .start();
            mTrashBoxFocusBG.animate().cancel();
            mTrashBoxFocusBG.animate()
                    .alpha(0.0f)
                    .setDuration(200)
                    .withLayer()
                    .start();
        }
    }

    private void updateTrashBoxLid(int drection) {
        // Both tilt animators are cancelled first so only one writes rotation; cancel leaves the
        // lid at its current angle, and the 0 branch eases back from there.
        if (mTrashLidOpenLeftAnimator != null && mTrashLidOpenLeftAnimator.isRunning()) {
            mTrashLidOpenLeftAnimator.cancel();
        }

        if (mTrashLidOpenRightAnimator != null && mTrashLidOpenRightAnimator.isRunning()) {
            mTrashLidOpenRightAnimator.cancel();
        }

        if (drection == 1) {
            if (mTrashLidOpenLeftAnimator == null) {
                // The "rotation" property drives View.setRotation: left tilts to +20 degrees, and
                // right, below, to -20.
                ObjectAnimator oa = ObjectAnimator.ofFloat(mTrashBoxIconLid,
                        "rotation", 0.0f, 20.0f);
                oa.setDuration(266);
                mTrashLidOpenLeftAnimator = oa;
            }
            mTrashLidOpenLeftAnimator.start();
        } else if (drection == 2) {
            if (mTrashLidOpenRightAnimator == null) {
                ObjectAnimator oa = ObjectAnimator.ofFloat(mTrashBoxIconLid,
                        "rotation", 0.0f, -20.0f);
                oa.setDuration(266);
                mTrashLidOpenRightAnimator = oa;
            }
            mTrashLidOpenRightAnimator.start();
        } else {
            mTrashBoxIconLid.animate().rotation(0.0f).setDuration(266);
        }
    }

    /**
     * Timeline from start: label fades 100–250 ms; icon swells 1.1 to 1.4 over 100–400 ms,
     * starting the bin's frame animation as it begins; lid returns 150–250 ms; focus fades and
     * shrinks 250–383 ms; icon settles to 1.2 over 300–650 ms; icon fades 650–883 ms.
     */
    public void putTrash() {
        PropertyValuesHolder scaleXpvh = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.4f);
        PropertyValuesHolder scaleYpvh = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.4f);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mTrashBoxIconContainer, scaleXpvh, scaleYpvh);
        oa.setStartDelay(100);
        oa.setDuration(300);
        oa.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                if (mTrashBoxIconBin != null) {
                    Drawable d = mTrashBoxIconBin.getBackground();
                    if (d instanceof AnimationDrawable) {
                        AnimationDrawable ad = (AnimationDrawable) d;
                        ad.start();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

        // With only one value given, the animator reads its start value from the view's current
        // scale.
        scaleXpvh = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        scaleYpvh = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(mTrashBoxIconContainer, scaleXpvh, scaleYpvh);
        ob.setDuration(350);
        ob.setStartDelay(300);

        // The same fade-out holder is used by oc, od and of, each on a different view.
        PropertyValuesHolder alphaPvh = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        ObjectAnimator oc = ObjectAnimator.ofPropertyValuesHolder(mTrashBoxIconContainer, alphaPvh);
        oc.setStartDelay(650);
        oc.setDuration(233);

        ObjectAnimator od = ObjectAnimator.ofPropertyValuesHolder(mTrashBoxText, alphaPvh);
        od.setStartDelay(100);
        od.setDuration(150);

        // The lid's start rotation and y are read now, at call time, not when its 150 ms delay
        // ends.
        PropertyValuesHolder rotatePvh = PropertyValuesHolder.ofFloat("rotation", mTrashBoxIconLid.getRotation(), 0.0f);
        PropertyValuesHolder moveYpvh = PropertyValuesHolder.ofFloat("y", mTrashBoxIconLid.getY(), 0.0f);
        ObjectAnimator oe = ObjectAnimator.ofPropertyValuesHolder(mTrashBoxIconLid, rotatePvh, moveYpvh);
        oe.setStartDelay(150);
        oe.setDuration(100);

        scaleXpvh = PropertyValuesHolder.ofFloat("scaleX", 0.75f);
        scaleYpvh = PropertyValuesHolder.ofFloat("scaleY", 0.75f);
        ObjectAnimator of = ObjectAnimator.ofPropertyValuesHolder(mTrashBoxFocus, alphaPvh, scaleXpvh, scaleYpvh);
        of.setStartDelay(250);
        of.setDuration(133);

        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa, ob, oc, od, oe, of);
        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // AnimatorSet also calls onAnimationEnd after a cancel, so the listener hears
                // about a cancelled drop too.
                if (mTrashBoxAnimationListener != null) {
                    mTrashBoxAnimationListener.onTrashBoxAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

        as.start();

        // The layers are not hidden here; the icon is only transparent until disappear() or the
        // next appear() runs.
        mOldDrection = 0;
    }

    /**
     * Only the two child layers change; the FrameLayout's own visibility is untouched.
     */
    public void setTrashboxVisibility(boolean isShow) {
        if (isShow) {
            mTrashBoxContainer.setVisibility(View.VISIBLE);
            mTrashBoxFocusContainer.setVisibility(View.VISIBLE);
        } else {
            mTrashBoxContainer.setVisibility(View.GONE);
            mTrashBoxFocusContainer.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        boolean isShowing = false;

        // Only the icon container layer is checked.
        if (mTrashBoxContainer != null && mTrashBoxContainer.getVisibility() == View.VISIBLE) {
            isShowing = true;
        }

        return isShowing;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return false;
    }
}
