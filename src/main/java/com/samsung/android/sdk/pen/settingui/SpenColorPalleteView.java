/*
 * Builds a color palette view from an inflated layout: two pages of eight color swatches that
 * share one gradient-palette button and one color-picker button, with back and next arrows that
 * switch the page. The constructor runs initView, then setListener, then setColor, and that order
 * matters because each step uses the views and arrays set by the one before. Touch, key, focus and
 * hover listeners move a focus cursor over the buttons, and touch or key clicks go through
 * performColorClick, which moves the selection cursor, updates the current color and notifies the
 * OnColorChangedListener. mCurrentTable, mSelectedTable, mSelectedItemIndex and mCurrentColor are
 * the shared state that setColorTable and the content-description builder read to redraw the
 * swatches and the accessibility text.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Locale;

class SpenColorPalleteView extends RelativeLayout {
   private static final String COLOR_PALETTE_LAYOUT_VERSION = "setting_color_palette_layout_v41";
   private static final String mNextStringPath = "snote_color_palette_arrow_next";
   private static final String mPreviousStringPath = "snote_color_palette_arrow_previous";
   private static final String mColorSpoidStringPath = "snote_color_spoid_sdk4";
   private static final String mColorFocusStringPath = "snote_color_focus";
   private static final String mColorSpoidDimStringPath = "snote_color_spoid_dim_sdk4";
   private static final String mColorGradientStringPath = "snote_color_gradient";
   private static final String mColorSelectedStringPath = "note_handwriting_setting_color_selected";
   /**
    * Arrow tints, also written inline as literals: an enabled arrow takes the normal value and a
    * disabled arrow the dim one.
    */
   private static final int BUTTON_COLOR_NORMAL = -7829368;
   private static final int BUTTON_COLOR_DIM = 1300793480;
   /**
    * Ten buttons per page: indices 0 to 7 take the table colors, 8 is the gradient palette and 9
    * the color picker, and two tables give two pages. The code uses these counts as the literals
    * 10, 8 and 2.
    */
   private static final int COLOR_BUTTON_MAX = 10;
   private static final int COLOR_ITEM_NUM_MAX = 8;
   private static final int COLOR_TABLE_NUM = 2;
   /**
    * Selection cursor tint, swapped for EXCEPT_COLOR_SELECTOR only when the cursor sits on item 7
    * while page 1 is shown (see setColorSelected).
    */
   private static final int COLOR_SELECTOR = -328966;
   private static final int EXCEPT_COLOR_SELECTOR = -7829368;
   /**
    * Focus-navigation ids: the arrows take the first two and color button j takes
    * IB_COLOR_BUTTON_ID + j, so the buttons run from 12071003 to 12071012 and neighbors are found
    * by adding or subtracting.
    */
   private static final int IB_PREVIOUS_COLOR_BUTTON_ID = 12071001;
   private static final int IB_NEXT_COLOR_BUTTON_ID = 12071002;
   private static final int IB_COLOR_BUTTON_ID = 12071003;
   private final String mCustom_imagepath;
   private SPenUtilImage mUtilImage;
   private int NEXT_BUTTON_WIDTH;
   private int NEXT_BUTTON_HEIGHT;
   private Resources mResources;
   private SpenUtilLayout mUtilLayout;
   private RelativeLayout mTotalLayout;
   /**
    * Colors indexed as [table][item], with item 0 to 7, filled row by row from int-array
    * resources.
    */
   private int[][] mColorTableSet = (int[][])null;
   /**
    * Color names, aligned index for index with mColorTableSet.
    */
   private String[][] mColorTableSetStringName = (String[][])null;
   /**
    * Accessibility text for each table and each of its ten buttons, rebuilt by
    * setColorContentDescritionTableSet and copied onto the buttons for the page shown.
    */
   protected String[][] mColorContentDescritionTableSet = (String[][])null;
   private Button mBackButton;
   private Button mNextButton;
   private RelativeLayout[] mColorButtons;
   private ImageView mBackButtonImage;
   private ImageView mNextButtonImage;
   private View mColorSelectedCursor;
   private View mColorFocusedCursor;
   /**
    * mCurrentTable is the page on screen and mSelectedTable the page the selected color came from;
    * they differ after the user pages away, and setColorTable then hides the selection cursor.
    */
   private int mCurrentTable = 0;
   private int mSelectedTable = 0;
   /**
    * Index of the button under the selection cursor, 0 to 9; setColor also picks 8, the gradient
    * button, when the color is in neither table.
    */
   private int mSelectedItemIndex = 0;
   /**
    * Last chosen color; setColor stores it with the alpha byte forced to 0xFF.
    */
   private int mCurrentColor = -16777216;
   private String mCurrentColorDescrition = "";
   /**
    * Maps each table color to its name for getColorDescription; a color present in both tables
    * keeps the name from table 1, because that row is put last.
    */
   private HashMap<Integer, String> mColorDescriptionMap;
   /**
    * Set through setColorFocusOnTalkback; only the hover listener reads it.
    */
   private boolean isTalkbackEnable = false;
   private static final int SDK_VERSION = Build.VERSION.SDK_INT;
   /**
    * Moves the focus cursor onto a hovered button by copying the button's margins, which works
    * because the buttons and the cursor are placed by margins in the same RelativeLayout. It
    * returns false so the hover event still reaches the view's own handling.
    */
   private final OnHoverListener mColorButtonHoverListener = new OnHoverListener() {
      public boolean onHover(View view, MotionEvent event) {
         if (SpenColorPalleteView.this.isTalkbackEnable && SpenColorPalleteView.this.mColorFocusedCursor != null) {
            // The focus cursor follows hover only while talkback focus is turned on.
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
               LayoutParams buttonParams = (LayoutParams)view.getLayoutParams();
               LayoutParams focusParams = (LayoutParams)SpenColorPalleteView.this.mColorFocusedCursor.getLayoutParams();
               focusParams.leftMargin = buttonParams.leftMargin;
               focusParams.topMargin = buttonParams.topMargin;
               SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.VISIBLE);
               SpenColorPalleteView.this.mColorFocusedCursor.setLayoutParams(focusParams);
            } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
               SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.GONE);
            }
         }

         return false;
      }
   };
   /**
    * Enter and D-pad center click a color button; other keys return false, so default focus
    * navigation through the next-focus ids set in initView still runs.
    */
   private final OnKeyListener mColorKeyListener = new OnKeyListener() {
      public boolean onKey(View view, int keyCode, KeyEvent event) {
         // Only key-down events are handled.
         if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
               SpenColorPalleteView.this.performColorClick(view);
               return true;
            }
         }

         return false;
      }
   };
   /**
    * Consumes every touch on a color button by returning true, so the view's own click handling
    * never runs and clicks come only from performColorClick here. The focus cursor shows on press
    * and hides when the finger leaves the bounds or lifts.
    */
   private final OnTouchListener mColorTouchListener = new OnTouchListener() {
      public boolean onTouch(View view, MotionEvent event) {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LayoutParams buttonParams = (LayoutParams)view.getLayoutParams();
            LayoutParams focusParams = (LayoutParams)SpenColorPalleteView.this.mColorFocusedCursor.getLayoutParams();
            focusParams.leftMargin = buttonParams.leftMargin;
            focusParams.topMargin = buttonParams.topMargin;
            SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.VISIBLE);
            SpenColorPalleteView.this.mColorFocusedCursor.setLayoutParams(focusParams);
         } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Hiding the cursor on drag-out does not end the gesture; the up position below
            // decides whether the click fires.
            if (event.getX() < 0.0F || event.getX() > (float)view.getWidth() || event.getY() < 0.0F || event.getY() > (float)view.getHeight()) {
               SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.GONE);
            }
         } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.GONE);
            // Only a release inside the button counts as a click
            if (event.getX() > 0.0F && event.getX() < (float)view.getWidth() && event.getY() > 0.0F && event.getY() < (float)view.getHeight()) {
               SpenColorPalleteView.this.performColorClick(view);
            }
         }

         return true;
      }
   };
   /**
    * Shows the focus cursor on the focused button and hides it when focus leaves; unlike the hover
    * listener, it acts whether or not talkback focus is on.
    */
   private final OnFocusChangeListener mColorFocusChangeListener = new OnFocusChangeListener() {
      public void onFocusChange(View view, boolean focused) {
         if (SpenColorPalleteView.this.mColorFocusedCursor != null) {
            if (focused) {
               LayoutParams buttonParams = (LayoutParams)view.getLayoutParams();
               LayoutParams focusParams = (LayoutParams)SpenColorPalleteView.this.mColorFocusedCursor.getLayoutParams();
               focusParams.leftMargin = buttonParams.leftMargin;
               focusParams.topMargin = buttonParams.topMargin;
               SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.VISIBLE);
               SpenColorPalleteView.this.mColorFocusedCursor.setLayoutParams(focusParams);
            } else {
               SpenColorPalleteView.this.mColorFocusedCursor.setVisibility(View.GONE);
            }
         }

      }
   };
   /**
    * Pages forward from page 0 to page 1. With only two tables, reaching page 1 enables and
    * un-dims the back arrow and disables and dims the next arrow, then setColorTable recolors the
    * swatches; a click while on page 1 does nothing.
    */
   private final OnClickListener mNextPalletButtonClickListenter = new OnClickListener() {
      public void onClick(View view) {
         if (SpenColorPalleteView.this.mCurrentTable < 1) {
            if (SpenColorPalleteView.this.mCurrentTable == 0) {
               SpenColorPalleteView.this.mBackButton.setEnabled(true);
               SpenColorPalleteView.this.mBackButtonImage.setColorFilter(-7829368, Mode.SRC_ATOP);
            }

            if (SpenColorPalleteView.this.mCurrentTable == 0) {
               SpenColorPalleteView.this.mNextButton.setEnabled(false);
               SpenColorPalleteView.this.mNextButtonImage.setColorFilter(1300793480, Mode.SRC_ATOP);
            }

            ++SpenColorPalleteView.this.mCurrentTable;
            SpenColorPalleteView.this.setColorTable();
         }

      }
   };
   /**
    * Mirror of the next listener: from page 1 it re-enables next, disables and dims back, and
    * returns to page 0; a click while on page 0 does nothing.
    */
   private final OnClickListener mBackPalletButtonClickListenter = new OnClickListener() {
      public void onClick(View view) {
         if (SpenColorPalleteView.this.mCurrentTable > 0) {
            if (SpenColorPalleteView.this.mCurrentTable == 1) {
               SpenColorPalleteView.this.mNextButton.setEnabled(true);
               SpenColorPalleteView.this.mNextButtonImage.setColorFilter(-7829368, Mode.SRC_ATOP);
            }

            if (SpenColorPalleteView.this.mCurrentTable == 1) {
               SpenColorPalleteView.this.mBackButton.setEnabled(false);
               SpenColorPalleteView.this.mBackButtonImage.setColorFilter(1300793480, Mode.SRC_ATOP);
            }

            --SpenColorPalleteView.this.mCurrentTable;
            SpenColorPalleteView.this.setColorTable();
         }

      }
   };

   /**
    * Takes effect on the next hover event, as only the hover listener reads the flag.
    */
   protected void setColorFocusOnTalkback(boolean enable) {
      this.isTalkbackEnable = enable;
   }

   /**
    * custom_imagepath goes to SPenUtilImage for image lookup, and color is the initial selection,
    * passed to setColor once the views and tables exist. initView must run before setListener,
    * which attaches listeners to the buttons that initView finds.
    */
   public SpenColorPalleteView(Context context, String custom_imagepath, int color) {
      super(context);
      this.mResources = context.getResources();
      this.mCustom_imagepath = custom_imagepath;
      this.mUtilImage = new SPenUtilImage(context, this.mCustom_imagepath, 1.0F);
      this.mUtilLayout = new SpenUtilLayout(context);
      this.NEXT_BUTTON_WIDTH = this.mResources.getInteger(R.integer.color_pallete_next_image_width);
      this.NEXT_BUTTON_HEIGHT = this.mResources.getInteger(R.integer.color_pallete_next_image_height);
      this.initView();
      this.setListener();
      this.setColor(color);
   }

   /**
    * Loads both color rows and name rows from resources, then fills the color-to-name map. The 2
    * by 8 and 2 by 10 arrays made here fix only the outer length, since each row is replaced by
    * the resource array, so the row lengths come from the resources and the loops below expect at
    * least eight entries. The description table keeps its rows of nulls until
    * setColorContentDescritionTableSet fills them.
    */
   private void initColorTable() {
      int[] dimensions = new int[]{2, 8};
      this.mColorTableSet = (int[][])Array.newInstance(Integer.TYPE, dimensions);

      int table;
      for(table = 0; table < this.mColorTableSet.length; ++table) {
         if (table == 0) {
            this.mColorTableSet[0] = this.mResources.getIntArray(R.array.spen_setting_v42_color_table_1);
         } else {
            this.mColorTableSet[1] = this.mResources.getIntArray(R.array.spen_setting_v42_color_table_2);
         }
      }

      dimensions = new int[]{2, 10};
      this.mColorTableSetStringName = (String[][])Array.newInstance(String.class, dimensions);
      dimensions = new int[]{2, 10};
      this.mColorContentDescritionTableSet = (String[][])Array.newInstance(String.class, dimensions);

      for(table = 0; table < this.mColorTableSetStringName.length; ++table) {
         if (table == 0) {
            this.mColorTableSetStringName[0] = this.mResources.getStringArray(R.array.spen_setting_v42_color_table_string_1);
         } else {
            this.mColorTableSetStringName[1] = this.mResources.getStringArray(R.array.spen_setting_v42_color_table_string_2);
         }
      }

      this.mColorDescriptionMap = new HashMap<>();

      int item;
      for(table = 0; table < 2; ++table) {
         for(item = 0; item < 8; ++item) {
            this.mColorDescriptionMap.put(this.mColorTableSet[table][item], this.mColorTableSetStringName[table][item]);
         }
      }

      // Paints page mCurrentTable using mColorButtons and mColorSelectedCursor, which initView
      // sets before calling this method. The content descriptions it copies are still null at this
      // point; setColor fills them at the end of construction.
      this.setColorTable();
   }

   /**
    * Redraws page mCurrentTable: toggles the selection cursor, recolors the eight swatches and
    * copies that page's ten content descriptions onto the buttons.
    */
   private void setColorTable() {
      // Hide the selection cursor when the selected color lies on another table page
      if (this.mSelectedItemIndex < 8 && this.mSelectedTable != this.mCurrentTable) {
         this.mColorSelectedCursor.setVisibility(View.GONE);
      } else {
         this.mColorSelectedCursor.setVisibility(View.VISIBLE);
      }

      for(int i = 0; i < 8; ++i) {
         GradientDrawable gradient;
         // Above API 19 the swatch background is the RippleDrawable made in initView, with the
         // circle shape as layer 0; below that, the circle shape is the background itself. Both
         // casts expect that shape to be a GradientDrawable, whose fill setColor replaces.
         if (SDK_VERSION > 19) {
            gradient = (GradientDrawable)((RippleDrawable)this.mColorButtons[i].getChildAt(0).getBackground()).getDrawable(0);
         } else {
            gradient = (GradientDrawable)this.mColorButtons[i].getChildAt(0).getBackground();
         }

         gradient.setColor(this.mColorTableSet[this.mCurrentTable][i]);
      }

      for(int j = 0; j < 10; ++j) {
         this.mColorButtons[j].setContentDescription(this.mColorContentDescritionTableSet[this.mCurrentTable][j]);
      }

   }

   /**
    * Arrow buttons get click listeners, and each of the ten color buttons gets the shared key,
    * touch, focus and hover listeners; performColorClick later finds which button fired by
    * searching mColorButtons.
    */
   private void setListener() {
      if (this.mNextButton != null) {
         this.mNextButton.setOnClickListener(this.mNextPalletButtonClickListenter);
      }

      if (this.mBackButton != null) {
         this.mBackButton.setOnClickListener(this.mBackPalletButtonClickListenter);
      }

      for(int i = 0; i < 10; ++i) {
         if (this.mColorButtons[i] != null) {
            this.mColorButtons[i].setOnKeyListener(this.mColorKeyListener);
            this.mColorButtons[i].setOnTouchListener(this.mColorTouchListener);
            this.mColorButtons[i].setOnFocusChangeListener(this.mColorFocusChangeListener);
            this.mColorButtons[i].setOnHoverListener(this.mColorButtonHoverListener);
         }
      }

   }

   /**
    * Finds views by child index in the inflated layout: 0 is the back-arrow container, 1 to 10 the
    * color buttons, 11 the next-arrow container, 12 the selection cursor and 13 the focus cursor.
    * Each arrow container holds its image at child 0 and its button at child 1. It ends by loading
    * the color tables and adding the layout to this view.
    */
   private void initView() {
      ShapeDrawable shapeDrawable;
      this.mTotalLayout = (RelativeLayout)this.mUtilLayout.getLayout("setting_color_palette_layout_v41");
      this.mTotalLayout.setBackgroundColor(0);
      // Forces left-to-right layout on API 17 and later, so right-to-left locales do not mirror
      // the palette.
      if (SDK_VERSION >= 17) {
         this.setLayoutDirection(0);
      }

      this.mColorButtons = new RelativeLayout[10];
      // A transparent oval, shared by both arrow containers as their background above API 19.
      OvalShape ovalShape = new OvalShape();
      shapeDrawable = new ShapeDrawable(ovalShape);
      shapeDrawable.getPaint().setColor(0);
      RelativeLayout buttonLayout = (RelativeLayout)this.mTotalLayout.getChildAt(0);
      this.mBackButtonImage = (ImageView)buttonLayout.getChildAt(0);
      this.mBackButton = (Button)buttonLayout.getChildAt(1);
      // The palette opens on page 0, so back starts disabled and dimmed; setColor resets both
      // arrows when the color is found on a page.
      this.mBackButton.setEnabled(false);
      this.mBackButtonImage.setImageDrawable(this.mUtilImage.setDrawableImg("snote_color_palette_arrow_previous", this.NEXT_BUTTON_WIDTH, this.NEXT_BUTTON_HEIGHT));
      if (SDK_VERSION > 19) {
         this.mBackButton.setBackground(new RippleDrawable(this.mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), (Drawable)null, (Drawable)null));
         buttonLayout.setBackground(shapeDrawable);
      }

      this.mBackButtonImage.setColorFilter(1300793480, Mode.SRC_ATOP);
      // The configuration locale decides only word order, reversing the words for a right-to-left
      // direction (1). The Japanese and pt-BR checks below use the default locale and, running
      // later, replace that text.
      Locale locale = this.getResources().getConfiguration().locale;
      if (SDK_VERSION > 17) {
         if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
            this.mBackButton.setContentDescription(this.mResources.getString(R.string.pen_string_color_set) + " " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_previous));
         } else {
            this.mBackButton.setContentDescription(this.mResources.getString(R.string.pen_string_previous) + " " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_color_set));
         }
      } else {
         this.mBackButton.setContentDescription(this.mResources.getString(R.string.pen_string_previous) + " " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_color_set));
      }

      if (Locale.getDefault().getLanguage().equals("ja")) {
         this.mBackButton.setContentDescription(this.mResources.getString(R.string.pen_string_back));
      }

      Locale brLocale = new Locale("pt", "BR");
      if (Locale.getDefault().equals(brLocale)) {
         this.mBackButton.setContentDescription(this.mResources.getString(R.string.pen_string_palette) + " de " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_previous));
      }

      // Right focus from back goes to color button 0 (12071003).
      this.mBackButton.setId(12071001);
      this.mBackButton.setNextFocusRightId(12071003);
      buttonLayout = (RelativeLayout)this.mTotalLayout.getChildAt(11);
      this.mNextButtonImage = (ImageView)buttonLayout.getChildAt(0);
      this.mNextButton = (Button)buttonLayout.getChildAt(1);
      this.mNextButtonImage.setImageDrawable(this.mUtilImage.setDrawableImg("snote_color_palette_arrow_next", this.NEXT_BUTTON_WIDTH, this.NEXT_BUTTON_HEIGHT));
      if (SDK_VERSION > 19) {
         this.mNextButton.setBackground(new RippleDrawable(this.mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), (Drawable)null, (Drawable)null));
         buttonLayout.setBackground(shapeDrawable);
      }

      this.mNextButtonImage.setColorFilter(-7829368, Mode.SRC_ATOP);
      if (SDK_VERSION > 17) {
         if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
            this.mNextButton.setContentDescription(this.mResources.getString(R.string.pen_string_color_set) + " " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_next));
         } else {
            this.mNextButton.setContentDescription(this.mResources.getString(R.string.pen_string_next) + " " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_color_set));
         }
      } else {
         this.mNextButton.setContentDescription(this.mResources.getString(R.string.pen_string_next) + " " + this.mResources.getString(R.string.pen_string_color) + " " + this.mResources.getString(R.string.pen_string_color_set));
      }

      if (Locale.getDefault().getLanguage().equals("ja")) {
         this.mNextButton.setContentDescription(this.mResources.getString(R.string.pen_string_next));
      }

      if (Locale.getDefault().equals(brLocale)) {
         this.mNextButton.setContentDescription(this.mResources.getString(R.string.pen_string_next) + " " + this.mResources.getString(R.string.pen_string_palette) + " de " + this.mResources.getString(R.string.pen_string_color));
      }

      this.mNextButton.setId(12071002);
      // Left focus from next goes to 12071007, color button 4, the end of the top row.
      this.mNextButton.setNextFocusLeftId(12071007);
      this.mColorSelectedCursor = this.mTotalLayout.getChildAt(12);
      this.mUtilImage.setSprViewBackground(this.mColorSelectedCursor, "note_handwriting_setting_color_selected");
      this.mColorFocusedCursor = this.mTotalLayout.getChildAt(13);
      this.mUtilImage.setSprViewBackground(this.mColorFocusedCursor, "snote_color_focus");

      // Two rows of five buttons: index 8 is the gradient palette, index 9 the color picker
      for(int j = 0; j < 10; ++j) {
         // Color button j is child j + 1, after the back container at child 0.
         RelativeLayout button = (RelativeLayout)this.mTotalLayout.getChildAt(j + 1);
         button.setId(12071003 + j);
         // Row starts (j = 0 and 5) go left to the back arrow, row ends (j = 4 and 9) go right to
         // the next arrow, and the others step by one id. For j = 2 (id 12071005), left is
         // 12071004, right 12071006 and down 12071010.
         if (j != 0 && j != 5) {
            if (j != 4 && j != 9) {
               button.setNextFocusLeftId(12071003 + j - 1);
               button.setNextFocusRightId(12071003 + j + 1);
            } else {
               button.setNextFocusLeftId(12071003 + j - 1);
               button.setNextFocusRightId(12071002);
            }
         } else {
            button.setNextFocusLeftId(12071001);
            button.setNextFocusRightId(12071003 + j + 1);
         }

         // Top-row buttons point down to j + 5 and bottom-row buttons up to j - 5; no up id is set
         // for the top row and no down id for the bottom.
         if (j < 5) {
            button.setNextFocusDownId(12071003 + j + 5);
         } else {
            button.setNextFocusUpId(12071003 + j - 5);
         }

         if (SDK_VERSION > 19) {
            if (j == 8) {
               button.getChildAt(0).setBackground(new RippleDrawable(this.mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), this.mUtilImage.setDrawableImg("snote_color_gradient"), (Drawable)null));
            } else if (j == 9) {
               // The picker ripple uses its own four-entry state list in which only the first
               // state gets the ripple color and the rest are transparent, where the other buttons
               // take the util's color state list.
               int[][] states = new int[][]{{16842919}, {16842908}, {-16842919}, {-16842908}};
               int rippleColor = Color.argb(41, 0, 0, 0);
               int[] colors = new int[]{rippleColor, 0, 0, 0};
               button.getChildAt(0).setBackground(new RippleDrawable(new ColorStateList(states, colors), this.mUtilImage.getSprDrawable("snote_color_spoid_sdk4"), (Drawable)null));
            } else {
               // Swatches get the circle shape as ripple content; setColorTable later casts that
               // layer to GradientDrawable and fills it.
               button.getChildAt(0).setBackground(new RippleDrawable(this.mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), this.mUtilImage.setDrawableImg("color_circle_shape"), (Drawable)null));
            }
         } else if (j == 8) {
            this.mUtilImage.setViewBackground(button.getChildAt(0), this.mUtilImage.setDrawableImg("snote_color_gradient"));
         } else if (j == 9) {
            this.mUtilImage.setSprViewBackground(button.getChildAt(0), "snote_color_spoid_sdk4");
         } else {
            this.mUtilImage.setViewBackground(button.getChildAt(0), this.mUtilImage.setDrawableImg("color_circle_shape"));
         }

         this.mColorButtons[j] = button;
      }

      // Must follow the loop, as initColorTable calls setColorTable, which reads mColorButtons and
      // the selection cursor.
      this.initColorTable();
      this.addView(this.mTotalLayout);
   }

   /**
    * Selects a color on whichever page holds it. The break ends only the inner loop, so a color
    * found in both tables ends on table 1. A color at table 0 item 3 alone gives mCurrentTable 0
    * and index 3, with back disabled and next enabled; a color in neither table leaves the page
    * and arrows unchanged and puts the cursor on the gradient button (8).
    */
   public void setColor(int color) {
      // OR-ing with 0xFF000000 sets full alpha, so 0x00FF0000 matches a table entry stored as
      // 0xFFFF0000, and table entries with any other alpha never match.
      this.mCurrentColor = color | -16777216;
      int index = -1;

      for(int table = 0; table < 2; ++table) {
         for(int item = 0; item < 8; ++item) {
            if (this.mCurrentColor == this.mColorTableSet[table][item]) {
               this.mCurrentTable = table;
               index = item;
               break;
            }
         }
      }

      if (index == -1) {
         this.setColorSelected(8);
      } else {
         if (this.mCurrentTable == 0) {
            this.mBackButton.setEnabled(false);
            this.mBackButtonImage.setColorFilter(1300793480, Mode.SRC_ATOP);
         } else {
            this.mBackButton.setEnabled(true);
            this.mBackButtonImage.setColorFilter(-7829368, Mode.SRC_ATOP);
         }

         if (this.mCurrentTable == 1) {
            this.mNextButton.setEnabled(false);
            this.mNextButtonImage.setColorFilter(1300793480, Mode.SRC_ATOP);
         } else {
            this.mNextButton.setEnabled(true);
            this.mNextButtonImage.setColorFilter(-7829368, Mode.SRC_ATOP);
         }

         // mSelectedTable is set before setColorTable, so the cursor stays visible on the page
         // just shown.
         this.setColorSelected(index);
         this.mSelectedTable = this.mCurrentTable;
         this.setColorTable();
      }

      // Runs in both branches, so the selected suffix follows the new index.
      this.setColorContentDescritionTableSet();
   }

   /**
    * Records the index and moves the selection cursor onto that button by copying its margins. The
    * tint check uses mCurrentTable, the page shown, not mSelectedTable. The cursor is made visible
    * here even if a later setColorTable hides it.
    */
   private void setColorSelected(int itemIndex) {
      this.mSelectedItemIndex = itemIndex;
      if (this.mCurrentTable == 1 && itemIndex == 7) {
         this.mColorSelectedCursor.getBackground().setColorFilter(-7829368, Mode.SRC_ATOP);
      } else {
         this.mColorSelectedCursor.getBackground().setColorFilter(-328966, Mode.SRC_ATOP);
      }

      LayoutParams buttonParams = (LayoutParams)this.mColorButtons[itemIndex].getLayoutParams();
      LayoutParams cursorParams = (LayoutParams)this.mColorSelectedCursor.getLayoutParams();
      cursorParams.leftMargin = buttonParams.leftMargin;
      cursorParams.topMargin = buttonParams.topMargin;
      this.mColorSelectedCursor.setVisibility(View.VISIBLE);
      this.mColorSelectedCursor.setLayoutParams(cursorParams);
   }

   /**
    * Shared click path for touch and key; sound effect 0 is the standard click. Buttons 0 to 7
    * commit the color and name from the shown page, button 8 moves the cursor but keeps the old
    * color, and button 9 changes neither cursor nor color. The listener always gets the color, the
    * button index and the description, so for 8 and 9 it sees the previous color and index tells
    * which control fired.
    */
   private void performColorClick(View view) {
      view.playSoundEffect(0);

      for(int i = 0; i < this.mColorButtons.length; ++i) {
         if (view.equals(this.mColorButtons[i])) {
            if (i != 9) {
               this.setColorSelected(i);
            }

            if (i < 8) {
               this.mSelectedTable = this.mCurrentTable;
               this.mCurrentColor = this.mColorTableSet[this.mCurrentTable][i];
               if (this.mColorTableSetStringName != null) {
                  this.mCurrentColorDescrition = this.mColorTableSetStringName[this.mCurrentTable][i];
               }
            }

            if (this.mColorChangedListener != null) {
               this.mColorChangedListener.colorChanged(this.mCurrentColor, i, this.mCurrentColorDescrition);
            }
            break;
         }
      }

      // Refreshes the descriptions so the selected suffix moves to the new index.
      this.setColorContentDescritionTableSet();
   }

   /**
    * Receives each click from performColorClick; it may be null, and close clears it.
    */
   private OnColorChangedListener mColorChangedListener;

   public void setColorChangeListener(OnColorChangedListener listener) {
      this.mColorChangedListener = listener;
   }

   /**
    * Releases the tables, buttons, helpers and listener and unbinds drawables through
    * SPenUtilImage; the mUtilImage check makes a second call do nothing. The other methods use the
    * fields cleared here, so close has to be the last call on this view.
    */
   protected void close() {
      if (this.mUtilImage != null) {
         this.mColorTableSet = (int[][])null;
         this.mColorTableSetStringName = (String[][])null;
         this.mColorContentDescritionTableSet = (String[][])null;
         this.mColorButtons = null;
         this.mUtilLayout = null;
         this.mColorChangedListener = null;
         this.mUtilImage.unbindDrawables(this);
         this.mUtilImage = null;
         this.mResources = null;
      }

   }

   /**
    * Swaps the picker button (index 9) between its normal and dim images and enables or disables
    * it.
    */
   public void setColorPickerEnable(boolean isPickerEnable) {
      if (isPickerEnable) {
         this.mUtilImage.setSprViewBackground(this.mColorButtons[9].getChildAt(0), "snote_color_spoid_sdk4");
         this.mColorButtons[9].setEnabled(true);
      } else {
         this.mUtilImage.setSprViewBackground(this.mColorButtons[9].getChildAt(0), "snote_color_spoid_dim_sdk4");
         this.mColorButtons[9].setEnabled(false);
      }

   }

   public void setMontblancColorPalette(boolean isPickerEnable) {
   }

   /**
    * Exact lookup in the map built by initColorTable; it returns null for a color in neither
    * table, including a table color with different alpha, since this method does not force alpha
    * as setColor does.
    */
   public String getColorDescription(int color) {
      return this.mColorDescriptionMap.get(color);
   }

   /**
    * Builds ten descriptions for each table, then copies the shown page's row onto the buttons.
    * Items 8 and 9 get fixed texts for the gradient palette and the picker, the item at
    * mSelectedItemIndex on the shown page gets its name plus the selected string, and the rest get
    * their name plus the tap-to-apply string with periods removed. With page 0 shown and index 2
    * selected, button 2 reads its name followed by the selected string. It changes nothing once
    * close has nulled the tables.
    */
   private void setColorContentDescritionTableSet() {
      if (this.mColorContentDescritionTableSet != null) {
         if (this.mColorTableSetStringName != null) {
            String tapToApply = this.mResources.getString(R.string.pen_string_color_tap_to_apply);
            String selected = this.mResources.getString(R.string.pen_string_selected);
            String pickerButton = this.mResources.getString(R.string.pen_string_button);
            tapToApply = tapToApply.replace(".", "");

            int table;
            int item;
            for(table = 0; table < this.mColorContentDescritionTableSet.length; ++table) {
               for(item = 0; item < 10; ++item) {
                  if (item == 8) {
                     this.mColorContentDescritionTableSet[table][item] = this.mResources.getString(R.string.pen_string_color_palette) + " " + tapToApply;
                  } else if (item == 9) {
                     this.mColorContentDescritionTableSet[table][item] = this.mResources.getString(R.string.pen_string_color_picker_tts) + "," + pickerButton;
                  } else if (table == this.mCurrentTable && item == this.mSelectedItemIndex) {
                     this.mColorContentDescritionTableSet[table][item] = this.mColorTableSetStringName[table][item] + " " + selected;
                  } else {
                     this.mColorContentDescritionTableSet[table][item] = this.mColorTableSetStringName[table][item] + " " + tapToApply;
                  }
               }
            }

            for(table = 0; table < 10; ++table) {
               this.mColorButtons[table].setContentDescription(this.mColorContentDescritionTableSet[this.mCurrentTable][table]);
            }

         }
      }
   }

   /**
    * Callback for color button clicks; index is the button position 0 to 9, so 8 and 9 report the
    * gradient and picker buttons along with the previous color.
    */
   interface OnColorChangedListener {
      void colorChanged(int color, int index, String description);
   }
}
