/*
 * Builds a settings panel from an inflated layout: a labelled switch row above a row of six style
 * image buttons that starts hidden. Toggling the switch shows or hides the button row and passes
 * the new state to the registered BeautifyStyleButtonClickListener. Tapping a style button turns
 * its string tag back into an index, reports it, and marks that button alone as selected. The
 * constructor inflates and collects the views before setListener attaches handlers, because
 * setListener skips anything still null. close clears the callbacks and, while the image helper
 * exists, unbinds drawables and drops the helpers.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

import java.util.ArrayList;

class SpenPenBeautifyOptionView extends RelativeLayout {
    /**
     * Callback for the panel: onClick gets the button index 0 to 5 taken from the tapped button's
     * tag, and onCheckChange gets the switch's new state.
     */
    public interface BeautifyStyleButtonClickListener {
        void onClick(int whichStyle);

        void onCheckChange(boolean enableBeautify);
    }

    private final Context mBeautifylayoutContext;
    private final int mSdkVersion = android.os.Build.VERSION.SDK_INT;

    private LinearLayout mTotallayout;
    private RelativeLayout mBeautifyStyleButtonLayout;
    private ArrayList<ImageButton> mBeautifyStyleBtnViews;
    private BeautifyStyleButtonClickListener mStyleButtonClickListener;

    private Switch mSwitch;
    protected String mCustom_imagepath;

    private SPenUtilImage mDrawableImage;

    private SpenUtilLayout mLayoutUtil;
    private SPenUtilText mSPenTextUtil;

    private static final int BEAUTIFY_MAX_STYLEID_COUNT = 6;
    protected static final int BEAUTIFY_STYLEID_CURSIVE_LM = 0;
    protected static final int BEAUTIFY_STYLEID_WANG = 0;
    protected static final int BEAUTIFY_STYLEID_HUAI = 0;
    protected static final int BEAUTIFY_STYLEID_HUANG = 0;
    protected static final int BEAUTIFY_STYLEID_RUNNING_HAND_S = 0;
    protected static final int BEAUTIFY_STYLEID_HUI = 0;

    private static String TAG = "SpenPenBeautifyOptionView";

    private static final String popupBtnBgNomalPath = "snote_beautify_brush_normal";
    private static final String popupBtnBgPressPath = "snote_beautify_brush_select";
    private static final String popupBtnBgFocusPath = "snote_beautify_brush_focus";
    /**
     * Runs on every change of the switch state, including changes made through setChecked, so code
     * that sets the state also shows or hides the style row and notifies the callback.
     */
    private CompoundButton.OnCheckedChangeListener mSwithChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    Log.d(TAG, "checked change: " + isCheck);
                    showBeautifyStyleButtonLayout(isCheck);
                    if (mStyleButtonClickListener != null) {
                        mStyleButtonClickListener.onCheckChange(isCheck);
                    }
                }
            };

    private View.OnClickListener mBeautifyStyleButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mStyleButtonClickListener != null) {
                // Tags are set in initBeautifyStyleButtons as the decimal strings "0" to "5", so
                // parseInt gets the index back. With no callback registered, a tap neither reports
                // nor changes the selection.
                final int whichStyle = Integer.parseInt((String) v.getTag());
                mStyleButtonClickListener.onClick(whichStyle);
                setSelectedButton(whichStyle);
            }
        }
    };

    public SpenPenBeautifyOptionView(Context context, String custom_img_path) {
        super(context);
        mBeautifylayoutContext = context;
        mCustom_imagepath = custom_img_path;
        mDrawableImage = new SPenUtilImage(mBeautifylayoutContext, mCustom_imagepath, 1.0f);
        mSPenTextUtil = new SPenUtilText(mBeautifylayoutContext);
        mLayoutUtil = new SpenUtilLayout(mBeautifylayoutContext);

        final SPenUtilText mTextUtil_ = new SPenUtilText(mBeautifylayoutContext);
        initLayout();
        setListener();
    }

    /**
     * Must run after initLayout, because it can only wire the switch and buttons that initLayout
     * has already found.
     */
    private void setListener() {
        if (mSwitch != null) {
            mSwitch.setOnCheckedChangeListener(mSwithChangeListener);
        }
        if (mBeautifyStyleBtnViews != null) {
            for (int viewIndex = 0; viewIndex < mBeautifyStyleBtnViews.size(); viewIndex++) {
                mBeautifyStyleBtnViews.get(viewIndex).setOnClickListener(mBeautifyStyleButtonClickListener);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initLayout() {
        // The inflated layout is read by child position. Child 0 is the switch row, holding the
        // label at index 1 and the switch at index 2, and child 1 holds the style buttons.
        // Reordering the layout's children breaks these casts.
        mTotallayout = (LinearLayout) mLayoutUtil.getLayout("setting_beautify_option_view_v41");
        RelativeLayout mSwitchLayout = (RelativeLayout) mTotallayout.getChildAt(0);
        mSwitchLayout.setBackgroundColor(Color.TRANSPARENT);

        TextView mBeautifyTextView = (TextView) mSwitchLayout.getChildAt(1);
        mBeautifyTextView.setText(mSPenTextUtil.setString("pen_string_beutify"));

        mSwitch = (Switch) mSwitchLayout.getChildAt(2);

        mBeautifyStyleButtonLayout = (RelativeLayout) mTotallayout.getChildAt(1);
        // The style row stays hidden until a switch change or showBeautifyStyleButtonLayout makes
        // it visible.
        mBeautifyStyleButtonLayout.setVisibility(View.GONE);
        initBeautifyStyleButtons();
        addView(mTotallayout);
    }

    /**
     * Fills the button list once, and the size check makes later calls do nothing. The style
     * layout's first child must be a LinearLayout with at least six ImageButton children.
     */
    private void initBeautifyStyleButtons() {
        String mBtnImgPath = null;
        String mBtnPressImgPath = null;
        if (mBeautifyStyleBtnViews == null) {
            mBeautifyStyleBtnViews = new ArrayList<ImageButton>();
        }
        LinearLayout mStyleButtonList = (LinearLayout) mBeautifyStyleButtonLayout.getChildAt(0);

        if (mBeautifyStyleBtnViews.size() <= 0) {

            for (int styleIndex = 0; styleIndex < BEAUTIFY_MAX_STYLEID_COUNT; styleIndex++) {
                // Image names count from 1 but tags count from 0. For example, index 2 loads
                // "snote_beautify_chinabrush_mode_03" and the matching press image, and gets the
                // tag "2".
                mBtnImgPath = "snote_beautify_chinabrush_mode_0" + (styleIndex + 1);
                mBtnPressImgPath = "snote_beautify_chinabrush_press_0" + (styleIndex + 1);
                ImageButton styleBtn = (ImageButton) mStyleButtonList.getChildAt(styleIndex);
                styleBtn.setTag("" + styleIndex);
                // The press image is passed for both the second and third state slots, so those
                // two states look the same on the icon.
                styleBtn.setImageDrawable(mDrawableImage.setDrawableSelectImg(mBtnImgPath, mBtnPressImgPath,
                        mBtnPressImgPath));
                mDrawableImage.setViewBackground(styleBtn,
                        mDrawableImage.setDrawableSelectImg(popupBtnBgNomalPath, popupBtnBgPressPath,
                                popupBtnBgFocusPath));
                styleBtn.setSelected(false);
                mBeautifyStyleBtnViews.add(styleBtn);
            }
        }
    }

    /**
     * Selection is exclusive. For example, whichStyle 3 selects button 3 and clears buttons 0 to
     * 2, 4 and 5. A value outside 0 to 5 clears all six.
     */
    protected void setSelectedButton(int whichStyle) {
        if (mBeautifyStyleBtnViews != null) {
            for (int viewIndex = 0; viewIndex < mBeautifyStyleBtnViews.size(); viewIndex++) {
                if (viewIndex == whichStyle) {
                    mBeautifyStyleBtnViews.get(viewIndex).setSelected(true);
                } else {
                    mBeautifyStyleBtnViews.get(viewIndex).setSelected(false);
                }
            }
        }
    }

    /**
     * Returns false when the switch was never found.
     */
    public boolean isSwitchChecked() {
        return (mSwitch != null) ? mSwitch.isChecked() : false;
    }

    @SuppressLint("NewApi")
    public void showBeautifyStyleButtonLayout(boolean show) {
        if (show) {
            mBeautifyStyleButtonLayout.setVisibility(View.VISIBLE);
        } else {
            mBeautifyStyleButtonLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public int getBeautifyStyleButtonVisibility() {
        return (mBeautifyStyleButtonLayout != null) ? mBeautifyStyleButtonLayout.getVisibility() : View.GONE;
    }

    /**
     * Going through the switch means a real state change also runs mSwithChangeListener, which
     * updates the row and the callback.
     */
    public void setChecked(boolean isChecked) {
        if (mSwitch != null) {
            mSwitch.setChecked(isChecked);
        }
    }

    /**
     * Passing null stops reporting; it also stops taps from changing the selection.
     */
    public void setBeautifyStyleButtonClickListener(BeautifyStyleButtonClickListener listener) {
        mStyleButtonClickListener = listener;
    }

    /**
     * The helper cleanup is guarded by mDrawableImage, so a second call only resets the listener
     * fields.
     */
    public void close() {
        mStyleButtonClickListener = null;
        mBeautifyStyleButtonClickListener = null;
        mSwithChangeListener = null;

        if (mDrawableImage != null) {
            mDrawableImage.unbindDrawables(mTotallayout);
            mTotallayout = null;
            mSPenTextUtil = null;
            mDrawableImage = null;
            mLayoutUtil = null;
        }
    }

}
