/*
 * Wraps the insets info object that an OnComputeInternalInsetsListener proxy receives. The
 * constructor loads the hidden class once and reads its TOUCHABLE_INSETS_REGION constant. Each
 * other method takes the info object and either reads one named field through ReflectionUtils or
 * calls setTouchableInsets on it. A caller can empty both insets, edit the returned Region, then
 * pass TOUCHABLE_INSETS_REGION to setTouchableInsets so that the region bounds touches.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.graphics.Rect;
import android.graphics.Region;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * The hidden ViewTreeObserver.InternalInsetsInfo that an insets listener fills in: its content and
 * visible insets, its touchable region and which of them bounds the touchable area. A failed
 * access is logged; getTouchableRegion then gives null.
 */
public class ViewTreeObserverInternalInsetsInfoReflection extends AbstractBaseReflection {
    private static final String TAG = ViewTreeObserverInternalInsetsInfoReflection.class.getSimpleName();

    /** Touches land only inside the touchable region. */
    public int TOUCHABLE_INSETS_REGION;

    public ViewTreeObserverInternalInsetsInfoReflection() {
        loadReflection();
        try {
            // If this read fails, the field keeps its default of 0, and a caller passing it to
            // setTouchableInsets then passes 0.
            TOUCHABLE_INSETS_REGION = (int) ReflectionUtils.getStaticObjectField(mBaseClass, "TOUCHABLE_INSETS_REGION");
        } catch (Exception e) {
            Log.e(TAG, "TOUCHABLE_INSETS_REGION : " + e);
        }
    }

    @Override
    public String getBaseClassName() {
        return "android.view.ViewTreeObserver$InternalInsetsInfo";
    }

    public void contentInsetsSetEmpty(Object info) {
        Rect insets = (Rect) getField(info, "contentInsets");
        // A null info or a failed read gives null from getField, and then nothing is cleared.
        if (insets != null) {
            insets.setEmpty();
        }
    }

    public void visibleInsetsSetEmpty(Object info) {
        Rect insets = (Rect) getField(info, "visibleInsets");
        if (insets != null) {
            insets.setEmpty();
        }
    }

    public Region getTouchableRegion(Object info) {
        return (Region) getField(info, "touchableRegion");
    }

    public void setTouchableInsets(Object info, int value) {
        try {
            // The int is boxed into the argument array and matched against the int parameter type.
            invokeNormalMethod(info, "setTouchableInsets", new Class<?>[]{int.class}, new Object[]{value});
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "setTouchableInsets : " + e);
        }
    }

    private Object getField(Object info, String name) {
        try {
            return ReflectionUtils.getObjectField(mBaseClass, info, name);
        } catch (Exception e) {
            Log.e(TAG, name + " : " + e);
            return null;
        }
    }
}
