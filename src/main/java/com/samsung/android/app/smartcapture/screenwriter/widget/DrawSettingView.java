/*
 * Keeps three pen-setting popups in one host RelativeLayout and connects them to the
 * SpenWritingView and to four data models that share one SharedPreferences file. The three popups
 * are the main pen settings, the favorite-pen list and an editor for adding a favorite. The
 * constructor builds the models first and the layouts after, because the layouts read palette,
 * recent colors, pen list and favorites from the models. When the user picks a pen in any popup,
 * the choice goes through setPenDrawable and setSelectedColor to the registered listener, then
 * into the writing view, and is saved in SettingPenInfoData. A mode field (write, cutter or
 * picker) is turned into per-tool-type actions on the writing view by updateToolTypeAction. The
 * stylus button can switch to cutter actions for a while without changing that field.
 */
package com.samsung.android.app.smartcapture.screenwriter.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.smartcapture.screenwriter.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.toolbar.model.SettingColorPaletteData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingColorRecentData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingFavoritePenData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingPenInfoData;
import com.samsung.android.app.smartcapture.toolbar.model.SettingViewDefaultInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.writingview.SpenWritingView;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.sdk.pen.setting.SpenPopupLayout;
import com.samsung.android.sdk.pen.setting.SpenSettingFavoritePenLayout;
import com.samsung.android.sdk.pen.setting.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the popups and models for one host. The host view must be a RelativeLayout, and its Context
 * must be an Activity, because setPenSettingOrientation casts it.
 */
public class DrawSettingView {

    private final static String TAG = DrawSettingView.class.getSimpleName();

    /**
     * Private preferences file passed to all four data models, so palette, recent colors, pen info
     * and favorites are saved together.
     */
    private static final String PREFERENCES_FILE = "drawingSettingView";
    private final SharedPreferences mSharedPreferences;

    private Context mContext;
    private RelativeLayout mPenParent;
    private SpenSettingFavoritePenLayout mSpenSettingFavoritePenLayout;
    private SpenSettingPenLayout mPenSettingLayout;
    /**
     * A second pen layout used only to edit a new favorite. It has no pen-info listener, so its
     * edits never reach the writing view or the selected-pen model.
     */
    private SpenSettingPenLayout mFavPenAddSettingLayout;
    private SpenWritingView mSpenView;
    private SpenPenManager mSpenManager;
    private OnPenSettingChangeListener mOnPenSettingChangeListener;
    /**
     * Built on first use by getPenList and reused after that.
     */
    private List<String> mPenList;

    private SettingColorRecentData mColorRecentData;
    private SettingColorPaletteData mSettingColorPaletteData;
    private SettingPenInfoData mSettingPenInfoData;
    private SettingFavoritePenData mSettingFavoritePenData;

    /*
     * DrawSettingView - Mode
     */
    public static final int MODE_WRITE = 1;
    /**
     * Mode values held in mPenMode and mapped to writing-view actions in updateToolTypeAction.
     */
    public static final int MODE_CUTTER = 2;
    public static final int MODE_PICKER = 3;
    private int mPenMode = MODE_WRITE;

    /**
     * Read only inside updateToolTypeAction, so a change made through setFingerGesture takes
     * effect at the next setPenMode or updateToolTypeAction call.
     */
    private boolean mIsFingerGestureEnabled;
    /**
     * Remembers the stylus primary button state between events, so updateSpenToolType reacts only
     * when the button goes down or comes up, not on every move event.
     */
    private boolean mIsPenButtonPressed = false;

    /**
     * The last pen info seen by onPenInfoChanged, used as the baseline for analytics. It is null
     * until the first change, so the first change logs nothing.
     */
    private SpenSettingUIPenInfo mCurrentSpenSettingUIPenInfo;

    /**
     * Pixel height from a dimension resource. updateSpoidLocation subtracts it when there is no
     * dock.
     */
    private int mSpoidHeight;
    private int mSpoidX;
    private int mSpoidY;
    /**
     * One-shot flags, one per layout. A layout gets the stored spoid position only the first time
     * its picker is shown, so later updateSpoidLocation calls do not move a picker that has
     * already been placed.
     */
    private boolean mIsSpoidPenSet = false;
    private boolean mIsSPoidFavoriteSet = false;


