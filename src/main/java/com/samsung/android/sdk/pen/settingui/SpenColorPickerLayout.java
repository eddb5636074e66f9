/*
 * Builds a small draggable eyedropper panel from an inflated layout, adds it to the given canvas
 * RelativeLayout and keeps it inside that layout's bounds. The panel's position lives in the start
 * and top margins of the inflated RelativeLayout. Dragging the handle, show, movePosition and
 * parent layout changes all rewrite those margins and clamp them. When a drag is released, the
 * panel's place within the parent is saved as two static ratios, and after setRotation the next
 * layout change uses them to put the panel at the same proportional spot in the new parent size.
 * Callers push the sampled color through setColorPickerColor and get close and handle-release
 * events through ActionListener.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilImageLoader;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

/**
 * The view object itself is set GONE in initSpuitSetting; what the user sees is mTotalLayout, a
 * separate child added to the canvas layout.
 */
@SuppressLint("ViewConstructor")
public class SpenColorPickerLayout extends View {
	private static final String TAG = "SpenColorPickerLayout";
	private static final String mBodyBgPath = "note_spuit_bg";
	private static final String mCloseBtPath = "snote_toolbar_icon_close";
	private static final String mHandlerPath = "note_voice_btn_ic_menu";
	private static final String mSpuitPath = "note_voice_btn_ic_spoid";

	/**
	 * Static, so every constructor overwrites it for all instances; it is read before
	 * initSpuitSetting because that method sizes and clamps the panel with it.
	 */
	private static int SPUIT_LAYOUT_WIDTH;
	private static int SPUIT_LAYOUT_HEIGHT;
	/**
	 * Parent width when the parent is right-to-left, else 0; raw x values become |CANVAS_WIDTH -
	 * x|. For example, width 1000 and raw x 300 give 700, the distance from the right edge, while
	 * in left-to-right mode 300 stays 300.
	 */
	private static int CANVAS_WIDTH = 0;

	private RelativeLayout mParentRelativeLayout = null;
	private int mCurrentColor = 0;

	private ActionListener mActionListener = null;
    
    private SPenUtilImage mUtilImage;
    private final SpenUtilImageLoader mImageLoader;
    private final SpenUtilLayout mUtilLayout;
    private final SPenUtilText mUtilText;

	// Make Spoid View to be able to move
	private RelativeLayout mTotalLayout;

	/** Layout which moves */
	View mSpuitSettings;
	View mColorPickerHandle;
	View mColorPickerdExitBtn;
	View mColorPickerColorImage;
	ImageView mColorPickerCurrentColor;
	private ImageButton exitButton;

	/**
	 * Offset between the finger and the panel's margins, taken on ACTION_DOWN so the panel keeps
	 * the same grip point while moving.
	 */
	private int mXDelta;
	private int mYDelta;
	/**
	 * Parent screen rectangle captured by setRotation before the parent is laid out at its new
	 * size.
	 */
	private final Rect mOldParentRect;
	/**
	 * Panel position as a fraction of the free space on each axis, written on drag release and
	 * reset to 0 by close; being static, it is shared by all instances.
	 */
	private static float mRatioWidth, mRatioHeight;

	/**
	 * Set by setRotation and cleared after the next qualifying layout change uses it once.
	 */
	private boolean mIsRotated = false;
	private final int mSdkVersion = Build.VERSION.SDK_INT;

	/**
	 * Last requested margins, which show reapplies and getPositionX and getPositionY return.
	 */
	private int xPos = 0;
	private int yPos = 0;

