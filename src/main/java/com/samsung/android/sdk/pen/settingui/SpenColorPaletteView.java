/*
 * Shows a two-page grid of color swatches with previous and next arrows, a selection ring and a
 * focus ring, and reports picks to a listener. The constructor inflates a layout and binds its
 * children by position. It then loads two nine-color tables with their names, attaches listeners
 * and selects the initial color. setColor finds a color in the tables, turns to its page and moves
 * the selection ring. Touch, Enter or D-pad center on a swatch goes through performColorClick,
 * which updates the shared selection fields and notifies the listener. The tenth slot lies outside
 * the tables, and spoken labels are rebuilt after each selection change.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;

import java.util.HashMap;
import java.util.Locale;

/**
 * Both rings are placed by copying a swatch's left and top margins onto the ring view, so swatches
 * and rings share one parent and are positioned by margins.
 */
@SuppressWarnings("deprecation")
class SpenColorPaletteView extends RelativeLayout {
    /**
     * Colors indexed as [table][item]: two tables of nine, filled from typed-array resources in
     * initColorTable.
     */
    private int[][] mColorTableSet = null;
    /**
     * Name keys per [table][slot], sized for ten slots, though only the first nine per table are
     * ever read; each key is resolved through mUtilText.setString before use.
     */
    private String[][] mColorTableSetStringName = null;
    /**
     * Spoken label per [table][slot]. The entries stay null until
     * setColorContentDescritionTableSet first runs.
     */
    protected String[][] mColorContentDescritionTableSet = null;
    /**
     * Ten swatch layouts in layout order: indices 0–4 form the top row and 5–9 the bottom row.
     * Index 9 is the slot outside the color tables.
     */
    private RelativeLayout[] mColorButtons;
    private RelativeLayout mTotalLayout;
    private View mColorSelectedCursor;
    private View mColorFocusedCursor;
    /**
     * Maps each table color to its resolved name; a color present in both tables keeps the name
     * from the later table.
     */
    private HashMap<Integer, String> mColorDescriptionMap;

    private ImageView mNextButtonImage, mBackButtonImage;
    private Button mNextButton, mBackButton;

    /**
     * Page now displayed, 0 or 1.
     */
    private int mCurrentTable = 0;
    /**
     * Page holding the selected color; after paging with the arrows it can differ from
     * mCurrentTable.
     */
    private int mSelectedTable = 0;
    /**
     * Selected slot 0–9; 9 means the extra slot or a color found in no table.
     */
    private int mSelectedItemIndex = 0;
    /**
     * Last color chosen by a click or by setColor; setColor forces full alpha onto it.
     */
    private int mCurrentColor = Color.BLACK;
    private String mCurrentColorDescrition = "";

    /**
     * Arrow icon size, read in the constructor before initView draws the arrows.
     */
    private int NEXT_BUTTON_WIDTH, NEXT_BUTTON_HEIGHT;

    private static final int COLOR_BUTTON_MAX = 10;
    private final static int SDK_VERSION = Build.VERSION.SDK_INT;
    private static final int COLOR_TABLE_NUM = 2;
    private static final int COLOR_ITEM_NUM_MAX = 9;

    /**
     * These ids build the focus graph: previous is base+1, next is base+2 and swatch i is
     * base+3+i, so the swatches take base+3 through base+12.
     */
    private static final int IB_PREVIOUS_COLOR_BUTTON_ID = 12071000 + 1;
    private static final int IB_NEXT_COLOR_BUTTON_ID = 12071000 + 2;
    private static final int IB_COLOR_BUTTON_ID = 12071000 + 3;

    private final String mCustom_imagepath;
    private SPenUtilImage mUtilImage;
    private SpenUtilLayout mUtilLayout;
    private SPenUtilText mUtilText;
    private SpenUtilTypedArray mUtilTypedArray;

