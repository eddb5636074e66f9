/*
 * Hosts two pen-SDK setting panels inside one FrameLayout, one for pens and one for the remover
 * used as a cutter, and switches between them. Construction reads a layout ratio from resources,
 * seeds the pen panel with six preset pens taken from three parallel arrays and the cutter panel
 * with two remover entries, then adds both panels as children. setViewMode and closeSettingView
 * toggle the panels together with a parent view supplied by the caller, while getViewMode and
 * isShown report which panel is showing. The pen list and the cutter array live here and are
 * updated by updatePenDataList and setCutterInfo.
 */
package com.samsung.android.app.flashannotate.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;

import java.util.ArrayList;

public class SettingView extends FrameLayout {

    /**
     * Panel selectors for isSettingViewVisible.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PEN = 1;
    public static final int MODE_CUTTER = 2;

    /**
     * Values used by setViewMode and returned by getViewMode.
     */
    public static final int VIEWMODE_NONE = 0;
    public static final int VIEWMODE_PEN = 1;
    public static final int VIEWMODE_CUTTER = 2;
    public static final int VIEWMODE_PEN_COLOR_GRADATION_POPUP = 3;
    public static final int VIEWMODE_PEN_SPUIT = 4;
    private SpenSettingPenLayout mPenSettingView;

    /**
     * Parallel to penSize and penColor: entry i of each array describes the same pen, and
     * initSettingView walks penName.length entries, so the other two arrays need at least as many.
     * For example, index 4 pairs the Marker class name with size 40.0f and color 0x7F252525.
     */
    public static final String penName[] = {
            "com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.InkPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil2",
            "com.samsung.android.sdk.pen.pen.preload.Marker",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen",
    };

    public final float penSize[] = {
            10.0f,
            16.0f,
            10.0f,
            10.0f,
            40.0f,
            20.0f
    };

    public final int penColor[] = {
            0xFF0338D0,
            0xFF252525,
            0xFF252525,
            0xFF252525,
            0x7F252525,
            0xFF252525
    };
    private ArrayList<SpenSettingPenInfo> mPenDataList;

    private SpenSettingRemoverLayout mCutterSettingView;
    private SpenSettingRemoverInfo[] mCutterDataList;
    /**
     * Parent view whose visibility setViewMode and closeSettingView change together with the
     * panels.
     */
    private View mSettingParantView;

    public SettingView(Context context, RelativeLayout rl, View view) {
        super(context);
        mSettingParantView = view;
        initSettingView(context, rl, new String());
    }

    /**
     * Builds both panels with the same ratio and RelativeLayout.
     */
    private void initSettingView(Context context, RelativeLayout rl, String path) {

        // Prepare setting view layout.
        // Create pen setting view.
        TypedValue value = new TypedValue();
        // Passing true resolves resource references, so the dimen value can be read as a raw
        // float.
        getResources().getValue(R.dimen.settinglayout_ratio, value, true);
        float ratio = value.getFloat();

        mPenSettingView = new SpenSettingPenLayout(context, path, rl, ratio);
        mCutterSettingView = new SpenSettingRemoverLayout(context, path, rl, ratio);

        mPenDataList = new ArrayList<SpenSettingPenInfo>();

        for (int i = 0; i < penName.length; i++) {
            SpenSettingPenInfo info = new SpenSettingPenInfo();
            info.size = penSize[i];
            info.color = penColor[i];
            info.name = penName[i];
            mPenDataList.add(info);
        }

        mPenSettingView.setPenInfoList(mPenDataList);

        // Each entry's array index equals its type, which setCutterInfo relies on: type 0 sits at
        // index 0 and type 1 at index 1.
        mCutterDataList = new SpenSettingRemoverInfo[2];

        SpenSettingRemoverInfo cutCutter = new SpenSettingRemoverInfo();
        SpenSettingRemoverInfo removeCutter = new SpenSettingRemoverInfo();
        cutCutter.size = 20.0f;
        cutCutter.type = 0;


        removeCutter.size = 20.0f;
        removeCutter.type = 1;

        mCutterDataList[0] = cutCutter;
        mCutterDataList[1] = removeCutter;

        mCutterSettingView.setRemoverInfoList(mCutterDataList);

        // Add pen setting view to viewList
        addView(mPenSettingView);
        addView(mCutterSettingView);
    }