	/**
	 * Refreshes CANVAS_WIDTH on each parent layout, then, only while the panel is not GONE and the
	 * new height is nonzero, either places it proportionally once after a rotation or re-clamps it
	 * with checkPosition.
	 */
	OnLayoutChangeListener mLayoutChangeListener = new OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			if (mParentRelativeLayout != null){
				if(mParentRelativeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
					CANVAS_WIDTH = mParentRelativeLayout.getWidth();
				}else{
					CANVAS_WIDTH = 0;
				}

				try {
					if (mSpuitSettings != null && mSpuitSettings.getVisibility() != View.GONE && top != bottom) {
						if (mIsRotated) {
							rotatePosition();
							mIsRotated = false;
						} else {
							checkPosition();
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Constructor Set basic Spuit Option
	 * 
	 * @param context
	 *            Context
	 * @param canvasLayout
	 *            RelativeLayout of Canvas
	 */
	@SuppressLint("InlinedApi")
	public SpenColorPickerLayout(Context context, RelativeLayout canvasLayout, int x, int y) {
		super(context);
        mUtilText = new SPenUtilText(context);
        mUtilImage = new SPenUtilImage(context, "", 1.0f);
        mImageLoader = new SpenUtilImageLoader(mUtilImage);
        mUtilLayout = new SpenUtilLayout(context);
		SPUIT_LAYOUT_WIDTH = mUtilLayout.getDimensionPixelSize("color_picker_spuit_width");
        SPUIT_LAYOUT_HEIGHT = mUtilLayout.getDimensionPixelSize("color_picker_spuit_height");
		mParentRelativeLayout = canvasLayout;
		initSpuitSetting(x, y);
		
		// Created after initSpuitSetting, so no code run during construction may read it; layout
		// callbacks come later, on a layout pass.
		mOldParentRect = new Rect();
	}

	/**
	 * Must be called before the parent's next layout so the old bounds are recorded while they
	 * still hold.
	 */
	public void setRotation() {
		mOldParentRect.set(getMovableRect());
		mIsRotated = true;
	}

	/**
	 * New margin = (new parent size - panel size) * saved ratio. For example, with a ratio of 0.5,
	 * a new width of 1200 and a panel width of 200, the start margin becomes 500. If nothing was
	 * dragged since start or close, the ratios are 0 and the panel goes to the top-start corner.
	 */
	protected void rotatePosition() {
		if (mColorPickerHandle != null) {
			if (mIsRotated) {
				RelativeLayout.LayoutParams spoidParams = (RelativeLayout.LayoutParams) mTotalLayout.getLayoutParams();
				Rect newParentRect = getMovableRect();
				Log.v(TAG, "==== colorPicker ====");
				Log.i(TAG, "old  = " + mOldParentRect.left + ", " + mOldParentRect.top + ", " + mOldParentRect.right
						+ ", " + mOldParentRect.bottom);
				Log.e(TAG, "new  = " + newParentRect.left + ", " + newParentRect.top + ", " + newParentRect.right
						+ ", " + newParentRect.bottom);

				int[] locate = new int[2];
				getLocationInWindow(locate);

				final int minWidth = SPUIT_LAYOUT_WIDTH;
				final int minHeight = SPUIT_LAYOUT_HEIGHT;

				Rect r = new Rect();
				r.left = mOldParentRect.left + spoidParams.getMarginStart();
				r.top = mOldParentRect.top + spoidParams.topMargin;
				r.right = r.left + minWidth;
				r.bottom = r.top + minHeight;
				Log.d(TAG, "view = " + r.left + ", " + r.top + ", " + r.right + ", " + r.bottom);

				float left = (float) (r.left - mOldParentRect.left);
				float right = (float) (mOldParentRect.right - r.right);
				float top = (float) (r.top - mOldParentRect.top);
				float bottom = (float) (mOldParentRect.bottom - r.bottom);

				float hRatio = mRatioWidth;
				float vRatio = mRatioHeight;

				Log.w(TAG, "left :" + left + ", right :" + right);
				Log.w(TAG, "top :" + top + ", bottom :" + bottom);

				Log.v(TAG, "hRatio = " + hRatio + ", vRatio = " + vRatio);

				// Ratios above 0.99 snap to 1 so a panel dragged flush against the far edge stays
				// flush there; negative ratios clamp to 0.
				if(hRatio > 0.99){
					hRatio = 1f;
				}else if(hRatio < 0f){
					hRatio = 0f;
				}

				if(vRatio > 0.99){
					vRatio = 1f;
				}else if(vRatio < 0f){
					vRatio = 0f;
				}

				spoidParams.setMarginStart(Math.round((newParentRect.width() - r.width()) * hRatio));
				spoidParams.topMargin = Math.round((newParentRect.height() - r.height()) * vRatio);

				Log.e(TAG, "lMargin = " + spoidParams.getMarginStart() + ", tMargin = "
						+ spoidParams.topMargin);
				
				// The computed margins are stored unclamped, so show later reapplies this rotated
				// position.
				xPos = spoidParams.getMarginStart();
				yPos = spoidParams.topMargin;
				
				mTotalLayout.setLayoutParams(spoidParams);
			}
		}
	}

	/**
	 * Detaches the layout listener before dropping the parent reference. Once this returns, show,
	 * hide and setColorPickerColor must not be called because the views they use are null.
	 */
	public void close() {
        mUtilImage.unbindDrawables(mSpuitSettings);
		mSpuitSettings = null;
        mUtilImage.unbindDrawables(mColorPickerHandle);
		mColorPickerHandle = null;
        mUtilImage.unbindDrawables(mColorPickerdExitBtn);
		mColorPickerdExitBtn = null;
        mUtilImage.unbindDrawables(mColorPickerColorImage);
		mColorPickerColorImage = null;
        mUtilImage.unbindDrawables(mColorPickerCurrentColor);
        mColorPickerCurrentColor = null;
		mParentRelativeLayout.removeOnLayoutChangeListener(mLayoutChangeListener);
        mParentRelativeLayout = null;
        mUtilImage.unbindDrawables(this);
        mUtilImage = null;
		// Resetting the static ratios keeps a later instance from starting with this one's saved
		// placement.
		mRatioWidth = 0.0f;
		mRatioHeight = 0.0f;
	}

	// Spuit callback listener
	public interface ActionListener {
		public void onSpuitClosed();

		public void onHandlerTapped();
	}

	/** Set Spuit Callback Listener */
	public void setSpuitListener(ActionListener listener) {
		mActionListener = listener;
	}

	private void setCanvasSize() {
		if (mSpuitSettings != null) {
			invalidate();
		}
	}

	/**
	 * Tints the circle drawable set in spuitCurrentColor, which must be a GradientDrawable for the
	 * cast to succeed, then makes the indicator visible.
	 */
	public void setColorPickerColor(int color) {
		mCurrentColor = color;
		GradientDrawable shape = (GradientDrawable) mColorPickerCurrentColor.getDrawable();
		shape.setColor(mCurrentColor);
		mColorPickerCurrentColor.setVisibility(View.VISIBLE);
	}

	public void show() {
        // Images load on the first show only; mLoaded guards against loading them twice.
        if (!mImageLoader.mLoaded) {
            mImageLoader.loadImage();
        }
		// Brings the panel above the canvas's other children so it is drawn on top.
		mSpuitSettings.bringToFront();
		setCanvasSize();
		mSpuitSettings.setVisibility(View.VISIBLE);
		exitButton.setVisibility(View.VISIBLE);
		// Reapplies the saved position, clamped to the parent's current size, then snaps it by
		// screen location. checkPosition here uses the CANVAS_WIDTH left by the last layout change
		// or show, because the refresh below runs after it.
		movePosition(xPos, yPos);
		checkPosition();
		mSpuitSettings.invalidate();
		if (mParentRelativeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			CANVAS_WIDTH = mParentRelativeLayout.getWidth();
		}else{
			CANVAS_WIDTH = 0;
		}
	}

	public void hide() {
		exitButton.setVisibility(View.GONE);
		mSpuitSettings.setVisibility(View.GONE);
	}

	public View getColorPickerExitButton() {
		return mColorPickerdExitBtn;
	}

	public int getColorPickerCurrentColor() {
		return mCurrentColor;
	}

	public int getColorPickerSettingVisible() {
		return mSpuitSettings.getVisibility();
	}

	/**
	 * Drag handler for the handle. Taking the parent's touch interception away keeps the drag from
	 * being claimed by an ancestor. Every event is consumed.
	 */
	OnTouchListener mSpoidSettingListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mParentRelativeLayout.requestDisallowInterceptTouchEvent(true);

			// Mirrors raw x in right-to-left mode so the value matches a start margin measured
			// from the right edge.
			int x = (int) ((CANVAS_WIDTH - event.getRawX()) > 0 ? CANVAS_WIDTH - event.getRawX() : event.getRawX() - CANVAS_WIDTH);
			int y = (int) event.getRawY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				final RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTotalLayout.getLayoutParams();
				// For example, a touch at x 400 while the margin is 100 gives a delta of 300, so
				// moving to 450 later sets the margin to 150.
				mXDelta = x - mLayoutParams.getMarginStart();
				mYDelta = y - mLayoutParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				// Fires on every release, including the end of a drag, not only on a tap.
				if (mActionListener != null) {
					mActionListener.onHandlerTapped();
				}
				final Rect rect = getMovableRect();

				final Rect vRect = new Rect();
				final int[] locate = new int[2];
				mTotalLayout.getLocationOnScreen(locate);
				vRect.left = locate[0];
				vRect.top = locate[1];
				vRect.right = vRect.left + mTotalLayout.getWidth();
				vRect.bottom = vRect.top + mTotalLayout.getHeight();

				// Left gap over the total horizontal free space. For example, with a parent
				// spanning 0 to 1000 and the panel spanning 300 to 500, the ratio is 300 / (300 +
				// 500) = 0.375. Right-to-left flips it because the start margin is then measured
				// from the right.
				mRatioWidth = (float) (vRect.left - rect.left)
						/ ((vRect.left - rect.left) + (rect.right - vRect.right));

				if(mParentRelativeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
					mRatioWidth = 1 - mRatioWidth;
				}

				mRatioHeight = (float) (vRect.top - rect.top)
						/ ((vRect.top - rect.top) + (rect.bottom - vRect.bottom));
				break;
			case MotionEvent.ACTION_MOVE:
				final RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) mTotalLayout
						.getLayoutParams();
				// Clamped to [0, parent size - panel size] so the panel never leaves the parent
				// while it is dragged.
				mLayoutParam.setMarginStart(x - mXDelta);
				mLayoutParam.topMargin = y - mYDelta;

				if (mLayoutParam.getMarginStart() < 0) {
					mLayoutParam.setMarginStart(0);
				}
				if (mLayoutParam.topMargin < 0) {
					mLayoutParam.topMargin = 0;
				}
				final int minWidth = SPUIT_LAYOUT_WIDTH;
				final int minHeight = SPUIT_LAYOUT_HEIGHT;
				if (mLayoutParam.getMarginStart() > (mParentRelativeLayout.getWidth() - minWidth)) {
					mLayoutParam.setMarginStart(mParentRelativeLayout.getWidth() - minWidth);
				}
				if (mLayoutParam.topMargin > (mParentRelativeLayout.getHeight() - minHeight)) {
					mLayoutParam.topMargin = mParentRelativeLayout.getHeight() - minHeight;
				}
				
				xPos = mLayoutParam.getMarginStart();
				yPos = mLayoutParam.topMargin;
				mTotalLayout.setLayoutParams(mLayoutParam);
				break;
			}

			((ViewGroup) mSpuitSettings).requestDisallowInterceptTouchEvent(true);
			return true;
		}
	};

