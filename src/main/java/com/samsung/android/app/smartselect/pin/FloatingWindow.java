/*
 * Shows a cropped screen image as a floating overlay window with a save, minimize and close menu.
 * initFloating must run before the other methods. It builds an internal phone window through
 * reflection and inflates the floating layout. It adds the decor view to the window manager near
 * the top-right of the screen, starts tracking device orientation, and registers an inset listener
 * so that only the thumbnail and a visible menu take touches. Thumbnail touches are forwarded to
 * the OnFloatingWindowTouchListener, and menu clicks pass a 500 ms debounce before reaching the
 * OnToolbarMenuSelectedListener. Callers then move, resize and re-mode the window through its
 * layout params, and dismiss removes it.
 */
package com.samsung.android.app.smartselect.pin;

import android.view.SemWindowManagerLayoutParams;
import android.view.SemView;
import android.os.SemUserHandle;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionViewContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.view.animation.Elastic40;

import java.lang.reflect.Constructor;

public class FloatingWindow implements OnFlaotingViewTouchListener, View.OnClickListener {

    /**
     * Corner codes chosen by setMenuGravity and turned into FrameLayout gravity by
     * setMenuGravityInternal to place the menu inside the window.
     */
    private static final int LEFT_TOP = 1;
    private static final int LEFT_BOTTOM = 2;
    private static final int RIGHT_TOP = 3;
    private static final int RIGHT_BOTTOM = 4;
    private static final String TAG = FloatingWindow.class.getSimpleName();
    /**
     * The window class is internal to the platform, so it is loaded by name; its constructor is
     * looked up once and cached in mPhoneWindowConstructor.
     */
    private static final String PHONE_WINDOW_CLASS = "com.android.internal.policy.PhoneWindow";
    private Constructor<?> mPhoneWindowConstructor = null;

    private Context mContext;
    private WindowManager mWindowManager;
    private Window mFloatingWindow;
    private View mDecorView;
    private Point mPosition;
    private Rect mCropRect;

    private ThumbnailView mThumbnailView;
    private OnFloatingWindowTouchListener mOnFloatingWindowTouchListener;

    private OrientationEventListener mOrientationEventListener;

    private OnFloatingAnimationEndListener mOnFloatingAnimationEndListener;

    private LinearLayout mFloatingMenuView;
    private ImageButton mSaveButton;
    private ImageButton mMinimizeButton;
    private ImageButton mCloseButton;
    private OnToolbarMenuSelectedListener mOnToolbarMenuSelectedListener;
    /**
     * True while a menu action is inside its 500 ms debounce period; isCanGoingOption sets it and
     * mOnGoingOptionHandler clears it.
     */
    private boolean mIsOnGoingOption = false;
    private Point mSavePosition;
    /**
     * Last angle in degrees from the orientation listener, returned as-is by getDeviceRotation; it
     * stays 0 until the first callback arrives.
     */
    private int mDeviceOrientation;
    /**
     * Proxy object registered as the compute-internal-insets listener; it is built from
     * mComputeListenerReflection in initComputeListenerReflection.
     */
    private Object mInsetCompute;
    public boolean getIsOnGoingOption() {
        return mIsOnGoingOption;
    }

    /**
     * Only stores the context and crop rect; nothing is created until initFloating runs, and the
     * crop rect's width and height later drive the window size.
     */
    public FloatingWindow(Context context, Rect cropRect){
        super();
        this.mContext = context;
        mCropRect = cropRect;
    }