    private static final String mPreviousStringPath = "snote_color_palette_arrow_previous";
    private static final String mColorSelectedStringPath = "snote_color_select";
    private static final String mColorFocusStringPath = "snote_color_focus";
    private static final String mNextStringPath = "snote_color_palette_arrow_next";
    private static final String COLOR_PALETTE_LAYOUT_VERSION = "setting_color_palette_layout_v41";
    private static final String mColorGradientStringPath = "note_handwriting_setting_color_selected_custmize";
    private static final String mColorSpoidStringPath = "snote_color_spoid_sdk4";
    private static final String mColorSpoidDimStringPath = "snote_color_spoid_dim_sdk4";
    private static final int BUTTON_COLOR_NORMAL = 0xff888888;
    private static final int BUTTON_COLOR_DIM = 0x4d888888;
    /**
     * When true, hover enter and exit move and hide the focus ring; otherwise hover leaves the
     * ring alone.
     */
    private boolean isTalkbackEnable = false;

    /**
     * The order is required: initView builds the buttons, rings and tables before setListener
     * attaches to them and before setColor reads the tables, moves the ring and fills the labels.
     */
    public SpenColorPaletteView(Context context, String custom_imagepath, int initialColor) {
        super(context);
        mCustom_imagepath = custom_imagepath;
        mUtilImage = new SPenUtilImage(context, mCustom_imagepath, 1.0F);
        mUtilLayout = new SpenUtilLayout(context);
        mUtilText = new SPenUtilText(context);
        mUtilTypedArray = new SpenUtilTypedArray(context);

        NEXT_BUTTON_WIDTH = mUtilLayout.getInteger("color_pallete_next_image_width");
        NEXT_BUTTON_HEIGHT = mUtilLayout.getInteger("color_pallete_next_image_height");

        initView();
        setListener();
        setColor(initialColor);
    }

    protected void setColorFocusOnTalkback(boolean isEnable) {
        isTalkbackEnable = isEnable;
    }

    /**
     * Loads tables with suffix 1 and 2 and resolves their names into the description map, then
     * paints the swatches. It needs mColorButtons and mColorSelectedCursor, which initView assigns
     * before calling this.
     */
    private void initColorTable() {
        mColorTableSet = new int[COLOR_TABLE_NUM][COLOR_ITEM_NUM_MAX];
        for (int i = 0; i < mColorTableSet.length; i++) {
            mUtilTypedArray.setColorArray(mColorTableSet[i], "spen_setting_v40_color_table_"
                    + (Integer.valueOf(i + 1)).toString());
        }

        mColorTableSetStringName = new String[COLOR_TABLE_NUM][COLOR_BUTTON_MAX];
        mColorContentDescritionTableSet = new String[COLOR_TABLE_NUM][COLOR_BUTTON_MAX];
        for (int i = 0; i < mColorTableSetStringName.length; i++) {
            mUtilTypedArray.setStringArray(mColorTableSetStringName[i], "spen_setting_v40_color_table_string_"
                    + (Integer.valueOf(i + 1)).toString());
        }

        mColorDescriptionMap = new HashMap<Integer, String>();
        for (int i = 0; i < COLOR_TABLE_NUM; i++) {
            for (int j = 0; j < COLOR_ITEM_NUM_MAX; j++) {
                mColorDescriptionMap.put(mColorTableSet[i][j], mUtilText.setString(mColorTableSetStringName[i][j]));
            }
        }

        // The label table still holds only nulls here, so the swatches get null labels until
        // setColor in the constructor rebuilds them.
        setColorTable();
    }