    /**
     * Throws ClassCastException if the view is not a RelativeLayout. Order matters here:
     * mSpenManager must exist before SettingPenInfoData, and all models must exist before
     * initPenLayout reads them.
     */
    public DrawSettingView(View view, SpenWritingView spenWritingView) {
        mContext = view.getContext();
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        if (view instanceof RelativeLayout) {
            mPenParent = (RelativeLayout) view;
        } else {
            throw new ClassCastException();
        }
        mSpenView = spenWritingView;
        setEraserInfo();

        mSpoidHeight =
                mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_settings_spoid_height);

        mSpenManager = new SpenPenManager(mContext);
        mSettingColorPaletteData = new SettingColorPaletteData(mSharedPreferences);
        mSettingPenInfoData = new SettingPenInfoData(mSpenManager, mSharedPreferences);
        mColorRecentData = new SettingColorRecentData(mSharedPreferences);

        mSettingFavoritePenData = new SettingFavoritePenData(mSharedPreferences);
        initPenLayout();
    }

    /**
     * Reads the writing view's remover info, sets its type to 1 and writes it back. Nothing
     * happens when the view returns null. It is public, so the value can be applied again after
     * construction.
     */
    public void setEraserInfo() {
        SpenSettingRemoverInfo eraserInfo = mSpenView.getRemoverSettingInfo();
        if (eraserInfo != null) {
            eraserInfo.type = 1;
            mSpenView.setRemoverSettingInfo(eraserInfo);
        }
    }

    /**
     * The first call copies every entry of SettingViewDefaultInfo.penName and adds only the first
     * highlighter name. Later calls return the same list instance, so both pen layouts are given
     * one shared list object.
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

    /**
     * Loads the saved selected pen into the layout and the writing view. setPenDrawable and
     * setSelectedColor run inside the constructor here, before any listener can be registered, so
     * at this point they do nothing.
     */
    private void initPenLayout() {
        mPenSettingLayout = new SpenSettingPenLayout(mContext, mPenParent, mSettingColorPaletteData.getSelectList(),
                mColorRecentData.getRecentColors(), mSettingColorPaletteData.getColorSettingInfo(), true, getPenList());
        mPenSettingLayout.setPenInfoList(mSettingPenInfoData.getSettingPenInfoList());
        SpenSettingUIPenInfo spenSettingUIPenInfo = mSettingPenInfoData.getSettingPenInfoSelected();
        mPenSettingLayout.setInfo(spenSettingUIPenInfo);
        setPenDrawable(spenSettingUIPenInfo.name);
        setSelectedColor(spenSettingUIPenInfo.color);
        mSpenView.setPenSettingInfo(spenSettingUIPenInfo);
        mSpenView.onWindowFocusChanged(true);
        setPenSettingListeners();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only here are layout params created, centered horizontally. The favorites and add
        // layouts are later added with this same params object, so all three popups sit in the
        // same place. The view must therefore be added before initFavoritePenLayout reads the
        // params.
        mPenParent.addView(mPenSettingLayout, layoutParams);

        initFavoritePenLayout();
        // Runs last because setPenSettingOrientation touches all three layouts, and the other two
        // exist only after initFavoritePenLayout.
        setPenSettingOrientation(mContext.getResources().getConfiguration().orientation);
    }

    private void setPenSettingListeners() {
        mPenSettingLayout.setVisibilityChangedListener(
                (SpenSettingPenLayout.ViewListener) visibility -> onPenSettingVisibilityChanged(visibility));
        mPenSettingLayout.setPenSpuitVisibilityChangedListener(visibility -> onPenSpoidVisibilityChanged(visibility));
        mPenSettingLayout.setRecentColorChangedListener(list -> onPenRecentColorsChanged(list));
        mPenSettingLayout.setPaletteChangedListener(list -> onPenPaletteChanged(list));
        mPenSettingLayout.setPenInfoChangedListener(info -> onPenInfoChanged(info));
        mPenSettingLayout.setFavoriteButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteButtonClicked(v);
            }
        });

    }

    /**
     * Syncs the favorites both ways. Model changes reach the layout through
     * mFavoritePenInfoChangeListener, and edits made in the layout go back to the model through
     * onFavoriteDataChanged. The arguments 1, 9 and false are passed to the SDK layout as they
     * stand.
     */
    private void initFavoritePenLayout() {
        mSpenSettingFavoritePenLayout = new SpenSettingFavoritePenLayout(mContext, 1, 9, false);
        mSpenSettingFavoritePenLayout.setFavoriteList(mSettingFavoritePenData.getFavoriteList());
        mSettingFavoritePenData.registerFavoriteInfoChangeListener(mFavoritePenInfoChangeListener);

        mSpenSettingFavoritePenLayout.setOnFavoriteDataChangedListener(list -> onFavoriteDataChanged(list));
        // Only the close and add buttons act here; delete, edit-cancel and edit-done do nothing in
        // this class.
        mSpenSettingFavoritePenLayout.setOnButtonClickListener(new SpenSettingFavoritePenLayout.OnButtonClickListener() {
            @Override
            public void onDeleteButtonClick() {

            }

            @Override
            public void onEditCancelButtonClick() {

            }

            @Override
            public void onEditDoneButtonClick() {

            }

            @Override
            public void onCloseButtonClick() {
                mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAddButtonClick() {
                // Checks whether the list is full before opening the editor, so a full list shows
                // the toast without a wasted edit. addFavoritePenInfo checks again when Done is
                // pressed.
                if (!mSettingFavoritePenData.isFavoriteListFull()) {
                    mPenSettingLayout.setVisibility(View.GONE);
                    mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
                    mFavPenAddSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext,
                            mContext.getResources().getString(
                                    R.string.toolbar_list_full_favorite_pen), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        mSpenSettingFavoritePenLayout.setOnViewItemClickListener(
                spenSettingUIPenInfo -> onFavoritePenItemClicked(spenSettingUIPenInfo));
        mSpenSettingFavoritePenLayout.setPenSettingButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoritePenSettingBackClicked(v);
            }
        });
        // Reuses the main layout's params so the favorites list takes its place when the two are
        // swapped.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPenSettingLayout.getLayoutParams();
        mPenParent.addView(mSpenSettingFavoritePenLayout, layoutParams);
        mPenSettingLayout.setFavoriteListButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoritePenSettingOpenClicked(v);
            }
        });
        // Created last because it also reads mPenSettingLayout's layout params.
        initFavoritePenAddLayout();
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * initFavoritePenLayout registers it. The null check covers any callback that arrives before
     * the favorites layout is assigned.
     */
    private SettingFavoritePenData.FavoritePenInfoChangeListener mFavoritePenInfoChangeListener =
            new SettingFavoritePenData.FavoritePenInfoChangeListener() {
                @Override
                public void onFavoritePenInfoChanged(ArrayList<SpenSettingUIPenInfo> list) {
                    Log.d(TAG, "onFavoritePenInfoChanged : " + list.size());
                    if (mSpenSettingFavoritePenLayout != null) {
                        mSpenSettingFavoritePenLayout.setFavoriteList(list);
                    }
                }
            };

    /**
     * Starts from the same palette, recent colors, pen list and selected pen as the main layout.
     */
    private void initFavoritePenAddLayout() {
        mFavPenAddSettingLayout = new SpenSettingPenLayout(mContext, mPenParent, mSettingColorPaletteData.getSelectList(),
                mColorRecentData.getRecentColors(), mSettingColorPaletteData.getColorSettingInfo(), true, getPenList());
        mFavPenAddSettingLayout.setPenInfoList(mSettingPenInfoData.getSettingPenInfoList());
        mFavPenAddSettingLayout.setInfo(mSettingPenInfoData.getSettingPenInfoSelected());

        mFavPenAddSettingLayout.setPenSpuitVisibilityChangedListener(
                visibility -> onFavPenAddSpoidVisibilityChanged(visibility));

        // Reloads recent colors from the model on every show or hide, so colors added through the
        // main layout also appear here.
        mFavPenAddSettingLayout.setVisibilityChangedListener(
                (SpenPopupLayout.ViewListener) visibility -> onFavPenAddRecentColorChanged(visibility));

        mFavPenAddSettingLayout.setRecentColorChangedListener(list -> onFavPenAddRecentColorsChanged(list));

        mFavPenAddSettingLayout.setPaletteChangedListener(list -> onFavPenAddPaletteChanged(list));

        mFavPenAddSettingLayout.setViewMode(7);
        mFavPenAddSettingLayout.setHeaderVisibility(false);
        // Both action buttons close the editor and go back to the favorites list. Only Done also
        // saves the pen.
        mFavPenAddSettingLayout.addActionButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavPenAddCancelClicked(v);
            }
        });
        mFavPenAddSettingLayout.addActionButton(mContext.getResources().getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavPenAddDoneClicked(v);
            }
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPenSettingLayout.getLayoutParams();
        mPenParent.addView(mFavPenAddSettingLayout, layoutParams);

    }

    /**
     * The main popup and the favorites popup share one spot, so opening one hides the other.
     */
    private void onFavoritePenSettingOpenClicked(View view) {
        mSpenSettingFavoritePenLayout.setVisibility(View.VISIBLE);
        mPenSettingLayout.setVisibility(View.GONE);
        SamsungAnalyticsUtils.sendFavoritePenEventLog();

    }

    /**
     * Reloads the palette from the model on the way back, so the main layout shows the list as
     * last saved.
     */
    private void onFavoritePenSettingBackClicked(View view) {
        mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
        mPenSettingLayout.setVisibility(View.VISIBLE);
        mPenSettingLayout.setPalette(mSettingColorPaletteData.getSelectList());
    }

    /**
     * Applies the chosen favorite the same way a normal pen pick is applied: icon, color, writing
     * view, the main layout's info, and the saved selection.
     */
    private void onFavoritePenItemClicked(SpenSettingUIPenInfo spenSettingUIPenInfo) {
        mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
        setPenDrawable(spenSettingUIPenInfo.name);
        setSelectedColor(spenSettingUIPenInfo.color);
        mSpenView.setPenSettingInfo(spenSettingUIPenInfo);
        mPenSettingLayout.setInfo(spenSettingUIPenInfo);
        mSettingPenInfoData.setSettingPenInfo(spenSettingUIPenInfo);
    }

    /**
     * Saves edits made in the layout. The model's change listener then pushes the list back into
     * the layout.
     */
    private void onFavoriteDataChanged(List<SpenSettingUIPenInfo> data) {
        Log.d(TAG, "onFavoriteDataChanged : " + data.size());
        mSettingFavoritePenData.setFavoriteList(data);
    }

    /**
     * Updates the favorite button on every show and hide, whether or not the current pen is
     * already a favorite. On show, it closes the add layout, its picker and the favorites list, so
     * only this popup is visible. On hide, it applies the pen. A null info skips all of this.
     */
    private void onPenSettingVisibilityChanged(int visibility) {
        SpenSettingUIPenInfo penInfo = mPenSettingLayout.getInfo();
        if (penInfo != null) {
            if (mSettingFavoritePenData.isFavoriteInfoExisting(penInfo)) {
                mPenSettingLayout.setFavoriteButtonChecked(true, false);
            } else {
                mPenSettingLayout.setFavoriteButtonChecked(false, false);
            }
            if (visibility == View.VISIBLE) {
                mFavPenAddSettingLayout.hideColorSpoid();
                mFavPenAddSettingLayout.setVisibility(View.GONE);
                mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
            } else {
                // Pen setting closed: apply the chosen pen
                setPenDrawable(penInfo.name);
                setSelectedColor(penInfo.color);
                mSpenView.setPenSettingInfo(penInfo);
                mSettingPenInfoData.setSettingPenInfo(penInfo);
                SamsungAnalyticsUtils.sendPenLayoutCloseEventLog();
            }
        }
    }

    /**
     * setPenSettingInfo must run before setPenMode, because updateToolTypeAction reads the writing
     * view's current pen name to choose the write action. Picker mode is left as it is, so a color
     * being picked is not interrupted.
     */
    private void onPenInfoChanged(SpenSettingUIPenInfo spenSettingUIPenInfo) {
        if (mSettingFavoritePenData.isFavoriteInfoExisting(spenSettingUIPenInfo)) {
            mPenSettingLayout.setFavoriteButtonChecked(true, true);
        } else {
            mPenSettingLayout.setFavoriteButtonChecked(false, true);
        }
        setPenDrawable(spenSettingUIPenInfo.name);
        setSelectedColor(spenSettingUIPenInfo.color);
        mSpenView.setPenSettingInfo(spenSettingUIPenInfo);
        mSettingPenInfoData.updatePenInfoItem(spenSettingUIPenInfo);
        if (mPenMode != MODE_PICKER) {
            setPenMode(MODE_WRITE);
        }
        // Compares against the previous pen info and then stores this one as the new baseline.
        sendEditPenDataEventLog(spenSettingUIPenInfo);
    }

    /**
     * Saves the palette and copies it into the add layout. onFavPenAddPaletteChanged does the same
     * in the other direction.
     */
    private void onPenPaletteChanged(List<Integer> list) {
        mSettingColorPaletteData.setSelectList(list);
        mFavPenAddSettingLayout.setPalette(list);
    }

    private void onPenRecentColorsChanged(List<SpenHSVColor> list) {
        mColorRecentData.setRecentColors(list);
    }

    /**
     * Showing the picker switches to picker mode and sends picked colors to the main layout.
     * Hiding it saves the layout's info and goes back to write mode. The picker listener on the
     * writing view is replaced each time, so colors go to whichever layout showed its picker last.
     */
    private void onPenSpoidVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!mIsSpoidPenSet) {
                mPenSettingLayout.setColorSpoidPosition(mSpoidX, mSpoidY);
                mIsSpoidPenSet = true;
            }
            setPenMode(MODE_PICKER);
            mSpenView.setColorPickerListener(new SpenColorPickerListener() {
                @Override
                public void onColorPicked(int color, float x, float y) {
                    onPenEyedropperColorChanged(color, x, y);
                }
            });
        } else {
            SpenSettingUIPenInfo penInfo = mPenSettingLayout.getInfo();
            mSettingPenInfoData.setSettingPenInfo(penInfo);
            setPenMode(MODE_WRITE);
        }
    }

    /**
     * Works as a toggle. Removing a favorite unchecks the button. Adding checks it only if
     * addFavoritePenInfo returns true, and the register analytics event is sent either way. A null
     * info returns early.
     */
    private void onFavoriteButtonClicked(View v) {
        SpenSettingUIPenInfo penInfo = mPenSettingLayout.getInfo();
        if (penInfo == null) {
            Log.d(TAG, "penInfo is null");
            return;
        }
        if (mSettingFavoritePenData.isFavoriteInfoExisting(penInfo)) {
            mSettingFavoritePenData.removeFavoriteInfo(penInfo);
            mPenSettingLayout.setFavoriteButtonChecked(false, true);
        } else {
            boolean rc = addFavoritePenInfo(penInfo);
            mPenSettingLayout.setFavoriteButtonChecked(rc, false);
            SamsungAnalyticsUtils.sendRegisterFavoritePenEventLog();
        }
    }

    /*
     * FavPenAdd - ColorPicker - Visibility
     */
    private void onFavPenAddSpoidVisibilityChanged(int visibility) {
        // While picking, both popups are hidden so the canvas can be touched. When the picker
        // closes, only the add layout comes back; the favorites list returns through Done or
        // Cancel.
        if (visibility == View.VISIBLE) {
            if (!mIsSPoidFavoriteSet) {
                mFavPenAddSettingLayout.setColorSpoidPosition(mSpoidX, mSpoidY);
                mIsSPoidFavoriteSet = true;
            }
            setPenMode(MODE_PICKER);
            mSpenView.setColorPickerListener(new SpenColorPickerListener() {
                @Override
                public void onColorPicked(int color, float x, float y) {
                    setFavPenAddEyedropperColor(color, x, y);
                }
            });
            mFavPenAddSettingLayout.setVisibility(View.GONE);
            mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
        } else {
            mFavPenAddSettingLayout.setVisibility(View.VISIBLE);
            setPenMode(MODE_WRITE);
        }
    }


    /**
     * addFavoritePenInfo shows a toast itself on a null, duplicate or full list. The view goes
     * back to the favorites list whatever the result.
     */
    private void onFavPenAddDoneClicked(View view) {
        SpenSettingUIPenInfo penInfo = mFavPenAddSettingLayout.getInfo();
        addFavoritePenInfo(penInfo);
        mFavPenAddSettingLayout.setVisibility(View.GONE);
        mSpenSettingFavoritePenLayout.setVisibility(View.VISIBLE);
    }

    private void onFavPenAddCancelClicked(View view) {
        mFavPenAddSettingLayout.setVisibility(View.GONE);
        mSpenSettingFavoritePenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores the visibility value and refreshes recent colors on every change.
     */
    private void onFavPenAddRecentColorChanged(int visibility) {
        mFavPenAddSettingLayout.setRecentColor(mColorRecentData.getRecentColors());
    }

    private void onFavPenAddRecentColorsChanged(List<SpenHSVColor> list) {
        mColorRecentData.setRecentColors(list);
    }

    private void onFavPenAddPaletteChanged(List<Integer> list) {
        mSettingColorPaletteData.setSelectList(list);
        mPenSettingLayout.setPalette(list);
    }

    /**
     * Only the color is used; the picked coordinates are ignored.
     */
    private void setFavPenAddEyedropperColor(int color, float x, float y) {
        mFavPenAddSettingLayout.setEyedropperColor(color);
    }

    private void onPenEyedropperColorChanged(int color, float x, float y) {
        mPenSettingLayout.setEyedropperColor(color);
    }

    /**
     * Maps the pen file name to a pen drawable id and a color drawable id through
     * SettingViewDefaultInfo and passes both to the listener. Does nothing when no listener is
     * set.
     */
    private void setPenDrawable(String fileName) {
        if (mOnPenSettingChangeListener != null) {
            mOnPenSettingChangeListener.onPenChanged(
                    SettingViewDefaultInfo.getPenDrawableId(fileName),
                    SettingViewDefaultInfo.getPenColorDrawableId(fileName));
        }
    }

    private void setSelectedColor(int color) {
        if (mOnPenSettingChangeListener != null) {
            mOnPenSettingChangeListener.onColorChanged(color);
        }
    }

    public void setOnPenSettingChangeListener(OnPenSettingChangeListener listener) {
        mOnPenSettingChangeListener = listener;
    }

    /**
     * Returns false for null, for a pen already in the favorites and for a full list, and the last
     * two also show a toast. Otherwise the item is stored through replaceFavoriteInfo with a null
     * old entry, and if that succeeds the add layout is loaded with the item.
     */
    public boolean addFavoritePenInfo(SpenSettingUIPenInfo item) {
        if (item == null) {
            Log.d(TAG, "Pen Info is Null");
            return false;
        }

        if (mSettingFavoritePenData.isFavoriteInfoExisting(item)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.toolbar_already_saved_favorite_pen), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mSettingFavoritePenData.isFavoriteListFull()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.toolbar_list_full_favorite_pen), Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean res = mSettingFavoritePenData.replaceFavoriteInfo(null, item);
        if (res) {
            mFavPenAddSettingLayout.setInfo(item);
        }
        return true;
    }

    /**
     * Hides all three popups and also closes the color popup and picker on both pen layouts.
     */
    public void closeSettingLayout() {
        mPenSettingLayout.setVisibility(View.GONE);
        mFavPenAddSettingLayout.setVisibility(View.GONE);
        mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
        setColorSettingPopupVisible(false, false);
        setColorPickerVisible(false, false);
    }

    /**
     * Returns window coordinates as x at index 0 and y at index 1.
     */
    public int[] getDrawSettingLocation() {
        int[] location = new int[2];
        mPenSettingLayout.getLocationInWindow(location);
        return location;
    }

    public int getPenMode() {
        return mPenMode;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs for both sizes, so the layout's natural height is
     * returned even while it is hidden.
     */
    public int getSettingHeight() {
        mPenSettingLayout.measure(0, 0);
        return mPenSettingLayout.getMeasuredHeight();
    }

    public boolean isFavPenAddColorPickerVisible() {
        return mFavPenAddSettingLayout.isColorSpoidVisible();
    }

    public boolean isFavPenAddColorSettingPopupVisible() {
        return mFavPenAddSettingLayout.isColorSettingPopupVisible();
    }

    public boolean isFavoritePenAddVisible() {
        return mFavPenAddSettingLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isFavoritePenSettingVisible() {
        return mSpenSettingFavoritePenLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isPenColorPickerVisible() {
        return mPenSettingLayout.isColorSpoidVisible();
    }

    public boolean isPenColorSettingPopupVisible() {
        return mPenSettingLayout.isColorSettingPopupVisible();
    }

    public boolean isSettingVisible() {
        return mPenSettingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Touches outside close every popup except in picker mode, where canvas touches are used to
     * pick a color. In write mode, each such touch also adds the current pen's HSV color to the
     * recent colors.
     */
    public void onTouchOutsideSetting() {
        if (mPenSettingLayout.getVisibility() == View.VISIBLE
                || mFavPenAddSettingLayout.getVisibility() == View.VISIBLE
                || mSpenSettingFavoritePenLayout.getVisibility() == View.VISIBLE) {
            if (mPenMode != MODE_PICKER) {
                mPenSettingLayout.setVisibility(View.GONE);
                mFavPenAddSettingLayout.setVisibility(View.GONE);
                mSpenSettingFavoritePenLayout.setVisibility(View.GONE);
            }
        }
        if (mPenMode == MODE_WRITE) {
            if (mPenSettingLayout.getInfo() != null) {
                mPenSettingLayout.addRecentColor(mPenSettingLayout.getInfo().hsv);
            }
        }
    }

    /**
     * Updates only the main layout from the saved selection; the writing view and the listener are
     * left unchanged.
     */
    public void refreshPenInfo() {
        if (mPenSettingLayout != null && mSettingPenInfoData != null) {
            SpenSettingUIPenInfo penInfo = mSettingPenInfoData.getSettingPenInfoSelected();
            mPenSettingLayout.setInfo(penInfo);
        }
    }

    public void sendSelectedPenEventLog() {
        SamsungAnalyticsUtils.sendEditSelectPenEventLog(mSettingPenInfoData.getSettingPenInfoSelected().name);
    }

    /**
     * Showing affects only the chosen layout. Hiding always affects both, whatever isFavPenAdd is.
     */
    public void setColorPickerVisible(boolean visible, boolean isFavPenAdd) {
        if (visible) {
            if (isFavPenAdd) {
                mFavPenAddSettingLayout.showColorSpoid();
            } else {
                mPenSettingLayout.showColorSpoid();
            }
        } else {
            mPenSettingLayout.hideColorSpoid();
            mFavPenAddSettingLayout.hideColorSpoid();
        }
    }

    /**
     * Same pattern as setColorPickerVisible: show one layout's color popup, or close both.
     */
    public void setColorSettingPopupVisible(boolean visible, boolean isFavPenAdd) {
        if (visible) {
            if (isFavPenAdd) {
                mFavPenAddSettingLayout.showColorSettingPopup();
            } else {
                mPenSettingLayout.showColorSettingPopup();
            }
        } else {
            mPenSettingLayout.closeColorSettingPopup();
            mFavPenAddSettingLayout.closeColorSettingPopup();
        }
    }

    public void setFavoriteAddSettingVisible(boolean visible) {
        mFavPenAddSettingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFavoriteSettingVisible(boolean visible) {
        mSpenSettingFavoritePenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFingerGesture(boolean enable) {
        mIsFingerGestureEnabled = enable;
    }

    /**
     * Saves the mode and applies its actions to the writing view straight away.
     */
    public void setPenMode(int mode) {
        mPenMode = mode;
        updateToolTypeAction(mPenMode);
    }

    /**
     * Multi-window mode always uses portrait. The Context cast throws if the host's Context is not
     * an Activity.
     */
    public void setPenSettingOrientation(int orientation) {
        if (((Activity) mContext).isInMultiWindowMode()) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        mPenSettingLayout.setLayoutOrientation(orientation);
        mFavPenAddSettingLayout.setLayoutOrientation(orientation);
        mSpenSettingFavoritePenLayout.setLayoutOrientation(orientation);
    }

    /**
     * All three popups are placed at the same y, just below a toolbar of the given height.
     */
    public void setSettingLayoutPosition(float toolbarHeight) {
        mPenSettingLayout.setY(toolbarHeight);
        mFavPenAddSettingLayout.setY(toolbarHeight);
        mSpenSettingFavoritePenLayout.setY(toolbarHeight);
    }

    /**
     * Reloads the saved palette every time the popup is shown.
     */
    public void setSettingVisible(boolean visible) {
        mPenSettingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mPenSettingLayout.setPalette(mSettingColorPaletteData.getSelectList());
        }
    }

    /**
     * Runs once per motion event. Example: the button goes down, the flag changes from false to
     * true, and in write mode the actions switch to cutter. Move events while it stays down do
     * nothing. On release the flag goes back to false and the write actions return. mPenMode is
     * never changed, so in cutter or picker mode only the flag is updated.
     */
    public void updateSpenToolType(MotionEvent event) {

        if (event.isButtonPressed(MotionEvent.BUTTON_STYLUS_PRIMARY)) {
            if (!mIsPenButtonPressed) {
                mIsPenButtonPressed = true;
                if (mPenMode == MODE_WRITE) {
                    updateToolTypeAction(MODE_CUTTER);
                    Log.i(TAG, "InputMode is MODE_WRITE, updateToolTypeAction to MODE_CUTTER" +
                            ", action is : " + event.getAction());
                }
            }

        } else if (!event.isButtonPressed(MotionEvent.BUTTON_STYLUS_PRIMARY)) {
            if (mIsPenButtonPressed) {
                mIsPenButtonPressed = false;
                if (mPenMode == MODE_WRITE) {
                    updateToolTypeAction(MODE_WRITE);
                    Log.i(TAG, "InputMode is MODE_WRITE, updateToolTypeAction to MODE_WRITE" +
                            ", action is : " + event.getAction());
                }
            }
        }
    }

    /**
     * Example: spoidY 500 with a height of 60 and no dock gives 440; with a dock it stays 500. The
     * value is used only when a picker is first shown.
     */
    public void updateSpoidLocation(int spoidX, int spoidY, boolean hasDock) {
        mSpoidX = spoidX;
        mSpoidY = spoidY - (hasDock ? 0 : mSpoidHeight);
    }

    /**
     * Tool type 0 always gets action 1. Tool types 1, 2, 3 and 6 get the action for the mode,
     * except that picker mode gives type 6 the value 8 instead of 9. For a mode outside the three
     * constants, only type 0 is set.
     */
    public void updateToolTypeAction(int mode) {
        if (mSpenView == null) {
            return;
        }
        final int action;
        mSpenView.setToolTypeAction(0, 1);
        // Tool type 1 keeps action 1 while finger gestures are enabled
        switch (mode) {
            case MODE_WRITE:
                // Depends on the writing view's pen info already holding the pen just chosen. Pen
                // names containing MosaicPen get 5; all others get 2.
                if (mSpenView.getPenSettingInfo().name.contains("MosaicPen")) {
                    action = 5;
                } else {
                    action = 2;
                }
                mSpenView.setToolTypeAction(1, mIsFingerGestureEnabled ? 1 : action);
                mSpenView.setToolTypeAction(2, action);
                mSpenView.setToolTypeAction(3, action);
                mSpenView.setToolTypeAction(6, action);
                break;
            case MODE_CUTTER:
                action = 8;
                mSpenView.setToolTypeAction(1, mIsFingerGestureEnabled ? 1 : action);
                mSpenView.setToolTypeAction(2, action);
                mSpenView.setToolTypeAction(3, action);
                mSpenView.setToolTypeAction(6, action);
                break;
            case MODE_PICKER:
                action = 9;
                mSpenView.setToolTypeAction(1, mIsFingerGestureEnabled ? 1 : action);
                mSpenView.setToolTypeAction(2, action);
                mSpenView.setToolTypeAction(3, action);
                mSpenView.setToolTypeAction(6, 8);
                break;
            default:
                break;
        }
    }

    /**
     * Each field is checked on its own, so one edit can send several events. Example: changing
     * only the color from red to blue sends the color event and the eyedropper event, which is
     * flagged true when the mode is not write.
     */
    private void sendEditPenDataEventLog(SpenSettingUIPenInfo spenSettingUIPenInfo) {
        if (mCurrentSpenSettingUIPenInfo != null) {
            if (!mCurrentSpenSettingUIPenInfo.name.equals(spenSettingUIPenInfo.name)) {
                SamsungAnalyticsUtils.sendEditSelectPenEventLog(spenSettingUIPenInfo.name);
            }

            if (mCurrentSpenSettingUIPenInfo.color != spenSettingUIPenInfo.color) {
                SamsungAnalyticsUtils.sendEditPenColorEventLog();
                SamsungAnalyticsUtils.sendRecentEyeDropperEventLog(mPenMode != MODE_WRITE);
            }

            if (mCurrentSpenSettingUIPenInfo.sizeLevel != spenSettingUIPenInfo.sizeLevel) {
                SamsungAnalyticsUtils.sendEditPenSizeEventLog(spenSettingUIPenInfo.sizeLevel);
            }
        }
        mCurrentSpenSettingUIPenInfo = spenSettingUIPenInfo;
    }

    /**
     * Gets the callbacks from setPenDrawable and setSelectedColor whenever a pen or color is
     * applied.
     */
    public interface OnPenSettingChangeListener {
        void onColorChanged(int color);
        void onPenChanged(int penDrawableId, int penColorDrawableId);
    }
}
