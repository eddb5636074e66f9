/*
 * Builds a pen setting panel from three stacked parts: the pen list, the size slider and the
 * palette view taken from the parent's color control. One settings object is kept per pen name,
 * and the selected pen's object is also held as mInfo, so every change edits that map entry in
 * place and survives switching pens. Pen taps, size changes and color choices all end in
 * notifyPenInfoChanged, which redraws the parts from mInfo and hands a copy to the pen info
 * listener. Until setInfo runs or a pen is tapped, size and color changes are ignored.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPensView;
import com.samsung.android.sdk.pen.setting.handwriting.SpenLineSizeView;
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenUIPolicy;
import com.samsung.android.sdk.pen.setting.pencommon.PenInfoChangedListener;
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenSizeManager;
import com.samsung.android.spen.ResourceIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pen setting panel: the pens of the pen list, the size of the selected pen and its color
 * (palettes, recent colors, picker, eyedropper), with a favorite button and a button that opens
 * the favorite pens in the header. Each pen keeps its own size and color. Whatever the user
 * changes is applied to the selected pen, whose new settings go to the pen info listener; the
 * size level (0 to 100) gives a size between the pen's smallest and largest on this screen, the
 * color gets the alpha the pen draws with. The view mode chooses which parts show
 * (VIEW_MODE_PEN, VIEW_MODE_SIZE, VIEW_MODE_COLOR, together VIEW_MODE_NORMAL).
 */
public class SpenSettingPenLayout extends SpenColorControlPopupLayout {
    /**
     * Adds nothing to the popup's own view listener; it only gives pen panel callers a type of
     * their own.
     */
    public interface ViewListener extends SpenPopupLayout.ViewListener {
    }

    /**
     * Told the eyedropper's visibility each time the parent color control reports a change.
     */
    public interface SpenPenSpuitViewListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * Receives the recent color list exactly as the parent color control passes it on.
     */
    public interface SpenRecentColorChangedListener {
        void onColorChanged(List<SpenHSVColor> list);
    }

    /**
     * Bit flags for setViewMode; combine them with OR, e.g. VIEW_MODE_PEN | VIEW_MODE_COLOR is 5
     * and hides only the size part.
     */
    public static final int VIEW_MODE_PEN = 1;
    public static final int VIEW_MODE_SIZE = 2;
    public static final int VIEW_MODE_COLOR = 4;
    public static final int VIEW_MODE_NORMAL = VIEW_MODE_PEN | VIEW_MODE_SIZE | VIEW_MODE_COLOR;

    private static final int FAVORITE_CHECKED_COLOR = 0xFFFFC107;

    /**
     * The pens this panel accepts; setPenInfoList drops settings for any name not in it.
     */
    private final List<String> mPenList;
    /**
     * Keyed by pen name in insertion order; a pen gets an entry on setPenInfoList, setInfo or its
     * first selection.
     */
    private final Map<String, SpenSettingUIPenInfo> mPenInfos = new LinkedHashMap<>();
    private final SpenBrushPensView mPensView;
    private final SpenLineSizeView mSizeView;
    private final View mColorView;
    private final TextView mFavoriteButton;
    private final TextView mFavoriteListButton;
    private final SpenSettingPenSizeManager mSizeManager;
    /**
     * Null until a pen is set; otherwise the same object as the map entry for mInfo.name, not a
     * copy.
     */
    private SpenSettingUIPenInfo mInfo = null;
    private PenInfoChangedListener mPenInfoChangedListener = null;
    private SpenPenSpuitViewListener mSpuitViewListener = null;
    private SpenRecentColorChangedListener mRecentColorChangedListener = null;

