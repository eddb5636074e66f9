/*
 * Builds and drives a handwriting color palette: one resource-driven table of nine colors plus a
 * tenth custom slot, laid out as two rows of five round buttons with previous/next arrows around
 * them. The constructor inflates the layout, wires keyboard focus order and backgrounds, loads the
 * color and name tables, attaches listeners, then selects the initial color. Touch, key and hover
 * events all funnel into performColorClick, which updates the selection state, moves and animates
 * the selection cursor, and notifies the OnColorChangedListener. A separate focus cursor tracks
 * the touched, focused or hovered button. close() releases drawables and nulls most state.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;

import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings ({ "ResourceType" })
class SpenHandwritingColorView extends RelativeLayout {
    // Number of pageable color tables; with one table, table index 0 is the only valid page and
    // the arrow handlers never change it.
    private static final int COLOR_TABLE_NUM                  = 1;
    // Colors per table; buttons 0 to 8 show these colors.
    private static final int COLOR_ITEM_NUM_MAX               = 9;
    // Total color buttons, the nine table colors plus index 9, the custom slot drawn with a
    // gradient image.
    private static final int COLOR_BUTTON_MAX                 = 10;
    // Base view IDs; color buttons take IB_COLOR_BUTTON_ID + 0 through + 9, so neighbours are
    // found by adding or subtracting from this base.
    private static final int IB_PREVIOUS_COLOR_BUTTON_ID      = 12071001;
    private static final int IB_NEXT_COLOR_BUTTON_ID          = 12071002;
    private static final int IB_COLOR_BUTTON_ID               = 12071003;
    // Tint applied to the selection cursor image; setColor and performColorClick choose
    // EXCEPT_COLOR_SELECTOR instead for table 0, item 2.
    private static final int COLOR_SELECTOR                   = 0xfffafafa;
    private static final int EXCEPT_COLOR_SELECTOR            = 0xfffafafa;
    private static final int BUTTON_COLOR_NORMAL              = 0xff888888;
    private static final int BUTTON_COLOR_DIM                 = 0x4D888888;
    
    private static final String mNextStringPath               = "snote_color_palette_arrow_next";
    private static final String mPreviousStringPath           = "snote_color_palette_arrow_previous";
    private static final String mColorGradientStringPath      = "note_handwriting_setting_color_selected_custmize";
    private static final String COLOR_PALETTE_LAYOUT_VERSION  = "setting_handwriting_color_selection_view";

    private static final int SDK_VERSION                      = android.os.Build.VERSION.SDK_INT;

    protected String [][] mColorContentDescritionTableSet     = null;
    private int [][] mColorTableSet                           = null;
    private String [][] mColorTableSetStringName              = null;
    // Table currently displayed by the arrows, as opposed to mSelectedTable, the table the
    // selected color came from.
    private int mCurrentTable                                 = 0;
    private int mSelectedTable                                = 0;
    // Selected button index in 0..9, where 9 means the custom slot rather than a table color.
    private int mSelectedItemIndex                            = 0;
    private int mCurrentColor                                 = 0xff000000;
    private String mCurrentColorDescrition                    = "";
    // Read from a layout integer resource in the constructor before initView, which uses it to
    // size both arrow images.
    private int ARROW_SIZE;
    // Set from outside; when false the hover listener ignores events, so the focus cursor does not
    // follow hover.
    private boolean isTalkbackEnable                          = false;

    private OnColorChangedListener mColorChangedListener;
    private HashMap<Integer, String> mColorDescriptionMap;

    private RelativeLayout mTotalLayout;
    private RelativeLayout [] mColorButtons;
    private ImageView mColorSelectedCursor;
    private ImageView mBackButtonImage;
    private ImageView mNextButtonImage;
    private Button mBackButton;
    private Button mNextButton;
    // Highlight placed over the button under touch, keyboard focus or accessibility hover,
    // separate from the selection cursor.
    private View mColorFocusedCursor;

    private SPenUtilImage mUtilImage;
    private SpenUtilLayout mUtilLayout;
    private SpenUtilTypedArray mUtilTypedArray;
    private SPenUtilText mUtilText;

    private final String mCustom_imagepath;
    
    // Hands back the live table array, not a copy; it is null after close().
    protected int [][] getColorTable() {
        return mColorTableSet;
    }
    
    protected void setColorFocusOnTalkback(boolean enable) {
        isTalkbackEnable = enable;
    }

    // Must run after initView has built mColorButtons and mColorSelectedCursor, because it ends by
    // calling setColorTable, which touches both.
    private void initColorTable() {
        mColorTableSet = new int [COLOR_TABLE_NUM][COLOR_ITEM_NUM_MAX];

        for (int i = 0; i < mColorTableSet.length; i++) {
            // Fills each row from an integer-array resource whose name ends in the 1-based table
            // number, e.g. table 0 reads "..._color_table_1".
            mUtilTypedArray.setColorArray(mColorTableSet[i],
                    "spen_setting_handwriting_color_table_" + (Integer.valueOf(i + 1)).toString());
        }

        // Name rows hold ten entries, one per button including the custom slot, while color rows
        // hold nine.
        mColorTableSetStringName = new String [COLOR_TABLE_NUM][COLOR_BUTTON_MAX];
        // Allocated here but filled later by setColorContentDescritionTableSet; until then every
        // entry is null.
        mColorContentDescritionTableSet = new String [COLOR_TABLE_NUM][COLOR_BUTTON_MAX];
        for (int i = 0; i < mColorTableSetStringName.length; i++) {
            mUtilTypedArray.setStringArray(mColorTableSetStringName[i],
                    "spen_setting_handwriting_color_table_string_" + (Integer.valueOf(i + 1)).toString());
        }
        // Maps each table color to its resolved name; if two slots share a color, the later slot's
        // name replaces the earlier one.
        mColorDescriptionMap = new HashMap<Integer, String>();
        for (int i = 0; i < COLOR_TABLE_NUM; i++) {
            for (int j = 0; j < COLOR_ITEM_NUM_MAX; j++) {
                mColorDescriptionMap.put(mColorTableSet[i][j], mUtilText.setString(mColorTableSetStringName[i][j]));
            }
        }
        // At this point the content descriptions pushed to the buttons are still null; setColor in
        // the constructor fills them.
        setColorTable();
    }
    
    // Replays the pop-in animation on the selection cursor without changing the selection.
    protected void setColorPickerSelected() {
        colorSelectAnimation(mColorSelectedCursor);
    }
    
    private void setColorTable() {
        // Hides the cursor when the selected table color belongs to a table other than the one
        // shown; the custom slot (index 9) keeps it visible on every page.
        if (mSelectedItemIndex < COLOR_ITEM_NUM_MAX && mSelectedTable != mCurrentTable) {
            mColorSelectedCursor.setVisibility(View.GONE);
        } else {
            mColorSelectedCursor.setVisibility(View.VISIBLE);
        }

        GradientDrawable mGradient;
        for (int i = 0; i < COLOR_ITEM_NUM_MAX; i++) {
            // Above API 19 initView wrapped the circle in a RippleDrawable, so the circle is its
            // layer 0; below that it is the background itself. Either way the cast needs that
            // drawable to be a GradientDrawable.
            if (SDK_VERSION > 19) {
                mGradient = (GradientDrawable) ((RippleDrawable) mColorButtons[i].getChildAt(0).getBackground())
                    .getDrawable(0);
            } else {
                mGradient = (GradientDrawable) mColorButtons[i].getChildAt(0).getBackground();
            }
            // Only the nine table buttons are recolored; button 9 keeps its gradient image.
            mGradient.setColor(mColorTableSet[mCurrentTable][i]);
        }
        for (int i = 0; i < COLOR_BUTTON_MAX; i++) {
            mColorButtons[i].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][i]);
        }
    }
    
    // Must run after initView, since it attaches to buttons that initView creates; the null checks
    // skip any that are missing.
    private void setListener() {
        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextPalletButtonClickListenter);
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(mBackPalletButtonClickListenter);
        }

        // Touch handling consumes every event, so selection happens in the touch listener rather
        // than through a click listener.
        for (int i = 0; i < COLOR_BUTTON_MAX; i++) {
            if (mColorButtons[i] != null) {
                mColorButtons[i].setOnKeyListener(mColorKeyListener);
                mColorButtons[i].setOnTouchListener(mColorTouchListener);
                mColorButtons[i].setOnFocusChangeListener(mColorFocusChangeListener);
                mColorButtons[i].setOnHoverListener(mColorButtonHoverListener);
            }
        }
    }

    // The inflated layout's children are addressed by position: 0 is the back arrow group, 1 to 10
    // the color buttons, 11 the next arrow group, 12 the selection cursor and 13 the focus cursor.
    private void initView() {
        mTotalLayout = (RelativeLayout)mUtilLayout.getLayout(COLOR_PALETTE_LAYOUT_VERSION);
        mTotalLayout.setBackgroundColor(Color.TRANSPARENT);

        mColorButtons = new RelativeLayout[COLOR_BUTTON_MAX];

        // One transparent oval shared as the background of both arrow groups.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);

        RelativeLayout mBackButtonLayout = (RelativeLayout) mTotalLayout.getChildAt(0);
        mBackButtonImage = (ImageView) mBackButtonLayout.getChildAt(0);
        mBackButton = (Button) mBackButtonLayout.getChildAt(1);
        // Starts disabled and dimmed because the palette opens on the first table.
        mBackButton.setEnabled(false);
        mBackButtonImage.setImageDrawable(mUtilImage.setDrawableImg(mPreviousStringPath, ARROW_SIZE, ARROW_SIZE));
        if (SDK_VERSION > 19) {
            mBackButton.setBackground(new RippleDrawable(
                    mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), null, null));
            mBackButtonLayout.setBackground(shapeDrawable);
        }
        mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
        Locale locale = getResources().getConfiguration().locale;
        if (SDK_VERSION > 17) {
            // In right-to-left locales the three words are joined in reverse order so the spoken
            // label reads naturally; below API 18 the left-to-right order is always used.
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                mBackButton.setContentDescription(mUtilText.setString("pen_string_color_set") + " " +
                        mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_previous"));
            } else {
                mBackButton.setContentDescription(mUtilText.setString("pen_string_previous") + " " +
                        mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
            }
        } else {
            mBackButton.setContentDescription(mUtilText.setString("pen_string_previous") + " " +
                    mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
        }
        mBackButton.setId(IB_PREVIOUS_COLOR_BUTTON_ID);
        // Moving right from the back arrow lands on the first color button.
        mBackButton.setNextFocusRightId(IB_COLOR_BUTTON_ID);

        // The next arrow gets the same treatment as the back arrow but starts enabled with the
        // normal tint.
        RelativeLayout mNextButtonLayout = (RelativeLayout) mTotalLayout.getChildAt(11);
        mNextButtonImage = (ImageView) mNextButtonLayout.getChildAt(0);
        mNextButton = (Button) mNextButtonLayout.getChildAt(1);
        mNextButtonImage.setImageDrawable(mUtilImage.setDrawableImg(mNextStringPath, ARROW_SIZE, ARROW_SIZE));
        if (SDK_VERSION > 19) {
            mNextButton.setBackground(new RippleDrawable(
                mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), null, null));
            mNextButtonLayout.setBackground(shapeDrawable);
        }
        mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
        if (SDK_VERSION > 17) {
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                mNextButton.setContentDescription(mUtilText.setString("pen_string_color_set") + " " +
                        mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_next"));
            } else {
                mNextButton.setContentDescription(mUtilText.setString("pen_string_next") + " " +
                    mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
            }
        } else {
            mNextButton.setContentDescription(mUtilText.setString("pen_string_next") + " " +
                    mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
        }
        mNextButton.setId(IB_NEXT_COLOR_BUTTON_ID);
        // Moving left from the next arrow lands on button 4, the end of the top row.
        mNextButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + 4);

        mColorSelectedCursor = (ImageView) mTotalLayout.getChildAt(12);
        mColorSelectedCursor.setImageDrawable(
                mUtilImage.setDrawableImg("note_handwriting_setting_color_selected"));
        mColorSelectedCursor.setColorFilter(COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
        mColorFocusedCursor = mTotalLayout.getChildAt(13);

        // Builds a 2 by 5 focus grid: for example j = 3 goes left to 2, right to 4 and down to 8,
        // while j = 9 keeps focus on itself for right and down until setNextFocus redirects them.
        // The top row sets no up target.
        for (int j = 0; j < COLOR_BUTTON_MAX; j++) {
            RelativeLayout mButton = (RelativeLayout)mTotalLayout.getChildAt(j + 1);
            mButton.setId(IB_COLOR_BUTTON_ID + j);
            if (j == 0 || j == 5) {
                mButton.setNextFocusLeftId(mButton.getId());
                mButton.setNextFocusRightId(IB_COLOR_BUTTON_ID + j + 1);
            } else if (j == 4 || j == 9) {
                mButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + j - 1);
                mButton.setNextFocusRightId(mButton.getId());
            } else {
                mButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + j - 1);
                mButton.setNextFocusRightId(IB_COLOR_BUTTON_ID + j + 1);
            }

            if (j < 5) {
                mButton.setNextFocusDownId(IB_COLOR_BUTTON_ID + j + 5);
            } else {
                mButton.setNextFocusUpId(IB_COLOR_BUTTON_ID + j - 5);
                mButton.setNextFocusDownId(mButton.getId());
            }

            if (SDK_VERSION > 19) {
                mButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                        null, new ShapeDrawable(new OvalShape())));
                // Button 9 shows the gradient image instead of the plain circle; its ripple
                // content layer is what setColorTable would cast, but that loop stops before index
                // 9.
                if(j == 9) {
                    mButton.getChildAt(0).setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                            mUtilImage.setDrawableImg(mColorGradientStringPath), null));
                } else {
                    mButton.getChildAt(0).setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                            mUtilImage.setDrawableImg("color_circle_shape"), null));
                }
            } else {
                if(j == 9) {
                    mUtilImage.setViewBackground(mButton.getChildAt(0), mUtilImage.setDrawableImg(mColorGradientStringPath));
                } else {
                    mUtilImage.setViewBackground(mButton.getChildAt(0), mUtilImage.setDrawableImg("color_circle_shape"));
                }
            }
            mColorButtons[j] = mButton;
        }
        // Loaded only after every button and both cursors exist; the layout is attached as this
        // view's single child last.
        initColorTable();
        addView(mTotalLayout);
    }
    
    // Order matters: the helpers must exist before initView, listeners attach to views that
    // initView creates, and setColor needs the loaded color table.
    public SpenHandwritingColorView(Context context, String custom_imagepath, int color) {
        super(context);
        mCustom_imagepath = custom_imagepath;
        mUtilImage = new SPenUtilImage(context, mCustom_imagepath, 1.0f);
        mUtilLayout = new SpenUtilLayout(context);
        mUtilText = new SPenUtilText(context);
        mUtilTypedArray = new SpenUtilTypedArray(context);
        // Read before initView, which scales both arrow images to this size.
        ARROW_SIZE = mUtilLayout.getInteger("handwriting_color_setting_arrow_size");
        initView();
        setListener();
        // Applies the initial color, which places the cursor and fills the content descriptions.
        setColor(color);
    }
    
    public void setMontblancColorPalette(boolean isPickerEnable) {
    }
    
    private final View.OnHoverListener mColorButtonHoverListener = new View.OnHoverListener() {
    
        @Override
        public boolean onHover(View view, MotionEvent event) {
            // The cursor is placed by copying the hovered button's left and top margins, which
            // assumes the cursor and buttons share the same RelativeLayout parent.
            if (isTalkbackEnable) {
                if (mColorFocusedCursor != null) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                                .getLayoutParams();
                        mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
                        mFocusColorParams.topMargin = mLayoutParams.topMargin;
                        mColorFocusedCursor.setVisibility(View.VISIBLE);
                        mColorFocusedCursor.setLayoutParams(mFocusColorParams);
                    }else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        mColorFocusedCursor.setVisibility(View.GONE);
                    }
                }
            }
            // Returns false so hover still reaches the view's default handling, such as
            // accessibility focus.
            return false;
        }
    };

    private final View.OnKeyListener mColorKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only key-down of DPAD center or Enter selects; other keys fall through to normal
            // focus navigation.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    performColorClick(view);
                    return true;
                default:
                    break;
                }
            }
            return false;
        }
    };

    private final View.OnTouchListener mColorTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Down only moves the focus cursor onto the pressed button; it does not change its
            // visibility.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                        .getLayoutParams();
                mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
                mFocusColorParams.topMargin = mLayoutParams.topMargin;
                mColorFocusedCursor.setLayoutParams(mFocusColorParams);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Dragging outside the button's bounds hides the cursor; releasing there then
                // performs no selection.
                if (event.getX() < 0 || event.getX() > view.getWidth() || event.getY() < 0
                        || event.getY() > view.getHeight()) {
                    mColorFocusedCursor.setVisibility(View.GONE);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                mColorFocusedCursor.setVisibility(View.GONE);
                // The bounds test is strict, so a release exactly on an edge, for example x == 0,
                // does not select. A cancel inside the bounds still selects.
                if (event.getX() > 0 && event.getX() < view.getWidth() && event.getY() > 0
                        && event.getY() < view.getHeight()) {
                    performColorClick(view);
                    // Clearing and then re-granting accessibility focus makes the updated selected
                    // or not selected description be announced again.
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }
            }

            // Always consumes the event, so the button gets no default click or long-press
            // handling.
            return true;
        }
    };

    private final View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus only repositions the cursor; losing focus hides it.
            if (mColorFocusedCursor != null) {
                if (hasFocus) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
                    RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                            .getLayoutParams();
                    mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
                    mFocusColorParams.topMargin = mLayoutParams.topMargin;
                    mColorFocusedCursor.setLayoutParams(mFocusColorParams);
                } else {
                    mColorFocusedCursor.setVisibility(View.GONE);
                }
            }
        }
    };

    private final View.OnClickListener mNextPalletButtonClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pages forward: leaving table 0 enables the back arrow, and reaching the last table
            // disables and dims the next arrow. With one table the guard fails and nothing
            // changes.
            if (mCurrentTable < COLOR_TABLE_NUM - 1) {
                if (mCurrentTable == 0) {
                    mBackButton.setEnabled(true);
                    mBackButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
                }
                if (mCurrentTable == COLOR_TABLE_NUM - 2) {
                    mNextButton.setEnabled(false);
                    mNextButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
                }
                mCurrentTable++;
                setColorTable();
            }
        }
    };

    private final View.OnClickListener mBackPalletButtonClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirror of the next arrow: leaving the last table re-enables next, and arriving at
            // table 0 disables back.
            if (mCurrentTable > 0) {
                if (mCurrentTable == COLOR_TABLE_NUM - 1) {
                    mNextButton.setEnabled(true);
                    mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
                }
                if (mCurrentTable == 1) {
                    mBackButton.setEnabled(false);
                    mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
                }
                mCurrentTable--;
                setColorTable();
            }
        }
    };

    // Selects the button matching color, or the custom slot (9) if no table color matches. The
    // listener is not notified and mCurrentColorDescrition is not updated.
    public void setColor(int color) {
        // Forces full opacity before matching, e.g. 0x00FF0000 becomes 0xFFFF0000, so the caller's
        // alpha is ignored.
        int currentColor = color | 0xff000000;
        mCurrentColor = currentColor;
        int selectedItemIndex = -1;

        // The break ends only the inner loop, so a later table holding the same color would
        // overwrite the match.
        for (int i = 0; i < COLOR_TABLE_NUM; i++) {
            for (int j = 0; j < COLOR_ITEM_NUM_MAX; j++) {
                if (currentColor == mColorTableSet[i][j]) {
                    mCurrentTable = i;
                    selectedItemIndex = j;
                    if (mCurrentTable == 0 && selectedItemIndex == 2) {
                        mColorSelectedCursor.setColorFilter(EXCEPT_COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        mColorSelectedCursor.setColorFilter(COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
                    }
                    break;
                }
            }
        }

        // With no match, mSelectedTable and the button colors are left as they were; only the
        // cursor moves to slot 9.
        if (selectedItemIndex == -1) {
            setColorSelected(9);
        } else {
            setColorSelected(selectedItemIndex);
            // The shown page jumps to the table containing the color, so setColorTable redraws it
            // with the cursor visible.
            mSelectedTable = mCurrentTable;
            setColorTable();
        }
        setColorContentDescritionTableSet();
    }
    
    // Links the custom button's right and down focus to an outside view and returns that button's
    // ID so the caller can link back; returns -1 when the buttons are gone, as after close().
    public int setNextFocus(int id) {
        Log.d("SpenHandwritingColorView", "setNextFocus id=" + id);
        if (mColorButtons == null) {
            return -1;
        } else {
            mColorButtons[9].setNextFocusRightId(id);
            mColorButtons[9].setNextFocusDownId(id);
            return mColorButtons[9].getId();
        }
    }
    
    // itemIndex must be 0..9. Margin start is used so the cursor follows the button in
    // right-to-left layouts, unlike the focus cursor, which copies leftMargin.
    private void setColorSelected(int itemIndex) {
        mSelectedItemIndex = itemIndex;
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mColorButtons[itemIndex]
            .getLayoutParams();
        RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorSelectedCursor
            .getLayoutParams();
        mFocusColorParams.setMarginStart(mLayoutParams.getMarginStart());
        mFocusColorParams.topMargin = mLayoutParams.topMargin;
        mColorSelectedCursor.setVisibility(View.VISIBLE);
        mColorSelectedCursor.setLayoutParams(mFocusColorParams);
    }

    // Grows the target from 10% to full size about its centre over 300 ms while fading in over 200
    // ms.
    private void colorSelectAnimation(View targetLayout) {
        Animation scaleAnimation = (Animation) new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                (float)targetLayout.getWidth()/2,
                (float)targetLayout.getHeight()/2);
        scaleAnimation.setDuration(300);
        Animation alphaAnimation = (Animation) new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The path curve's y value rises above 1 midway, e.g. about 1.06 at t = 0.6, giving an
            // overshoot; older platforms use a linear curve instead.
            scaleAnimation.setInterpolator(new PathInterpolator(0.09f, 0.91f, 0.46f, 1.34f));
        } else {
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            linearInterpolator.getInterpolation(0.09f);
            scaleAnimation.setInterpolator(linearInterpolator);
        }
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        targetLayout.startAnimation(animationSet);
    }

    // Clicks that reach here come from the touch and key listeners. The view must be one of
    // mColorButtons.
    private void performColorClick(View view) {
        Log.d("SpenHandwritingColorView", "performColorClick()");
        view.playSoundEffect(SoundEffectConstants.CLICK);
        int i = 0;

        // Finds the clicked button's index by a linear scan; if the view is not a color button, i
        // ends at 10, no state changes and the listener is not called.
        while (i < mColorButtons.length) {
            if (!view.equals(mColorButtons[i])) {
                i++;
                continue;
            }

            // Only table colors update the selection; for the custom slot (9) the listener still
            // fires, with the previous mCurrentColor and index 9, leaving the choice to the
            // caller.
            if (i < COLOR_ITEM_NUM_MAX) {
                mSelectedTable = mCurrentTable;
                mCurrentColor = mColorTableSet[mCurrentTable][i];
                if (mColorTableSetStringName != null) {
                    mCurrentColorDescrition = mUtilText.setString(mColorTableSetStringName[mCurrentTable][i]);
                }
                setColorSelected(i);
                colorSelectAnimation(mColorSelectedCursor);
            }
        // Sits outside the index check, so it runs for any matched index, but only fires for item
        // 2 of table 0.
        if (mCurrentTable == 0 && i == 2) {
            mColorSelectedCursor.setColorFilter(EXCEPT_COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
        }
        if (mColorChangedListener != null) {
            mColorChangedListener.colorChanged(mCurrentColor, i, mCurrentColorDescrition);
        }
        break;
        }
        // Rebuilds the spoken labels even when no button matched.
        setColorContentDescritionTableSet();
    }

    public void setColorChangeListener(OnColorChangedListener listener) {
        mColorChangedListener = listener;
    }

    // Returns early when already closed, since mUtilImage is nulled last; calling it a second time
    // does nothing.
    protected void close() {
        if (mUtilImage == null) {
            return;
        }

        mColorTableSet = null;
        mColorTableSetStringName = null;
        mColorContentDescritionTableSet = null;

        if (mColorButtons != null) {
            for (int i = 0; i < mColorButtons.length; i++) {
                mUtilImage.unbindDrawables(mColorButtons[i]);
                mColorButtons[i] = null;
            }
            mColorButtons = null;
        }
        // After this, getColorDescription throws NullPointerException, because the map reference
        // is null.
        mColorDescriptionMap.clear();
        mColorDescriptionMap = null;

        mUtilLayout = null;
        mUtilText = null;
        mUtilTypedArray = null;

        mColorChangedListener = null;

        // The whole view's drawables are released only after the per-button pass.
        mUtilImage.unbindDrawables(this);
        mUtilImage = null;
    }
    
    // Lookup is by exact int, so a color differing only in alpha from the stored entry returns
    // null.
    public String getColorDescription(int color) {
        return mColorDescriptionMap.get(color);
    }
    
    // Labels every slot of every table as selected or not selected by index alone, e.g. with
    // mSelectedItemIndex 4, slot 4 reads "<name> selected" on every table page.
    private void setColorContentDescritionTableSet() {
        // Returns without effect once close() has nulled the helpers or tables.
        if (mUtilText == null || mColorContentDescritionTableSet == null || mColorTableSetStringName == null) {
            return;
        }
        String string_color_selected = mUtilText.setString("pen_string_selected");
        String string_color_not_selected = mUtilText.setString("pen_string_not_selected");
        for (int i = 0; i < mColorContentDescritionTableSet.length; i++) {
            for (int j = 0; j < COLOR_BUTTON_MAX; j++) {
                if (j == mSelectedItemIndex) {
                    mColorContentDescritionTableSet[i][j] = mUtilText.setString(mColorTableSetStringName[i][j])
                                + " " + string_color_selected;
                } else {
                    mColorContentDescritionTableSet[i][j] = mUtilText.setString(mColorTableSetStringName[i][j])
                                + " " + string_color_not_selected;
                }
            }
        }
        // Only the shown table's labels are pushed to the buttons.
        for (int i = 0; i < COLOR_BUTTON_MAX; i++) {
            mColorButtons[i].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][i]);
        }
    }

    // colorChanged receives the opaque color, the button index in 0..9 and the resolved color
    // name.
    interface OnColorChangedListener {
        public void colorChanged(int mCurrentColor, int selectedIndex, String colorDescriptionText);
    }
}