    /**
     * Handles the delayed message sent by isCanGoingOption: it clears the debounce flag and drops
     * any other pending message 0, so one delivery ends the debounce period.
     */
    private Handler mOnGoingOptionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeMessages(0);
            mIsOnGoingOption = false;
        }
    };

    /**
     * Order matters here: the window manager is fetched before createWindow, because createWindow
     * hands it to the new window and adds the decor view through it. The inset listener is
     * registered last, on the finished decor view.
     */
    public void initFloating(){
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mFloatingWindow = createWindow();

        if (mFloatingWindow != null) {
            mThumbnailView = (ThumbnailView) mFloatingWindow.findViewById(R.id.image_floating);
            mThumbnailView.setFloatingViewOnTouchListener(this);
        }

        // The null check keeps repeated calls from creating and enabling a second orientation
        // listener.
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(mContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    mDeviceOrientation = orientation;
                }
            };
            mOrientationEventListener.enable();
        }

        initComputeListenerReflection();
    }

    public void setFloatingImage(final Bitmap bmp){
        this.mThumbnailView.setImageBitmap(bmp);
    }

    /**
     * Returns the layout-param offset the window was placed with under TOP|START gravity, not a
     * position measured from the view.
     */
    public Point getPosition(){
        WindowManager.LayoutParams lp = mFloatingWindow.getAttributes();
        int x = lp.x;
        int y = lp.y;
        return new Point(x, y);
    }

    public void setFloatingWindowVisibility(int visibility) {
        if (mDecorView != null) {
            Log.i(TAG, "setFloatingWindowVisibility() visibility : " + visibility);
            mDecorView.setVisibility(visibility);
        } else {
            Log.d(TAG, "setFloatingWindowVisibility() : Decor View is NULL");
        }
    }

    public void setTransparentFloatingWindow(boolean transparent){
        Log.i(TAG, "setTransparentFloatingWindow() - transparent : " + transparent);
        if(transparent){
            mThumbnailView.switchTransparent();
        }else{
            mThumbnailView.switchCapturedImage();
        }
    }

    /**
     * Stops orientation callbacks and detaches the decor view; later moves or resizes still change
     * the stored attributes but skip updateViewLayout, because the view is no longer attached.
     */
    public void dismiss(){
        Log.i(TAG, "Dismiss FloatingWindow Window");
        if(mOrientationEventListener != null){
            mOrientationEventListener.disable();
        }
        mWindowManager.removeView(mFloatingWindow.getDecorView());
    }

    public void setFloatingWindowTouchListener(OnFloatingWindowTouchListener onFloatingWindowTouchListener){
        this.mOnFloatingWindowTouchListener = onFloatingWindowTouchListener;
    }

    public void setFloatingAnimationEndListener(OnFloatingAnimationEndListener onFloatingAnimationEndListener){
        this.mOnFloatingAnimationEndListener = onFloatingAnimationEndListener;
    }

    @Override
    public boolean OnFloatingViewTouch(View v, MotionEvent event) {
        return (mOnFloatingWindowTouchListener != null) ? this.mOnFloatingWindowTouchListener.OnFloatingWindowTouch(v, event) : false;
    }

    public int getDeviceRotation() {
        return mDeviceOrientation;
    }

    /**
     * The new origin is always stored in the window attributes, but it is pushed to the window
     * manager only while the decor view is attached, since updating a detached view is rejected.
     */
    public void moveWindowToPosition(int x, int y){
        Log.i(TAG, "moveWindowToPosition x : "+x+" y"+y);
        WindowManager.LayoutParams lp = mFloatingWindow.getAttributes();
        lp.x = x;
        lp.y = y;
        mFloatingWindow.setAttributes(lp);
        if(mDecorView.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mDecorView, lp);
        }
    }

    /**
     * The thumbnail frame and the window get the same size from calculateWindowSize, so the frame
     * always fills the window after a mode change.
     */
    public void updateWindowSize(boolean isMiniMode){
        Point size = calculateWindowSize(isMiniMode);
        Log.i(TAG, "updateWindowSize size : " + size);
        mThumbnailView.resizeFrame(size.x, size.y);

        WindowManager.LayoutParams lp = mFloatingWindow.getAttributes();
        lp.width = size.x;
        lp.height = size.y;
        mFloatingWindow.setAttributes(lp);

        if(mDecorView.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mDecorView, lp);
        }
    }

    public void updateImageMode(boolean isMiniMode){
        if(isMiniMode){
            mThumbnailView.setMiniModeImage();
        }else{
            //mini mode to normal mode
            int floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
            // Normal-mode imagery is restored only while the frame still measures the mini size on
            // both sides; a frame already at a larger size is left alone.
            if(mThumbnailView.getFrameView().getWidth() == floatingMiniSize && mThumbnailView.getFrameView().getHeight() == floatingMiniSize){
                Log.d(TAG, "updateImageSize() mini mode to normal mode");
                mThumbnailView.setNormalModeImage();
            }
        }
    }

    /**
     * Inflates the floating layout, creates the window, sizes and places it near the top-right,
     * adds it to the window manager and wires the three menu buttons. It returns null if the
     * context is null or the window class cannot be made.
     */
    private Window createWindow() {
        Window newWindow = null;


        if (mContext == null) {
            return null;
        }

        // Inflated without a parent; it becomes the window's content view below and is also where
        // the menu buttons are found.
        View viewFloatingIcon = LayoutInflater.from(mContext).inflate(R.layout.floating_icon, null);

        newWindow = makeNewWindow();
        if(newWindow != null) {
            newWindow.requestFeature(Window.FEATURE_NO_TITLE);
            newWindow.setWindowManager(mWindowManager, null, null);

            WindowManager.LayoutParams lp;
            Point windowSize = calculateWindowSize(false);

            lp = createLayoutParams();
            lp.width = windowSize.x;
            lp.height = windowSize.y;

            // The resource holds a percentage, so a value of 50 gives a factor of 0.5.
            float resizeScaleRate = mContext.getResources().getInteger(R.integer.pin_resize_scale_rate) / 100.0f;
            int thumbnailViewPadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);

            Point thumbnailContainerSize = new Point();
            // Example: a 400x300 crop at rate 0.5 with 10 px padding gives a 220x170 container.
            thumbnailContainerSize.x = (int) (mCropRect.width() * resizeScaleRate + (2 * thumbnailViewPadding));
            thumbnailContainerSize.y = (int) (mCropRect.height() * resizeScaleRate + (2 * thumbnailViewPadding));

            // Half the horizontal slack between the window and the image container. With a 300 px
            // window and a 220 px container this is 40, and adding it to x pushes the window's
            // blank side margin past the right margin line, so the container sits there.
            int leftOffset = (windowSize.x - thumbnailContainerSize.x) / 2;

            int rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
            int topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin);
            Point screenSize = SmartClipUtils.getScreenSize(mContext);

            // Example: screen width 1080, window width 300, right margin 20 and offset 40 give x =
            // 800.
            lp.x = screenSize.x - lp.width - rightMargin + leftOffset;
            // The window keeps a band one menu height tall above the image (see
            // calculateWindowSize), so starting one menu height above the top margin puts the
            // image itself at the top margin; y can therefore be negative.
            lp.y = topMargin - mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_height);
            // Not focusable, so key input stays with the app below the overlay.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            lp.gravity = Gravity.TOP|Gravity.START;

            // The title carries the current user id, so the overlay windows of different users get
            // different titles.
            lp.setTitle("SmartSelect/FloatingWindow" + SemUserHandle.semGetMyUserId());
            mPosition = new Point(lp.x, lp.y);
            mSavePosition = new Point(lp.x, lp.y);

            newWindow.setAttributes(lp);
            newWindow.setContentView(viewFloatingIcon);
            mDecorView = newWindow.getDecorView();
            mDecorView.setBackgroundColor(Color.TRANSPARENT);
            mDecorView.setVisibility(View.VISIBLE);

            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            newWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The view is added first; FLAG_LAYOUT_INSET_DECOR is cleared only afterwards, so the
            // change reaches the window manager through the updateViewLayout call below, not
            // through the initial add.
            mWindowManager.addView(mDecorView, lp);

            lp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            newWindow.setAttributes(lp);

            if(mDecorView.isAttachedToWindow()) {
                mWindowManager.updateViewLayout(mDecorView, lp);
            }
        }

        // The menu views come from the inflated layout, and each button routes its clicks to
        // onClick in this class.
        mFloatingMenuView = (LinearLayout) viewFloatingIcon.findViewById(R.id.pin_ui_floating_menu_view);
        mSaveButton = (ImageButton)viewFloatingIcon.findViewById(R.id.pin_ui_floating_menu_save_button);
        mSaveButton.setOnClickListener(this);
        SemView.semSetHoverPopupType(mSaveButton, 1);
        mMinimizeButton = (ImageButton)viewFloatingIcon.findViewById(R.id.pin_ui_floating_menu_mini_button);
        mMinimizeButton.setOnClickListener(this);
        SemView.semSetHoverPopupType(mMinimizeButton, 1);
        mCloseButton = (ImageButton)viewFloatingIcon.findViewById(R.id.pin_ui_floating_menu_close_button);
        mCloseButton.setOnClickListener(this);
        SemView.semSetHoverPopupType(mCloseButton, 1);

        return newWindow;
    }

    /**
     * mComputeListenerReflection is set when the object is built, so this normally registers its
     * proxy on the decor view's tree observer.
     */
    private void initComputeListenerReflection() {
        if (mComputeListenerReflection != null) {
            mInsetCompute = mComputeListenerReflection.getProxyInstance();
            update(mInsetCompute);
        }
    }


    /**
     * On every inset pass, content and visible insets are emptied. The touchable region is grown
     * by the thumbnail image's rect and, while the menu is visible, by the menu's rect, and the
     * window switches to region-based touch, so touches elsewhere go to the windows below.
     */
    private ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection = new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
        @Override
        public void onComputeInternalInsets(Object internalInsetsInfo) {

            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().contentInsetsSetEmpty(internalInsetsInfo);
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().visibleInsetsSetEmpty(internalInsetsInfo);
            Region r = ReflectionContainer.getViewTreeObserverInternalInsetsInfo().getTouchableRegion(internalInsetsInfo);
            if (r != null) {
                Rect iconRect = new Rect();
                ImageView thumbImageView = (ImageView) mThumbnailView.findViewById(R.id.pin_ui_floating_image);
                // The rect is relative to the window's root view, which is the same space the
                // touchable region uses.
                thumbImageView.getGlobalVisibleRect(iconRect);

                r.union(iconRect);

                if (getMenuViewVisibility() == View.VISIBLE) {
                    Rect menuRect = new Rect();
                    mFloatingMenuView.getGlobalVisibleRect(menuRect);
                    r.union(menuRect);
                }

            }

            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().setTouchableInsets(internalInsetsInfo, ReflectionContainer.getViewTreeObserverInternalInsetsInfo().TOUCHABLE_INSETS_REGION);
        }
    };

    /**
     * Removing the listener before adding it keeps repeated calls from registering it twice. A
     * failed removal, such as on the first call when nothing was added yet, is only printed. The
     * unchanged attributes are then set again.
     */
    private void update(Object interInsetCompute) {
        WindowManager.LayoutParams wlp = mFloatingWindow.getAttributes();

        try {
            ReflectionViewContainer.getViewTreeObserver().removeOnComputeInternalInsetsListener(mFloatingWindow.getDecorView().getViewTreeObserver(), interInsetCompute);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReflectionContainer.getViewTreeObserver().addOnComputeInternalInsetsListener(mFloatingWindow.getDecorView().getViewTreeObserver(), interInsetCompute);

        mFloatingWindow.setAttributes(wlp);
    }

    /**
     * Mini mode gives a square of the mini size. Normal mode pads the resized image on each side,
     * then widens the window when the container is narrower than the menu, and adds a menu-height
     * band above and below so the menu fits at either end.
     */
    public Point calculateWindowSize(boolean isMiniMode){
        Point size = new Point();
        if(isMiniMode){
            int floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
            size.x = floatingMiniSize;
            size.y = floatingMiniSize;
        }else{
            int menuWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_width);
            int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_height);
            float resizeScaleRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext,mCropRect);
            Point resizedImageSize = SmartClipUtils.getResizedPinImageSize(mContext,mCropRect, resizeScaleRate);
            int imageContainerPadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
            int imageContainerWidth = resizedImageSize.x + imageContainerPadding * 2;
            int imageContainerHeight = resizedImageSize.y + imageContainerPadding * 2;

            if(imageContainerWidth >= menuWidth){
                size.x = imageContainerWidth;
            }else{
                // Example: a 200 px container with a 300 px menu gives 200 + 100*2 = 400, leaving
                // room for the menu to hang past either side of the centered container.
                size.x = imageContainerWidth + (menuWidth - imageContainerWidth) * 2;
            }

            // Example: a 150 px container height with a 60 px menu height gives 60*2 + 150 = 270.
            size.y = (menuHeight * 2) + imageContainerHeight;
        }
        Log.d(TAG, "calculateWindowSize : " + size);
        return size;
    }

    /**
     * Returns null when the window class is not found; createWindow then skips all window setup.
     */
    private Window makeNewWindow() {
        Window window = null;

        try {
            window = (Window) getPhoneWindow(mContext);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return window;
    }

    public Object getPhoneWindow(Context context) throws ClassNotFoundException {

        if(mPhoneWindowConstructor == null) {
            mPhoneWindowConstructor = ReflectionUtils.getConstructor(PHONE_WINDOW_CLASS, Context.class);
        }

        Object window = ReflectionUtils.getClassInstance(mPhoneWindowConstructor, context);

        return window;

    }

    /**
     * Base params for the overlay: a fixed window type, a fixed flag mask and one extension flag,
     * with a translucent pixel format so the transparent background shows through. createWindow
     * then adds the size, position, gravity and further flags.
     */
    private WindowManager.LayoutParams createLayoutParams() {

        final int windowType = 2412;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                windowType, 17040192, PixelFormat.TRANSLUCENT);
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        SemWindowManagerLayoutParams.semAddExtensionFlags(lp, 131072);

        return lp;
    }

    public void setFloatingColor(final int color) {
        mThumbnailView.setThumbnailColor(color);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() ") ;
        // Each button first passes isCanGoingOption, so a tap within 500 ms of an accepted tap on
        // any of the three is ignored. Close does not call its listener directly; that call waits
        // until the hide animation ends.
        switch (v.getId()) {
            case R.id.pin_ui_floating_menu_save_button :
                //Save
                if(isCanGoingOption()) {
                    mOnToolbarMenuSelectedListener.OnSelectedSave();
                    SamsungAnalyticsUtil.insertEventLog("108", "1180");
                }
                break;
            case R.id.pin_ui_floating_menu_mini_button :
                //Minimize
                if(isCanGoingOption()) {
                    mOnToolbarMenuSelectedListener.OnSelectedMiniMize();
                    SamsungAnalyticsUtil.insertEventLog("108", "1181");
                }
                break;
            case R.id.pin_ui_floating_menu_close_button :
                // Close
                if(isCanGoingOption()) {
                    startCloseAnimation();
                }
                break;
        }
    }

    /**
     * Accepts at most one action per 500 ms. Example: a tap at 0 ms is accepted, one at 300 ms is
     * refused, and one at 600 ms is accepted again once the handler has cleared the flag.
     */
    protected boolean isCanGoingOption() {
        if(!mIsOnGoingOption){
            mIsOnGoingOption = true;
            mOnGoingOptionHandler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
        return false;
    }

    /**
     * The hide animation plays on the thumbnail view, and the close listener and analytics event
     * fire only when it ends.
     */
    private void startCloseAnimation() {
        Animation hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.floating_menu_hide_scale_alpha_ani);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOnToolbarMenuSelectedListener.OnSelectedClose();
                SamsungAnalyticsUtil.insertEventLog("108", "1182");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cubic Bézier with control points (0.4, 0) and (1, 1): an ease-in curve that speeds up
        // toward the end.
        hideAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f));
        mThumbnailView.startAnimation(hideAnimation);
    }

    public void setToolbarMenuSelectedListener(OnToolbarMenuSelectedListener onToolbarMenuSelectedListener){
        this.mOnToolbarMenuSelectedListener = onToolbarMenuSelectedListener;
    }

    public int getMenuViewVisibility(){
        return mFloatingMenuView.getVisibility();
    }

    /**
     * Plays the show or hide animation without changing the view's visibility itself. When the
     * animation ends, the OnFloatingAnimationEndListener, which this method expects to be set, is
     * told true for show and false for hide, and a screen log is recorded.
     */
    public void setMenuViewVisibility(int visibility){
        Log.d(TAG, "setMenuViewVisibility() "+visibility);
        Animation animation;

        if(visibility == View.VISIBLE){
            animation = AnimationUtils.loadAnimation(mContext, R.anim.floating_menu_show_scale_alpha_ani);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOnFloatingAnimationEndListener.onFloatingAnimationEnd(true);
                    SamsungAnalyticsUtil.insertScreenLog("108");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else{
            animation = AnimationUtils.loadAnimation(mContext, R.anim.floating_menu_hide_scale_alpha_ani);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOnFloatingAnimationEndListener.onFloatingAnimationEnd(false);
                    SamsungAnalyticsUtil.insertScreenLog("107");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // The same elastic interpolator is used for both show and hide.
        Elastic40 interpolator = new Elastic40();
        animation.setInterpolator(interpolator);
        mFloatingMenuView.startAnimation(animation);
    }

    /**
     * Any value other than VISIBLE becomes INVISIBLE, so GONE also keeps the menu's layout space.
     */
    public void setMenuViewVisibilityWithoutAnimation(int visibility){
        if(visibility == View.VISIBLE){
            mFloatingMenuView.setVisibility(View.VISIBLE);
        }else{
            mFloatingMenuView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports the thumbnail view's laid-out size, which is 0x0 before the first layout pass, not
     * the size held in the window attributes.
     */
    public Point getWindowSize(){
        Point size = new Point();
        size.x = mThumbnailView.getWidth();
        size.y = mThumbnailView.getHeight();
        return size;
    }

    /**
     * An unknown location code leaves the gravity unchanged, but the params are still set again.
     */
    private void setMenuGravityInternal(int location) {
        View menuView = mFloatingMenuView;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menuView.getLayoutParams();
        switch (location) {
            case LEFT_TOP:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case LEFT_BOTTOM:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case RIGHT_TOP:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case RIGHT_BOTTOM:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                break;
        }
        menuView.setLayoutParams(lp);
    }

    /**
     * The menu goes to the top when the frame's bottom would pass the screen's bottom edge, and to
     * the bottom otherwise. Horizontally, an image at least as wide as the menu takes the side of
     * the half holding the frame's center, and a narrower image takes the opposite side. Example:
     * screen 1080x2000, origin (800, 1900), frame 300x270 and a 220 px image against a 300 px menu
     * give centerX 950 > 540 and bottomY 2170 > 2000, so LEFT_TOP.
     */
    public void setMenuGravity() {
        View frameView = mThumbnailView.getFrameView();
        View frameImgage = mThumbnailView.getThumbImageContainerView();

        Point startPos = getPosition();
        int tleftX = startPos.x;
        int tleftY = startPos.y;
        int centerX = tleftX + frameView.getWidth() / 2;
        int bottomY = tleftY + frameView.getHeight();

        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        int loc = LEFT_TOP;
        int frameWidth = frameImgage.getWidth();
        int frameHeight = frameImgage.getHeight();

        int settedMenuWidth = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_width);
        int settedMenuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_height);

        if(frameWidth >= settedMenuWidth){
            if(centerX > screenWidth/2){
                if(bottomY > screenHeight){
                    loc = RIGHT_TOP;
                } else{
                    loc = RIGHT_BOTTOM;
                }
            }else{
                if(bottomY > screenHeight){
                    loc = LEFT_TOP;
                } else{
                    loc = LEFT_BOTTOM;
                }
            }
        }
        else{
            if(centerX > screenWidth/2){
                if(bottomY > screenHeight){
                    loc = LEFT_TOP;
                } else{
                    loc = LEFT_BOTTOM;
                }
            }else{
                if(bottomY > screenHeight){
                    loc = RIGHT_TOP;
                } else{
                    loc = RIGHT_BOTTOM;
                }
            }
        }

        setMenuGravityInternal(loc);
    }
}
