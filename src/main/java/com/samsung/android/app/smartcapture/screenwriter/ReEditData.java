/*
 * Holds the values needed to reopen an image for re-editing and serializes them as one JSON string
 * whose keys match the field names.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReEditData {

    public static final String TAG = ReEditData.class.getSimpleName();

    public String sepVersion;

    public String originalPath;
    public String clipInfoValue;

    public boolean isNotReEdit;

    public ReEditData() {

    }

    /**
     * A null field is left out, because JSONObject.put with a null value removes the key. Unlike
     * ClipInfo, this returns null rather than a partial string if put throws.
     */
    public String convertToString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("originalPath", originalPath);
            jsonObject.put("clipInfoValue", clipInfoValue);
            jsonObject.put("isNotReEdit", isNotReEdit);
            jsonObject.put("sepVersion", sepVersion);

            return jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }
}
