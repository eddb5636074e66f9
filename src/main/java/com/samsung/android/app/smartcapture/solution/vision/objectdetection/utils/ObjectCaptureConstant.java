/*
 * Integer codes for object-capture actions (copy, share, save as sticker, save as image, edit,
 * select all) and for two three-state touch-handling flows, plus the authority string for the file
 * provider.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.utils;

public interface ObjectCaptureConstant {

    String OBJECT_CAPTURE_FILE_PROVIDER_AUTH = "com.samsung.android.app.smartcapture.fileprovider";

    int OBJECT_CAPTURE_ORDER_COPY = 0;
    int OBJECT_CAPTURE_ORDER_SHARE = 1;
    int OBJECT_CAPTURE_ORDER_SAVE_AS_STICKER = 2;
    int OBJECT_CAPTURE_ORDER_SAVE_AS_IMAGE = 3;
    int OBJECT_CAPTURE_ORDER_EDIT = 4;
    int OBJECT_CAPTURE_ORDER_SELECT_ALL = 5;

    /**
     * Prevent and store codes each run 0, 1, 2, so a value from one group also matches a value in
     * the other.
     */
    int PREVENT_TOUCH_EVENT_NONE = 0;
    int PREVENT_TOUCH_EVENT_PREVENT = 1;
    int PREVENT_TOUCH_EVENT_DONE = 2;

    int STORE_TOUCH_EVENT_NONE = 0;
    int STORE_TOUCH_EVENT_STORE = 1;
    int STORE_TOUCH_EVENT_SEND = 2;
}
