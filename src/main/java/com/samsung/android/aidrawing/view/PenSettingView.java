/*
 * Builds a pen settings panel inside the parent layout and seeds it from four data stores that
 * share one private SharedPreferences file: pen info, palette, recent colors and favorites. It
 * then keeps the drawing view, an optional change listener and that stored data in step with the
 * panel. The panel reports events through PenSettingListener instances into the static handle
 * methods. Those methods call private methods that push the pen to the drawing view, notify the
 * listener and save data.
 */
package com.samsung.android.aidrawing.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.aidrawing.view.spen.SpenDrawingView;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.toolbar.model.SettingColorPaletteData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingColorRecentData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingFavoritePenData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingPenInfoData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingViewDefaultInfo;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.sdk.pen.setting.SpenSettingPenLayout;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PenSettingView {
    String TAG = getClass().getSimpleName();

    private SpenDrawingView mSpenView;
    private Context mContext;
    private List<String> mPenList;
    private SpenSettingPenLayout mPenSettingLayout;
    private SpenPenManager mSpenManager;
    /**
     * Stays null until setOnPenSettingChangeListener is called, and every notify call checks for
     * null first.
     */
    private OnPenSettingChangeListener mOnPenSettingChangeListener;

    private ConstraintLayout mPenParent;

    private static final String PREFERENCES_FILE = "penSettingView";
    /**
     * All four data stores below are built from this one preferences object, so they use the same
     * file.
     */
    private final SharedPreferences mSharedPreferences;
    private SettingColorPaletteData mSettingColorPaletteData;
    private SettingColorRecentData mColorRecentData;
    private SettingPenInfoData mSettingPenInfoData;
    private SettingFavoritePenData mSettingFavoritePenData;

    /**
     * Lets the owner show the current pen: onPenChanged receives two drawable ids looked up from
     * the pen name, and onColorChanged receives the pen color.
     */
    public interface OnPenSettingChangeListener {
        void onPenChanged(int drawableId, int drawableSolidId);
        void onColorChanged(int color);
    }

    public PenSettingView(View parent, SpenDrawingView spenView) {
        mContext = parent.getContext();
        mSpenView = spenView;
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);

        // Only a ConstraintLayout parent is kept; initPenLayout later adds the panel to this
        // field.
        if (parent instanceof ConstraintLayout) {
            mPenParent = (ConstraintLayout) parent;
        }
        mSpenManager = new SpenPenManager(mContext);

        mSettingColorPaletteData = new SettingColorPaletteData(mSharedPreferences);
        // The pen info store takes the pen manager, so mSpenManager must be created before this
        // line.
        mSettingPenInfoData = new SettingPenInfoData(mSpenManager, mSharedPreferences);
        mColorRecentData = new SettingColorRecentData(mSharedPreferences);
        mSettingFavoritePenData = new SettingFavoritePenData(mSharedPreferences);

        // Must come last, because it reads all four stores built above.
        initPenLayout();
    }

    /**
     * Builds the list once and caches it. It holds every name in SettingViewDefaultInfo.penName in
     * order, then only the first highlighter name, so N pen names give N + 1 entries. Later calls
     * return the same list object.
     */
    private List<String> getPenList() {
        if (mPenList != null) {
            return mPenList;
        }

        mPenList = new ArrayList<>();
        Collections.addAll(mPenList, SettingViewDefaultInfo.penName);
        mPenList.add(SettingViewDefaultInfo.highlighterName[0]);

        return mPenList;
    }

    private void initPenLayout() {
        List<String> penList = getPenList();
        List<Integer> recommendedColor = mSettingColorPaletteData.getSelectList();
        List<SpenHSVColor> recentColor = mColorRecentData.getRecentColors();

        // The panel starts with the stored palette selection, the stored recent colors and the
        // stored color setting info.
        mPenSettingLayout = new SpenSettingPenLayout(mContext,
                mPenParent, recommendedColor, recentColor,
                mSettingColorPaletteData.getColorSettingInfo(), true, penList);
        List<SpenSettingUIPenInfo> spenSettingPenInfoList =
                mSettingPenInfoData.getSettingPenInfoList();
        mPenSettingLayout.setPenInfoList(spenSettingPenInfoList);

        // The stored selected pen becomes the panel's current info, then goes to the listener and
        // to the drawing view.
        SpenSettingUIPenInfo settingPenInfo = mSettingPenInfoData.getSettingPenInfoSelected();

        mPenSettingLayout.setInfo(settingPenInfo);

        // During construction no listener can be set yet, so these two calls notify nobody. The
        // owner learns of the pen on the next pen edit or on closing the panel.
        setPenDrawable(settingPenInfo.name);
        setSelectedColor(settingPenInfo.color);

        mSpenView.setPenSettingInfo(settingPenInfo);                //for set init pen
        mSpenView.onWindowFocusChanged(true);

        // set pen setting layout listener
        setPenSettingListeners();

        // Wrap-content size, centered horizontally in the parent.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mPenParent.addView(mPenSettingLayout, layoutParams);
    }

    /**
     * Hiding uses GONE, so the panel takes no layout space. Each time the panel is shown it
     * reloads the palette from the stored selection, so colors saved by savePalette appear.
     */
    public void setSettingVisible(boolean visible) {
        mPenSettingLayout.setVisibility(visible ? View.VISIBLE: View.GONE);
        if (visible) {
            mPenSettingLayout.setPalette(mSettingColorPaletteData.getSelectList());
        }
    }

    public boolean isSettingVisible() {
        return mPenSettingLayout.getVisibility() == View.VISIBLE;
    }

    public void setOnPenSettingChangeListener(OnPenSettingChangeListener listener) {
        mOnPenSettingChangeListener = listener;
    }

    /**
     * Each registration gets its own PenSettingListener. Kinds 0 and 1 matter because
     * onVisibilityChanged uses them to tell panel visibility from eyedropper visibility. The other
     * kinds only label instances whose callbacks ignore the kind.
     */
    private void setPenSettingListeners() {
        mPenSettingLayout.setVisibilityChangedListener(new PenSettingListener(this, 0));
        mPenSettingLayout.setPenSpuitVisibilityChangedListener(new PenSettingListener(this, 1));
        mPenSettingLayout.setRecentColorChangedListener(new PenSettingListener(this, 2));
        mPenSettingLayout.setPaletteChangedListener(new PenSettingListener(this, 3));
        mPenSettingLayout.setPenInfoChangedListener(new PenSettingListener(this, 4));
        mPenSettingLayout.setFavoriteButton(v -> handleFavoriteButtonClick(this, v));
    }

    /**
     * Both ids come from the pen name through SettingViewDefaultInfo; with no listener set, this
     * does nothing.
     */
    private void setPenDrawable(String penName) {
        if (mOnPenSettingChangeListener != null) {
            mOnPenSettingChangeListener.onPenChanged(
                    SettingViewDefaultInfo.getPenDrawableId(penName),
                    SettingViewDefaultInfo.getPenColorDrawableId(penName));
        }
    }

    private void setSelectedColor(int color) {
        if (mOnPenSettingChangeListener != null) {
            mOnPenSettingChangeListener.onColorChanged(color);
        }
    }

    /**
     * Each static entry point only forwards to the matching private method on the given view,
     * which lets PenSettingListener reach that behavior.
     */
    public static void handleVisibilityChanged(PenSettingView penSettingView, int visibility) {
        penSettingView.updateSettingsOnVisibility(visibility);
    }

    public static void handleSpuitVisibilityChanged(PenSettingView penSettingView, int visibility) {
        penSettingView.handleSpuitVisibility(visibility);
    }

    public static void handleRecentColorChanged(
            PenSettingView penSettingView,
            List<SpenHSVColor> colors) {
        penSettingView.saveRecentColors(colors);
    }

    public static void handlePaletteChanged(
            PenSettingView penSettingView,
            List<Integer> colors) {
        penSettingView.savePalette(colors);
    }

    public static void handleEyedropperColorPicked(
            PenSettingView penSettingView,
            int color,
            float x,
            float y) {
        penSettingView.applyEyedropperColor(color, x, y);
    }

    public static void handlePenInfoChanged(
            PenSettingView penSettingView,
            SpenSettingUIPenInfo penInfo) {
        penSettingView.applyPenInfo(penInfo);
    }

    public static void handleFavoriteButtonClick(
            PenSettingView penSettingView,
            View view) {
        penSettingView.removeFavoritePen(view);
    }

    /**
     * Runs on every panel visibility change. It first syncs the favorite button with whether the
     * current pen is a stored favorite. Then, only when the panel is no longer VISIBLE
     * (View.VISIBLE is 0), it commits the pen to the listener, the drawing view and the saved
     * selection. So closing the panel stores the chosen pen, while showing it only refreshes the
     * button.
     */
    private void updateSettingsOnVisibility(int visibility) {
        SpenSettingUIPenInfo spenSettingUIPenInfo = mPenSettingLayout.getInfo();
        // With no current pen info, neither the button nor any stored data changes.
        if (spenSettingUIPenInfo == null) {
            return;
        }

        if (mSettingFavoritePenData.isFavoriteInfoExisting(spenSettingUIPenInfo)) {
            // The second argument is false on this path and true in applyPenInfo and
            // removeFavoritePen.
            mPenSettingLayout.setFavoriteButtonChecked(true, false);
        } else {
            mPenSettingLayout.setFavoriteButtonChecked(false, false);
        }

        if (visibility != 0) {
            setPenDrawable(spenSettingUIPenInfo.name);
            setSelectedColor(spenSettingUIPenInfo.color);
            mSpenView.setPenSettingInfo(spenSettingUIPenInfo);

            mSettingPenInfoData.setSettingPenInfo(spenSettingUIPenInfo);
        }
    }

    private void applyEyedropperColor(int color, float x, float y) {
        mPenSettingLayout.setEyedropperColor(color);
    }

    /**
     * When the eyedropper view appears (0 is View.VISIBLE), a new kind 5 listener is set on the
     * drawing view so its picks reach applyEyedropperColor. When the view disappears, the panel's
     * current pen info is saved. This path only saves and does not notify the listener or the
     * drawing view.
     */
    private void handleSpuitVisibility(int visibility) {
        if (visibility == 0) {
            mSpenView.setColorPickerListener(new PenSettingListener(this, 5));
        } else {
            SpenSettingUIPenInfo spenSettingUIPenInfo = mPenSettingLayout.getInfo();

            mSettingPenInfoData.setSettingPenInfo(spenSettingUIPenInfo);
        }

    }

    /**
     * Both save methods store the list exactly as the panel reports it.
     */
    private void saveRecentColors(List<SpenHSVColor> colors) {
        mColorRecentData.setRecentColors(colors);
    }

    private void savePalette(List<Integer> colors) {
        mSettingColorPaletteData.setSelectList(colors);
    }

    /**
     * Runs on each pen edit inside the panel, so the change is applied at once rather than on
     * close. It updates the favorite button, the listener and the drawing view, then the stored
     * per-pen item through updatePenInfoItem rather than the selection through setSettingPenInfo.
     */
    private void applyPenInfo(SpenSettingUIPenInfo spenSettingUIPenInfo) {
        if (mSettingFavoritePenData.isFavoriteInfoExisting(spenSettingUIPenInfo)) {
            mPenSettingLayout.setFavoriteButtonChecked(true, true);
        } else {
            mPenSettingLayout.setFavoriteButtonChecked(false, true);
        }

        setPenDrawable(spenSettingUIPenInfo.name);
        setSelectedColor(spenSettingUIPenInfo.color);
        mSpenView.setPenSettingInfo(spenSettingUIPenInfo);

        mSettingPenInfoData.updatePenInfoItem(spenSettingUIPenInfo);
    }

    /**
     * Only removes a favorite. If the current pen is stored as a favorite, the click deletes it
     * and unchecks the button; otherwise nothing changes. A null pen info is logged and ignored.
     */
    private void removeFavoritePen(View v) {
        SpenSettingUIPenInfo penInfo = mPenSettingLayout.getInfo();
        if (penInfo == null) {
            Log.d(TAG, "penInfo is null");
            return;
        }
        if (mSettingFavoritePenData.isFavoriteInfoExisting(penInfo)) {
            mSettingFavoritePenData.removeFavoriteInfo(penInfo);
            mPenSettingLayout.setFavoriteButtonChecked(false, true);
        }
    }

}