    /**
     * Repaints the nine color swatches for mCurrentTable and reapplies the labels. The selection
     * ring is hidden only when the selected slot is a table color on another page; slot 9 keeps
     * its ring on every page. Example: select item 3 on page 0, then press next. mSelectedTable 0
     * differs from mCurrentTable 1, so the ring hides. Pressing back shows it again.
     */
    private void setColorTable() {
        if ((mSelectedItemIndex < COLOR_ITEM_NUM_MAX) && (mSelectedTable != mCurrentTable)) {
            mColorSelectedCursor.setVisibility(View.GONE);
        } else {
            mColorSelectedCursor.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < COLOR_ITEM_NUM_MAX; i++) {
            GradientDrawable mGradient;
            // Above SDK 19 each swatch background is the RippleDrawable set in initView, whose
            // layer 0 is the circle image; the cast expects that layer to be a GradientDrawable.
            // Below that, the background itself is cast.
            if (SDK_VERSION > 19) {
                mGradient = (GradientDrawable) ((RippleDrawable) (mColorButtons[i].getChildAt(0)).getBackground())
                        .getDrawable(0);
            } else {
                mGradient = (GradientDrawable) ((mColorButtons[i].getChildAt(0)).getBackground());
            }
            mGradient.setColor(mColorTableSet[mCurrentTable][i]);
        }

        // All ten labels, slot 9's included, come from the current page's row.
        for (int i = 0; i < COLOR_BUTTON_MAX; i++) {
            mColorButtons[i].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][i]);
        }
    }

    /**
     * The swatch touch listener consumes every event, so swatch clicks arrive through
     * performColorClick rather than through click listeners.
     */
    private void setListener() {
        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextPalletButtonClickListenter);
        }

        if (mBackButton != null) {
            mBackButton.setOnClickListener(mBackPalletButtonClickListenter);
        }

        for (int i = 0; i < 10; i++) {
            if (mColorButtons[i] != null) {
                mColorButtons[i].setOnKeyListener(mColorKeyListener);
                mColorButtons[i].setOnTouchListener(mColorTouchListener);
                mColorButtons[i].setOnFocusChangeListener(mColorFocusChangeListener);
                mColorButtons[i].setOnHoverListener(mColorButtonHoverListener);
            }
        }
    }

    /**
     * Binds layout children by fixed position: 0 is the previous arrow, 1–10 are swatches, 11 is
     * the next arrow, 12 is the selection ring and 13 is the focus ring. A change in child order
     * breaks these casts. Previous starts disabled and dimmed because page 0 shows first; next
     * starts enabled.
     */
    private void initView() {
        mTotalLayout = (RelativeLayout) mUtilLayout.getLayout(COLOR_PALETTE_LAYOUT_VERSION);
        mTotalLayout.setBackgroundColor(Color.TRANSPARENT);

        // Keeps the swatch grid in left-to-right order whatever the locale.
        if (SDK_VERSION >= 17) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        mColorButtons = new RelativeLayout[10];
        // One transparent oval serves as the background of both arrow holders above SDK 19.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);

        RelativeLayout mBackButtonLayout = (RelativeLayout) mTotalLayout.getChildAt(0);
        mBackButtonImage = (ImageView) mBackButtonLayout.getChildAt(0);
        mBackButton = (Button) mBackButtonLayout.getChildAt(1);
        mBackButton.setEnabled(false);
        mBackButtonImage.setImageDrawable(mUtilImage.setDrawableImg(mPreviousStringPath, NEXT_BUTTON_WIDTH,
                NEXT_BUTTON_HEIGHT));
        if (SDK_VERSION > 19) {
            mBackButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), null,
                    null));
            mBackButtonLayout.setBackground(shapeDrawable);
        }
        mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);

        // The label's word order is reversed for right-to-left locales. The locale check runs only
        // above SDK 17; older systems always use the left-to-right order.
        Locale locale = getResources().getConfiguration().locale;
        if (SDK_VERSION > 17) {
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                mBackButton.setContentDescription(mUtilText.setString("pen_string_color_set") + " "
                        + mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_previous"));
            } else {
                mBackButton.setContentDescription(mUtilText.setString("pen_string_previous") + " "
                        + mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
            }
        } else {
            mBackButton.setContentDescription(mUtilText.setString("pen_string_previous") + " "
                    + mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
        }
        mBackButton.setId(IB_PREVIOUS_COLOR_BUTTON_ID);
        // Moving right from previous lands on swatch 0.
        mBackButton.setNextFocusRightId(IB_COLOR_BUTTON_ID);

        RelativeLayout mNextButtonLayout = (RelativeLayout) mTotalLayout.getChildAt(11);
        mNextButtonImage = (ImageView) mNextButtonLayout.getChildAt(0);
        mNextButton = (Button) mNextButtonLayout.getChildAt(1);
        mNextButtonImage.setImageDrawable(mUtilImage
                .setDrawableImg(mNextStringPath, NEXT_BUTTON_WIDTH, NEXT_BUTTON_HEIGHT));
        if (SDK_VERSION > 19) {
            mNextButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), null,
                    null));
            mNextButtonLayout.setBackground(shapeDrawable);
        }
        mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);

        if (SDK_VERSION > 17) {
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                mNextButton.setContentDescription(mUtilText.setString("pen_string_color_set") + " "
                        + mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_next"));
            } else {
                mNextButton.setContentDescription(mUtilText.setString("pen_string_next") + " "
                        + mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
            }
        } else {
            mNextButton.setContentDescription(mUtilText.setString("pen_string_next") + " "
                    + mUtilText.setString("pen_string_color") + " " + mUtilText.setString("pen_string_color_set"));
        }
        mNextButton.setId(IB_NEXT_COLOR_BUTTON_ID);
        // 12071000+7 equals IB_COLOR_BUTTON_ID+4, the id given to swatch 4, the last swatch of the
        // top row.
        mNextButton.setNextFocusLeftId(12071000 + 7);

        mColorSelectedCursor = mTotalLayout.getChildAt(12);
        mUtilImage.setViewBackground(mColorSelectedCursor, mUtilImage.setDrawableImg(mColorSelectedStringPath));

        mColorFocusedCursor = mTotalLayout.getChildAt(13);
        mUtilImage.setViewBackground(mColorFocusedCursor, mUtilImage.setDrawableImg(mColorFocusStringPath));

        for (int i = 0; i < 10; i++) {
            RelativeLayout mButton = (RelativeLayout) mTotalLayout.getChildAt(i + 1);
            mButton.setId(IB_COLOR_BUTTON_ID + i);

            // Slots 0 and 5 start a row and lead left to previous; 4 and 9 end a row and lead
            // right to next; others link to their neighbors. Example: swatch 6 goes left to 5 and
            // right to 7.
            if ((i == 0) || (i == 5)) {
                mButton.setNextFocusLeftId(IB_PREVIOUS_COLOR_BUTTON_ID);
                mButton.setNextFocusRightId(IB_COLOR_BUTTON_ID + i + 1);
            } else if ((i == 4) || (i == 9)) {
                mButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + i - 1);
                mButton.setNextFocusRightId(IB_NEXT_COLOR_BUTTON_ID);
            } else {
                mButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + i - 1);
                mButton.setNextFocusRightId(IB_COLOR_BUTTON_ID + i + 1);
            }

            // Top row links down by five and bottom row up by five; swatch 2 goes down to 7,
            // swatch 7 up to 2.
            if (i < 5) {
                mButton.setNextFocusDownId(IB_COLOR_BUTTON_ID + i + 5);
            } else {
                mButton.setNextFocusUpId(IB_COLOR_BUTTON_ID + i - 5);
            }

            // Slot 9 gets the gradient image instead of the plain circle. setColorTable recolors
            // only slots 0–8, so slot 9 keeps this image.
            if (SDK_VERSION > 19) {
                if (i == 9) {
                    mButton.getChildAt(0).setBackground(
                            new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), mUtilImage
                                    .setDrawableImg(mColorGradientStringPath), null));
                } else {
                    mButton.getChildAt(0).setBackground(
                            new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), mUtilImage
                                    .setDrawableImg("color_circle_shape"), null));
                }
            } else {
                if (i == 9) {
                    mUtilImage.setViewBackground(mButton.getChildAt(0), mUtilImage.setDrawableImg(mColorGradientStringPath));
                } else {
                    mUtilImage.setViewBackground(mButton.getChildAt(0), mUtilImage.setDrawableImg("color_circle_shape"));
                }
            }
            mColorButtons[i] = mButton;
        }

        // Must follow the loop, since it paints mColorButtons.
        initColorTable();

        addView(mTotalLayout);
    }

    /**
     * Selects a color from outside without calling the listener or changing the color name. Alpha
     * is forced first, so 0x00FF0000 becomes 0xFFFF0000 before matching. On a match the view turns
     * to that page, enables or dims each arrow for it and moves the ring. On no match the ring
     * moves to slot 9 while the page, arrows and swatch colors stay as they were. Labels are
     * rebuilt either way.
     */
    public void setColor(int color) {
        mCurrentColor = 0XFF000000 | color;
        int findolorIndex = -1;

        // Only the inner loop is left on a match; later tables are still searched.
        for (int i = 0; i < COLOR_TABLE_NUM; i++) {
            for (int j = 0; j < COLOR_ITEM_NUM_MAX; j++) {
                if (mCurrentColor == mColorTableSet[i][j]) {
                    mCurrentTable = i;
                    findolorIndex = j;
                    break;
                }
            }
        }

        if (findolorIndex == -1) {
            setColorSelected(COLOR_ITEM_NUM_MAX);
        } else {
            if (mCurrentTable == 0) {
                mBackButton.setEnabled(false);
                mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
            } else {
                mBackButton.setEnabled(true);
                mBackButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
            }

            if (mCurrentTable == (COLOR_TABLE_NUM - 1)) {
                mNextButton.setEnabled(false);
                mNextButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
            } else {
                mNextButton.setEnabled(true);
                mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
            }

            setColorSelected(findolorIndex);
            // Set after the ring moves and before setColorTable, so setColorTable sees matching
            // pages and keeps the ring visible.
            mSelectedTable = mCurrentTable;

            setColorTable();
        }
        setColorContentDescritionTableSet();
    }

    /**
     * Stores the slot and copies that swatch's margins onto the selection ring, always showing it;
     * setColorTable may hide it again. Valid slots are 0–9.
     */
    private void setColorSelected(int selectedItemIndex) {
        mSelectedItemIndex = selectedItemIndex;
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mColorButtons[selectedItemIndex]
                .getLayoutParams();
        RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorSelectedCursor
                .getLayoutParams();

        mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
        mFocusColorParams.topMargin = mLayoutParams.topMargin;

        mColorSelectedCursor.setVisibility(View.VISIBLE);
        mColorSelectedCursor.setLayoutParams(mFocusColorParams);
    }

    /**
     * Returns false so the swatch's own hover handling, such as accessibility events, still runs.
     */
    private final View.OnHoverListener mColorButtonHoverListener = new View.OnHoverListener() {

        @Override
        public boolean onHover(View v, MotionEvent event) {
            if (isTalkbackEnable) {
                if (mColorFocusedCursor != null) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                                .getLayoutParams();
                        mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
                        mFocusColorParams.topMargin = mLayoutParams.topMargin;

                        mColorFocusedCursor.setVisibility(View.VISIBLE);
                        mColorFocusedCursor.setLayoutParams(mFocusColorParams);
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        mColorFocusedCursor.setVisibility(View.GONE);
                    }
                }
            }
            return false;
        }
    };

    /**
     * Enter and D-pad center act as a click on key down and are consumed; key up and other keys
     * return false, so focus moves still work.
     */
    private final View.OnKeyListener mColorKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        performColorClick(v);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        performColorClick(v);
                        return true;
                }
            }
            return false;
        }
    };

    /**
     * DOWN shows the focus ring, and MOVE past the bounds hides it; moving back does not show it
     * again. UP or CANCEL hides the ring and clicks only if the point is strictly inside, 0 < x <
     * width and 0 < y < height, so an edge point gives no click. Each event returns true.
     */
    private final View.OnTouchListener mColorTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                        .getLayoutParams();
                mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
                mFocusColorParams.topMargin = mLayoutParams.topMargin;
                mColorFocusedCursor.setVisibility(View.VISIBLE);
                mColorFocusedCursor.setLayoutParams(mFocusColorParams);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((event.getX() < 0) || (event.getX() > v.getWidth()) || (event.getY() < 0)
                        || (event.getY() > v.getHeight())) {
                    mColorFocusedCursor.setVisibility(View.GONE);
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                mColorFocusedCursor.setVisibility(View.GONE);
                if ((event.getX() > 0) && (event.getX() < v.getWidth()) && (event.getY() > 0)
                        && (event.getY() < v.getHeight())) {
                    performColorClick(v);
                }
            }
            return true;
        }
    };

    /**
     * Finds the slot by comparing v with each button. For slots 0–8 it records the page, the color
     * from the current page and the resolved name. Slot 9 keeps both as before, so the listener
     * gets the previous color with position 9. Example: on page 1, tapping slot 2 sends
     * mColorTableSet[1][2], 2 and its name.
     */
    private void performColorClick(View v) {
        v.playSoundEffect(SoundEffectConstants.CLICK);
        for (int i = 0; i < mColorButtons.length; i++) {
            if (v.equals(mColorButtons[i])) {
                setColorSelected(i);
                if (i < COLOR_ITEM_NUM_MAX) {
                    mSelectedTable = mCurrentTable;
                    mCurrentColor = mColorTableSet[mCurrentTable][i];
                    if (mColorTableSetStringName != null) {
                        mCurrentColorDescrition = mUtilText.setString(mColorTableSetStringName[mCurrentTable][i]);
                    }
                }

                if (mColorChangedListener != null) {
                    mColorChangedListener.colorChanged(mCurrentColor, i, mCurrentColorDescrition);
                }
                break;
            }
        }
        setColorContentDescritionTableSet();
    }

    /**
     * Key focus shows the focus ring over the focused swatch and hides it when focus leaves; the
     * selection ring is untouched.
     */
    private final View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mColorFocusedCursor != null) {
                if (hasFocus) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    RelativeLayout.LayoutParams mFocusColorParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                            .getLayoutParams();
                    mFocusColorParams.leftMargin = mLayoutParams.leftMargin;
                    mFocusColorParams.topMargin = mLayoutParams.topMargin;
                    mColorFocusedCursor.setVisibility(View.VISIBLE);
                    mColorFocusedCursor.setLayoutParams(mFocusColorParams);

                } else {
                    mColorFocusedCursor.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Arrow states change before the increment: leaving page 0 enables back, and reaching the last
     * page disables next. With two pages, next on page 0 gives page 1 with back enabled and next
     * dimmed. The selection is not changed.
     */
    private final View.OnClickListener mNextPalletButtonClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentTable < (COLOR_TABLE_NUM - 1)) {
                if ((mCurrentTable) == 0) {
                    mBackButton.setEnabled(true);
                    mBackButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
                }

                if ((mCurrentTable + 1) == (COLOR_TABLE_NUM - 1)) {
                    mNextButton.setEnabled(false);
                    mNextButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
                }
                mCurrentTable++;

                setColorTable();
            }
        }
    };
    /**
     * Mirror of next: leaving the last page enables next, and arriving at page 0 disables back.
     */
    private final View.OnClickListener mBackPalletButtonClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentTable > 0) {
                if ((mCurrentTable) == (COLOR_TABLE_NUM - 1)) {
                    mNextButton.setEnabled(true);
                    mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
                }
                if ((mCurrentTable - 1) == 0) {
                    mBackButton.setEnabled(false);
                    mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
                }
                mCurrentTable--;

                setColorTable();
            }
        }
    };

    /**
     * Position is the slot 0–9. The description changes only when a table swatch is clicked;
     * setColor never sets it, so it stays empty until the first such click.
     */
    interface OnColorChangedListener {
        void colorChanged(int color, int position, String colorDescritpion);
    }

    private OnColorChangedListener mColorChangedListener;

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setColorChangeListener(OnColorChangedListener listener) {
        mColorChangedListener = listener;
    }

    /**
     * Drops references and unbinds drawables. The mUtilImage check makes a second call do nothing.
     * With the label fields null, label rebuilding becomes a no-op.
     */
    protected void close() {
        if (mUtilImage != null) {
            mColorTableSet = null;
            mColorTableSetStringName = null;
            mColorContentDescritionTableSet = null;
            mColorButtons = null;
            mUtilLayout = null;
            mUtilText = null;
            mUtilTypedArray = null;
            mColorChangedListener = null;

            mUtilImage.unbindDrawables(this);
            mUtilImage = null;
        }
    }

    /**
     * Swaps slot 9's face between the two spoid images and enables or disables it; this replaces
     * the ripple background that slot got above SDK 19.
     */
    public void setColorPickerEnable(boolean enable) {
        if (enable) {
            mUtilImage.setViewBackground(mColorButtons[9].getChildAt(0), mUtilImage.setDrawableImg(mColorSpoidStringPath));
            mColorButtons[9].setEnabled(true);
        } else {
            mUtilImage.setViewBackground(mColorButtons[9].getChildAt(0), mUtilImage.setDrawableImg(mColorSpoidDimStringPath));
            mColorButtons[9].setEnabled(false);
        }
    }

    public void setMontblancColorPalette(boolean montblanc) {
    }

    /**
     * Looks up exactly the value passed, with no alpha forced as setColor does; colors outside
     * both tables give null.
     */
    public String getColorDescription(int color) {
        return mColorDescriptionMap.get(color);
    }

    /**
     * Rebuilds labels for both pages and all ten slots, then applies the current page's row. Slot
     * 9 reads palette plus tap-to-apply, and other slots read name plus tap-to-apply. The slot
     * equal to mSelectedItemIndex reads name plus selected on every page, since the page is not
     * compared.
     */
    private void setColorContentDescritionTableSet() {
        if (mUtilText != null && mColorContentDescritionTableSet != null && mColorTableSetStringName != null) {
            String string_color_tap_to_apply = mUtilText.setString("pen_string_color_tap_to_apply");
            String string_color_selected = mUtilText.setString("pen_string_selected");
            mUtilText.setString("pen_string_button");
            // Periods are removed so the phrase can follow a color name mid-label.
            string_color_tap_to_apply = string_color_tap_to_apply.replace(".", "");
            String mColorDescrition = "";

            for (int i = 0; i < mColorContentDescritionTableSet.length; i++) {
                for (int j = 0; j < COLOR_BUTTON_MAX; j++) {
                    if (j == (COLOR_ITEM_NUM_MAX)) {
                        mColorDescrition = mUtilText.setString("pen_string_color_palette") + " "
                                + string_color_tap_to_apply;
                    } else {
                        if (j == mSelectedItemIndex) {
                            mColorDescrition = mUtilText.setString(mColorTableSetStringName[i][j]) + " "
                                    + string_color_selected;
                        } else {
                            mColorDescrition = mUtilText.setString(mColorTableSetStringName[i][j]) + " "
                                    + string_color_tap_to_apply;
                        }
                    }
                    mColorContentDescritionTableSet[i][j] = mColorDescrition;
                }
            }

            for (int i = 0; i < 10; i++) {
                mColorButtons[i].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][i]);
            }
        }
    }
}