    /**
     * Check the setting view is visible or not.
     * @param nWhichSettingView It is one of SettingView.MODE_*.
     * @return If the view is visible then return true or reverse.
     */
    public boolean isSettingViewVisible(int nWhichSettingView) {
        boolean bRet = false;

        // Values other than MODE_PEN and MODE_CUTTER leave bRet false. isShown is true only when
        // the panel and all of its ancestors are visible and attached.
        switch (nWhichSettingView) {
        case MODE_PEN:
            bRet = mPenSettingView.isShown();
            break;

        case MODE_CUTTER:
            bRet = mCutterSettingView.isShown();
            break;

        case MODE_NONE:
            bRet = false;
            break;
        }

        return bRet;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Set canvas view for receiving touch event from setting view.
     * The canvas view is the view you want to draw and handle touch event.
     *
     * @param canvas A view that contains the SpenSurfaceView.
     * Applications can draw on this area.
     */
    public void setCanvasView(SpenSettingViewInterface canvas) {
        mPenSettingView.setCanvasView(canvas);
        mCutterSettingView.setCanvasView(canvas);
    }



    /**
     * Makes the parent view visible first, then shows one panel and hides the other; VIEWMODE_NONE
     * and unknown values change nothing. In VIEWMODE_PEN_SPUIT the pen panel itself is GONE while
     * its color picker is shown.
     */
    public void setViewMode(int mode) {
        switch (mode) {
        case VIEWMODE_PEN:
            mSettingParantView.setVisibility(View.VISIBLE);
            mPenSettingView.setVisibility(View.VISIBLE);
            mPenSettingView.setViewMode(0);
            mCutterSettingView.setVisibility(View.GONE);
            break;
        case VIEWMODE_CUTTER:
            mSettingParantView.setVisibility(View.VISIBLE);
            mCutterSettingView.setVisibility(View.VISIBLE);
            mPenSettingView.setVisibility(View.GONE);
            break;
        case VIEWMODE_PEN_COLOR_GRADATION_POPUP:
            mSettingParantView.setVisibility(View.VISIBLE);
            mPenSettingView.setVisibility(View.VISIBLE);
            mPenSettingView.setViewMode(0);
            mPenSettingView.showColorGradationPopup();
            mCutterSettingView.setVisibility(View.GONE);
            break;
        case VIEWMODE_PEN_SPUIT:
            mSettingParantView.setVisibility(View.VISIBLE);
            mPenSettingView.setVisibility(View.GONE);
            mPenSettingView.showColorPicker();
            mCutterSettingView.setVisibility(View.GONE);
            break;
        }
    }


    /**
     * Checks run from the most specific state to the least: color picker, then gradation popup,
     * then pen panel, then cutter panel, and the first match wins. The picker is checked first
     * because in VIEWMODE_PEN_SPUIT the pen panel is GONE.
     */
    public int getViewMode() {
        int mode = VIEWMODE_NONE;

        if (mPenSettingView != null && mPenSettingView.isColorPickerVisible()) {
            mode = VIEWMODE_PEN_SPUIT;
        } else if (mPenSettingView != null && mPenSettingView.isColorGradationPopupVisible()) {
            mode = VIEWMODE_PEN_COLOR_GRADATION_POPUP;
        } else if (mPenSettingView != null && mPenSettingView.isShown()) {
            mode = VIEWMODE_PEN;
        } else if (mCutterSettingView != null && mCutterSettingView.isShown()) {
            mode = VIEWMODE_CUTTER;
        }
        return mode;
    }

    /**
     * Returns true when either panel is shown. Each panel's isShown already depends on this frame
     * and its ancestors being visible.
     */
    @Override
    public boolean isShown() {
        if (mPenSettingView.isShown()) {
            return true;
        } else if (mCutterSettingView.isShown()) {
            return true;
        }

        return false;
    }


    /**
     * Hides both panels and the parent view; unlike close, it does not call the panels' own close
     * methods.
     */
    public void closeSettingView() {
        mPenSettingView.setVisibility(View.GONE);
        mCutterSettingView.setVisibility(View.GONE);
        mSettingParantView.setVisibility(View.GONE);
    }


    public void setSpenPenInfo(SpenSettingPenInfo info) {
        mPenSettingView.setInfo(info);
    }


    /**
     * info.type is used as the array index, so only 0 or 1 fit; any other value throws
     * ArrayIndexOutOfBoundsException before the panel is updated. The caller's object itself is
     * stored, not a copy.
     */
    public void setCutterInfo(SpenSettingRemoverInfo info) {
        mCutterDataList[info.type] = info;

        mCutterSettingView.setInfo(info);
    }

    /**
     * Returns the live list, so changes made by the caller affect the stored entries.
     */
    public ArrayList<SpenSettingPenInfo> getPenDataList() {
        return mPenDataList;
    }

    /**
     * Finds the first entry whose name matches penInfo.name ignoring case, removes it, and appends
     * a fresh copy of six fields from penInfo. The updated pen therefore moves to the last
     * position. With no match, the list stays unchanged.
     */
    public void updatePenDataList(SpenSettingPenInfo penInfo) {

        if (mPenDataList == null) {
            return;
        }

        for (SpenSettingPenInfo item : mPenDataList) {
            if (item.name.equalsIgnoreCase(penInfo.name)) {
                // Removing inside the for-each works only because the method returns right after;
                // another iteration would throw ConcurrentModificationException.
                mPenDataList.remove(item);

                SpenSettingPenInfo info = new SpenSettingPenInfo();

                info.name = penInfo.name;
                info.color = penInfo.color;
                info.size = penInfo.size;
                info.advancedSetting = penInfo.advancedSetting;
                info.isCurvable = penInfo.isCurvable;
                info.isEraserEnabled = penInfo.isEraserEnabled;

                mPenDataList.add(info);
                return;
            }
        }
    }

    public SpenSettingPenLayout getSpenSettingPenLayout() {
        return mPenSettingView;
    }


    public SpenSettingRemoverLayout getSpenSettingRemoverLayout() {
        return mCutterSettingView;
    }

    public void setCutterListener(SpenSettingRemoverLayout.EventListener listener) {
        mCutterSettingView.setRemoverListener(listener);
    }

    public void close() {
        if (mPenSettingView != null) {
            mPenSettingView.close();
        }
        if (mCutterSettingView != null) {
            mCutterSettingView.close();
        }
    }


}