	/**
	 * Swallows hover and touch on the panel body so they do not reach the canvas beneath it.
	 */
	private final OnHoverListener mOnConsumedHoverListener = new OnHoverListener() {
		@Override
		public boolean onHover(View v, MotionEvent event) {
			return true;
		}
	};

	private final OnTouchListener mOnConsumedTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};

	/**
	 * Notifies the listener, then forwards a click to the exit container returned by
	 * getColorPickerExitButton. Any click listener a caller attached there therefore runs too.
	 */
	private final View.OnClickListener mCloseButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mActionListener != null) {
				mActionListener.onSpuitClosed();
			}
			mColorPickerdExitBtn.setPressed(false);
			mColorPickerdExitBtn.performClick();
		}
	};

	/**
	 * The panel starts GONE at a fixed size. If the parent has not been measured, its width is 0
	 * and the upper clamp in movePosition wins. For example, with a panel 200 wide the start
	 * margin becomes -200, while xPos keeps the requested value for show to reapply.
	 */
	private void initSpuitSetting(int x, int y) {
		mSpuitSettings = totalLayout();
		mSpuitSettings.setVisibility(View.GONE);
		mColorPickerHandle.setOnTouchListener(mSpoidSettingListener);

		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SPUIT_LAYOUT_WIDTH, SPUIT_LAYOUT_HEIGHT);
		lp.setMargins(0, 0, 0, 0);

		try {
			if (mParentRelativeLayout != null) {
				mParentRelativeLayout.addView(mSpuitSettings, lp);
				mParentRelativeLayout.addOnLayoutChangeListener(mLayoutChangeListener);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		movePosition(x, y);
		setVisibility(View.GONE);
	}

	@SuppressLint("InlinedApi")
	private View totalLayout() {
        // The child views are found by index, 0 handle, 1 eyedropper icon, 2 color circle and 3
        // exit container, so the layout resource must keep that order.
        mTotalLayout = (RelativeLayout) mUtilLayout.getLayout("setting_spuit_layout_v40");
        if (mTotalLayout != null) {
	        mImageLoader.addViewSetBackgroundImageLoad(mTotalLayout, mBodyBgPath);
	        mTotalLayout.setOnHoverListener(mOnConsumedHoverListener);
	        mTotalLayout.setOnTouchListener(mOnConsumedTouchListener);
			bodyLayout();
		}
		return mTotalLayout;
	}

	private void bodyLayout() {
		mColorPickerHandle = spuitdHandle();
		mColorPickerdExitBtn = spuitExitBtn();
		mColorPickerColorImage = spuitColorImage();
		mColorPickerCurrentColor = spuitCurrentColor();
	}

	private View spuitdHandle() {
		ImageView spoidHandle = (ImageView) mTotalLayout.getChildAt(0);
		spoidHandle.setBackground(mUtilImage.getSprDrawable(mHandlerPath));
		spoidHandle.setContentDescription(mUtilText.setString("pen_string_move_handler") + ", "
				+ mUtilText.setString("pen_string_color_double_tap_and_hold_to_move"));
		spoidHandle.setFocusable(true);
		return spoidHandle;
	}

	private View spuitExitBtn() {
		final RelativeLayout spuitExitLayout = (RelativeLayout) mTotalLayout.getChildAt(3);
		exitButton = new ImageButton(getContext());
		spuitExitLayout.setBackgroundColor(Color.TRANSPARENT);
		exitButton.setImageDrawable(mUtilImage.setDrawableImg(mCloseBtPath));

		// Above API 19 the exit button gets a ripple with a translucent black tint. Otherwise a
		// StateListDrawable is used, which applies the first state that matches, so pressed wins
		// over focused.
		if(mSdkVersion > 19){
            exitButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(45, 0, 0, 0)), null, null));
		} else {
			int[][] states = new int[][] {
					new int[] { android.R.attr.state_pressed }, // pressed
					new int[] { android.R.attr.state_focused }, // focused
					new int[] { -android.R.attr.state_pressed }, // unpressed
					new int[] { -android.R.attr.state_focused } // unfocused
			};
            int colorPressed = Color.argb(45, 0, 0, 0); // Pressed Color
			int colorFocuse = 0x29000000; // Focused Color
			int colorUnpressed = Color.TRANSPARENT; // Unpressed Color
			int colorUnfocuse = 0x00000000; // Unfocused Color
			int[] colors = new int[] {
					colorPressed, colorFocuse, colorUnpressed, colorUnfocuse
			};

			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(states[0], new ColorDrawable(colors[0]));
			drawable.addState(states[1], new ColorDrawable(colors[1]));
			drawable.addState(states[2], new ColorDrawable(colors[2]));
			drawable.addState(states[3], new ColorDrawable(colors[3]));
            mUtilImage.setViewBackground(exitButton, drawable);
		}
		exitButton.setFocusable(true);
		exitButton.setContentDescription(mUtilText.setString("pen_string_close"));
		exitButton.setOnClickListener(mCloseButtonClickListener);

		spuitExitLayout.setFocusable(true);
		// The container makes no click sound, so the click forwarded from the exit button makes no
		// second sound.
		spuitExitLayout.setSoundEffectsEnabled(false);
		spuitExitLayout.setContentDescription(mUtilText.setString("pen_string_close"));

		// The exit button fills its container so the whole area responds to presses.
		final RelativeLayout.LayoutParams mExitButtonParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mExitButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		spuitExitLayout.addView(exitButton, mExitButtonParams);

		return spuitExitLayout;
	}

	private View spuitColorImage() {
		ImageView mSpuitColorView = (ImageView) mTotalLayout.getChildAt(1);
		mSpuitColorView.setBackgroundColor(Color.TRANSPARENT);
		mSpuitColorView.setImageDrawable(mUtilImage.setDrawableImg(mSpuitPath));
		mSpuitColorView.setContentDescription(mUtilText.setString("pen_string_color_spuit") + " "
				+ mUtilText.setString("pen_string_button"));
		mSpuitColorView.setFocusable(true);

		return mSpuitColorView;
	}

	private ImageView spuitCurrentColor() {
		ImageView mSpuitColorFirst = (ImageView) mTotalLayout.getChildAt(2);
		mSpuitColorFirst.setImageDrawable(mUtilImage.setDrawableImg("note_spuit_color_circle_shape"));
		GradientDrawable shape = (GradientDrawable) mSpuitColorFirst.getDrawable();
		// The initial tint is mCurrentColor, which is 0 until setColorPickerColor is called.
		shape.setColor(mCurrentColor);
		mSpuitColorFirst.setContentDescription(mUtilText.setString("pen_string_color") + " "
				+ mUtilText.setString("pen_string_color_double_tap_to_apply"));
		mSpuitColorFirst.setFocusable(true);

		return mSpuitColorFirst;
	}

	/**
	 * Snaps the panel back by the handle's screen position. If the handle is above or before the
	 * parent, the margin becomes 0. If it is within one panel size of the far edge, the margin
	 * becomes parent size minus panel size, floored at 0.
	 */
	private void checkPosition() {
		final int[] location = new int[2];
		final int minWidth = SPUIT_LAYOUT_WIDTH;
		final int minHeight = SPUIT_LAYOUT_HEIGHT;

		mColorPickerHandle.getLocationOnScreen(location);
		Rect parentRect = getMovableRect();

		int lMargin, tMargin;
		// For example, with CANVAS_WIDTH 1000 and the handle at screen x 900, the mirrored x is
		// 100.
		location[0] = CANVAS_WIDTH - location[0] > 0 ? CANVAS_WIDTH - location[0] : location[0] - CANVAS_WIDTH;

		final RelativeLayout.LayoutParams spoidSettingParams = (RelativeLayout.LayoutParams) mTotalLayout.getLayoutParams();
		lMargin = spoidSettingParams.getMarginStart();
		tMargin = spoidSettingParams.topMargin;

		if (location[1] < parentRect.top) {
			spoidSettingParams.topMargin = 0;
		}
		if(mParentRelativeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
			if (location[0] - minWidth < CANVAS_WIDTH - parentRect.right) {
				spoidSettingParams.setMarginStart(0);
				if (spoidSettingParams.getMarginStart() < 0) {
					spoidSettingParams.setMarginStart(0);
				}
			}

			if(parentRect.left > location[0]){
				spoidSettingParams.setMarginStart(parentRect.width() - minWidth);
			}
		}else{
			if (location[0] < parentRect.left) {
				spoidSettingParams.setMarginStart(0);
			}

			if (parentRect.right - location[0] < minWidth) {
				spoidSettingParams.setMarginStart(parentRect.width() - minWidth);
				if (spoidSettingParams.getMarginStart() < 0) {
					spoidSettingParams.setMarginStart(0);
				}
			}
		}

		if (parentRect.bottom - location[1] < minHeight) {
			spoidSettingParams.topMargin = parentRect.height() - minHeight;
			if (spoidSettingParams.topMargin < 0) {
				spoidSettingParams.topMargin = 0;
			}
		}

		// New params are applied only on a real change, because setLayoutParams requests another
		// layout pass, which would call the layout listener and this method again.
		if (lMargin != spoidSettingParams.getMarginStart() || tMargin != spoidSettingParams.topMargin) {
			mTotalLayout.setLayoutParams(spoidSettingParams);
		}		
	}

	/**
	 * The parent's bounds in screen coordinates, the same space as getLocationOnScreen and
	 * getRawX.
	 */
	private Rect getMovableRect() {
		int[] location = new int[2];
		Rect r = new Rect();

		mParentRelativeLayout.getLocationOnScreen(location);
		r.left = location[0];
		r.top = location[1];
		r.right = location[0] + mParentRelativeLayout.getWidth();
		r.bottom = location[1] + mParentRelativeLayout.getHeight();

		return r;
	}

	/**
	 * Stores the requested position unclamped but applies clamped margins. For example, with a
	 * parent width of 1000, a panel width of 200 and x = 900, the margin is 800 while xPos stays
	 * 900.
	 */
	void movePosition(int x, int y) {
		if (mParentRelativeLayout != null) {
			xPos = x;
			yPos = y;
			final RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTotalLayout.getLayoutParams();
			mLayoutParams.setMarginStart(x);
			mLayoutParams.topMargin = y;
			
			if (mLayoutParams.getMarginStart() < 0) {
				mLayoutParams.setMarginStart(0);
			}
			if (mLayoutParams.topMargin < 0) {
				mLayoutParams.topMargin = 0;
			}
			final int minWidth = SPUIT_LAYOUT_WIDTH;
			final int minHeight = SPUIT_LAYOUT_HEIGHT;
			if (mLayoutParams.getMarginStart() > (mParentRelativeLayout.getWidth() - minWidth)) {
				mLayoutParams.setMarginStart(mParentRelativeLayout.getWidth() - minWidth);
			}
			if (mLayoutParams.topMargin > (mParentRelativeLayout.getHeight() - minHeight)) {
				mLayoutParams.topMargin = mParentRelativeLayout.getHeight() - minHeight;
			}
	
			mTotalLayout.setLayoutParams(mLayoutParams);
		}
	}	
	
	public int getPositionX(){
		return xPos;
	}

	public int getPositionY(){
		return yPos;
	}
	
	/**
	 * Only records the values; they are applied at the next show through movePosition.
	 */
	public void setPosition(int x, int y){
		xPos = x;
		yPos = y;
	}
}
