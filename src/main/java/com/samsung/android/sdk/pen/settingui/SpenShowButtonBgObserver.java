/*
 * Keeps button backgrounds in step with the system "show_button_background" setting. The
 * constructor reads the setting once. Only if it is on does it create four parallel lists and
 * register itself for changes to that setting. addButtonBackground records a view with its image
 * path and colors and styles it at once; onChange restyles every recorded view; close unbinds
 * their drawables, drops the lists and unregisters.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.samsung.android.sdk.pen.util.SPenUtilImage;

import java.util.ArrayList;

class SpenShowButtonBgObserver extends ContentObserver {
    private ArrayList<View> mViewList;
    private ArrayList<String> mImagePathList;
    private ArrayList<Integer> mOnColorList;
    private ArrayList<Integer> mOffColorList;
    /**
     * Holds the setting's value from construction only and is never updated. If the setting was
     * off then, nothing is tracked and turning it on later does not change this instance.
     */
    private boolean SHOW_BTN_BG = false;
    private ContentResolver mContentResolver;
    private final SPenUtilImage mImageUtil;
    private static final int mSdkVersion = Build.VERSION.SDK_INT;

    public SpenShowButtonBgObserver(Context context, SPenUtilImage image) {
        super(new Handler());
        mImageUtil = image;

        if(mSdkVersion >= 21){
            // If the Settings lookup throws NoClassDefFoundError, the flag stays false and the
            // observer tracks nothing.
            try{
                SHOW_BTN_BG = (Settings.System.getInt(context.getContentResolver(),
                        "show_button_background", 0) != 0);
            }catch (NoClassDefFoundError e){
                e.printStackTrace();
            }
        }

        // The lists and resolver exist only when the flag is true, and the other methods check the
        // flag before using them.
        if(SHOW_BTN_BG){
            mViewList = new ArrayList<View>();
            mImagePathList = new ArrayList<String>();
            mOnColorList = new ArrayList<Integer>();
            mOffColorList = new ArrayList<Integer>();

            mContentResolver = context.getContentResolver();
            mContentResolver.registerContentObserver(Settings.System.getUriFor("show_button_background"), false, this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The lists are parallel: index i of each holds the data for the same view. The null check
        // covers changes delivered after close has dropped the lists.
        if(mViewList != null) {
            for (int i = 0; i < mViewList.size(); i++)
                setButtonBackground(mViewList.get(i), mImagePathList.get(i),
                        mOnColorList.get(i), mOffColorList.get(i));
        }
    }

    /**
     * Reads the setting live on every call. If it is on, the ripple gets the image from imagePath
     * as content with onColor; if it is off, the ripple has no content and uses offColor. When
     * SHOW_BTN_BG is false, mContentResolver is null, but && short-circuits before getInt so the
     * resolver is never used.
     */
    public void setButtonBackground(View v, String imagePath,
                                           int onColor, int offColor) {
        if(mSdkVersion > 19){
            if(SHOW_BTN_BG &&
                    (Settings.System.getInt(mContentResolver, "show_button_background", 0) > 0))
                v.setBackground(new RippleDrawable(
                        mImageUtil.getColorStateList(onColor),
                        mImageUtil.setDrawableImg(imagePath), null));
            else
                v.setBackground(new RippleDrawable(
                        mImageUtil.getColorStateList(offColor),
                        null, null));
        }
    }

    public void addButtonBackground(View v, String imagePath,
                                    int onColor, int offColor) {
        // Untracked views are styled once here and never restyled on later setting changes.
        if(SHOW_BTN_BG) {
            mViewList.add(v);
            mImagePathList.add(imagePath);
            mOnColorList.add(onColor);
            mOffColorList.add(offColor);
        }

        setButtonBackground(v, imagePath, onColor, offColor);
    }

    /**
     * Does nothing when the flag is false.
     */
    public void close() {
        if(SHOW_BTN_BG) {
            for(int i = 0; i < mViewList.size(); i++) {
                View v = mViewList.get(i);
                mImageUtil.unbindDrawables(v);
            }

            mViewList.clear();
            mImagePathList.clear();
            mOnColorList.clear();
            mOffColorList.clear();

            mViewList = null;
            mImagePathList = null;
            mOnColorList = null;
            mOffColorList = null;

            // After unregistering, onChange is no longer delivered for this setting.
            mContentResolver.unregisterContentObserver(this);
            mContentResolver = null;
        }
    }
}
