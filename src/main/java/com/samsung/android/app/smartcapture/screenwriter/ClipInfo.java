/*
 * Records where a selected area sits within a clip, as values normalized to the clip size, and
 * serializes them as a JSON string.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.graphics.RectF;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipInfo {

    public static final String TAG = ClipInfo.class.getSimpleName();
    private final float mCenterX;
    private final float mCenterY;
    private final float mWidth;
    private final float mHeight;

    /**
     * Width and height are viewport size over clip size, and the centre is the selection centre
     * over clip size. A 540x960 viewport in a 1080x1920 clip gives 0.5 and 0.5, and a selection
     * centred at (270, 480) gives 0.25 and 0.25. A zero clip size gives infinity or NaN.
     */
    public ClipInfo(float clipWidth, float clipHeight, float viewPortWidth, float viewPortHeight, RectF selectedRect) {
        mWidth = viewPortWidth / clipWidth;
        mHeight = viewPortHeight / clipHeight;
        mCenterX = selectedRect.centerX() / clipWidth;
        mCenterY = selectedRect.centerY() / clipHeight;
    }

    public String convertToString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mCenterX", mCenterX);
            jsonObject.put("mCenterY", mCenterY);
            jsonObject.put("mWidth", mWidth);
            jsonObject.put("mHeight", mHeight);
            return jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return jsonObject.toString();
    }
}