    /**
     * The eyedropper is laid over parent; paletteList names the palettes shown, recentColors the
     * recent colors, colorSettingInfo the palettes that may be chosen. The favorite buttons show
     * only when favoriteEnabled. The pens are those of penList, in its order.
     */
    public SpenSettingPenLayout(Context context, ViewGroup parent, List<Integer> paletteList,
            List<SpenHSVColor> recentColors, SpenColorSettingInfo colorSettingInfo, boolean favoriteEnabled,
            List<String> penList) {
        super(context, parent, paletteList, recentColors, colorSettingInfo);
        // Copied, so later changes to the caller's list do not change the pens shown or accepted.
        mPenList = new ArrayList<>(penList);
        mSizeManager = new SpenSettingPenSizeManager(context);
        mTitle.setText(ResourceIds.string.pen_string_pen_settings);
        mFavoriteListButton = addHeaderButton(ResourceIds.string.pen_string_favorite_pens, null);
        mFavoriteButton = addHeaderButton(ResourceIds.string.pen_string_favorite, null);
        mFavoriteListButton.setVisibility(favoriteEnabled ? VISIBLE : GONE);
        mFavoriteButton.setVisibility(favoriteEnabled ? VISIBLE : GONE);
        // Starts unchecked and without the pop animation.
        setFavoriteButtonChecked(false, false);

        mPensView = new SpenBrushPensView(context);
        mPensView.setPenList(mPenList);
        mPensView.setOnPenSelectedListener(this::selectPen);
        mBody.addView(mPensView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSizeView = new SpenLineSizeView(context);
        mSizeView.setOnLineSizeChangedListener(this::changeSizeLevel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        mBody.addView(mSizeView, params);
        mColorView = mColorControl.getPaletteView();
        // The params are copied, so the color part gets the same 8 dp top margin as the size part.
        mBody.addView(mColorView, new LinearLayout.LayoutParams(params));
    }

    public void setPenInfoChangedListener(PenInfoChangedListener listener) {
        mPenInfoChangedListener = listener;
    }

    public void setPenSpuitVisibilityChangedListener(SpenPenSpuitViewListener listener) {
        mSpuitViewListener = listener;
    }

    public void setRecentColorChangedListener(SpenRecentColorChangedListener listener) {
        mRecentColorChangedListener = listener;
    }

    public void setFavoriteButton(View.OnClickListener listener) {
        mFavoriteButton.setOnClickListener(listener);
    }

    public void setFavoriteListButton(View.OnClickListener listener) {
        mFavoriteListButton.setOnClickListener(listener);
    }

    /**
     * Shows whether the selected pen is a favorite; with animate the button pops once.
     */
    public void setFavoriteButtonChecked(boolean checked, boolean animate) {
        mFavoriteButton.setSelected(checked);
        GradientDrawable background = new GradientDrawable();
        background.setColor(checked ? FAVORITE_CHECKED_COLOR : 0xFFE6E6E6);
        background.setCornerRadius(dp(14));
        mFavoriteButton.setBackground(background);
        if (animate) {
            mFavoriteButton.setScaleX(1.2f);
            mFavoriteButton.setScaleY(1.2f);
            // Starts at 1.2 times size and shrinks back to normal over 200 ms.
            mFavoriteButton.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public void setViewMode(int viewMode) {
        // Each part shows when its bit is set and is removed from layout, not just hidden, when it
        // is clear.
        mPensView.setVisibility((viewMode & VIEW_MODE_PEN) != 0 ? VISIBLE : GONE);
        mSizeView.setVisibility((viewMode & VIEW_MODE_SIZE) != 0 ? VISIBLE : GONE);
        mColorView.setVisibility((viewMode & VIEW_MODE_COLOR) != 0 ? VISIBLE : GONE);
    }

    /**
     * The settings each pen starts with; pens of the pen list without one keep the defaults.
     */
    public void setPenInfoList(List<SpenSettingUIPenInfo> penInfoList) {
        for (SpenSettingUIPenInfo info : penInfoList) {
            if (mPenList.contains(info.name)) {
                // Stored as a copy; if the list names a pen twice, the later entry replaces the
                // earlier one.
                mPenInfos.put(info.name, new SpenSettingUIPenInfo(info));
            }
        }
    }

    /**
     * Shows the pen as the selected one, with its settings; no listener is told.
     */
    public void setInfo(SpenSettingUIPenInfo info) {
        if (info == null) {
            return;
        }
        // Copied, then stored under its name, so selecting that pen again later returns to these
        // settings.
        mInfo = new SpenSettingUIPenInfo(info);
        mPenInfos.put(mInfo.name, mInfo);
        showInfo();
    }

    /**
     * A copy of the selected pen's settings, or null before a pen is set.
     */
    public SpenSettingUIPenInfo getInfo() {
        // A copy, so the caller cannot change the panel's state through it.
        return mInfo == null ? null : new SpenSettingUIPenInfo(mInfo);
    }

    /**
     * Needs mInfo to be non-null; every caller sets it first.
     */
    private void showInfo() {
        mPensView.setSelectedPen(mInfo.name);
        mSizeView.setLine(mInfo.sizeLevel, mInfo.size, mInfo.color);
        mColorControl.setColor(mInfo.hsv);
    }

    private void notifyPenInfoChanged() {
        // The views are updated before the listener runs, so they already show the new settings
        // when it is called.
        showInfo();
        if (mPenInfoChangedListener != null) {
            mPenInfoChangedListener.onPenInfoChanged(new SpenSettingUIPenInfo(mInfo));
        }
    }

    private void selectPen(String penName) {
        SpenSettingUIPenInfo info = mPenInfos.get(penName);
        // A pen with no stored settings starts with the previous pen's color and size level, then
        // the pen policy may adjust the color, and its size is worked out from the level.
        if (info == null) {
            info = new SpenSettingUIPenInfo();
            info.name = penName;
            if (mInfo != null) {
                info.color = mInfo.color;
                info.sizeLevel = mInfo.sizeLevel;
            }
            SpenPenUIPolicy.checkPenColor(info);
            // When the pen's size range is unknown, the size from the new settings object is kept.
            info.size = getPenSize(penName, info.sizeLevel, info.size);
            mPenInfos.put(penName, info);
        }
        // The map entry itself becomes mInfo, so later edits are stored for this pen.
        mInfo = info;
        notifyPenInfoChanged();
    }

    /**
     * The size the level gives between the pen's smallest and largest size, or fallback when the
     * pen's sizes are not known.
     */
    private float getPenSize(String penName, int level, float fallback) {
        float minimum = mSizeManager.getMinimumPenSize(penName);
        float maximum = mSizeManager.getMaximumPenSize(penName);
        // A negative minimum or a maximum below the minimum is taken as no known range.
        if (minimum < 0 || maximum < minimum) {
            return fallback;
        }
        // The multiplication is in float, so no integer rounding happens; e.g. minimum 2, maximum
        // 10 and a level of half MAX_LEVEL give 2 + 8 * 0.5 = 6.
        return minimum + (maximum - minimum) * level / SpenLineSizeView.MAX_LEVEL;
    }

    private void changeSizeLevel(int level) {
        // Ignored until a pen has been set.
        if (mInfo == null) {
            return;
        }
        mInfo.sizeLevel = level;
        // Keeps the old size if the pen's range is unknown.
        mInfo.size = getPenSize(mInfo.name, level, mInfo.size);
        notifyPenInfoChanged();
    }

    @Override
    protected void onColorSelected(int colorUIInfo, float[] hsv) {
        if (mInfo == null) {
            return;
        }
        // HSVToColor always returns an opaque color; the pen policy check that follows may change
        // it for this pen.
        mInfo.color = Color.HSVToColor(hsv);
        mInfo.colorUIInfo = colorUIInfo;
        SpenPenUIPolicy.checkPenColor(mInfo);
        // The first three values are copied into mInfo's own array, so the caller's array is not
        // shared; mInfo.hsv must hold at least three entries.
        System.arraycopy(hsv, 0, mInfo.hsv, 0, 3);
        notifyPenInfoChanged();
    }

    @Override
    protected void onSpoidVisibilityChanged(int visibility) {
        // With no listener set, the change is dropped.
        if (mSpuitViewListener != null) {
            mSpuitViewListener.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onRecentColorChanged(List<SpenHSVColor> list) {
        // With no listener set, the change is dropped.
        if (mRecentColorChangedListener != null) {
            mRecentColorChangedListener.onColorChanged(list);
        }
    }
}
