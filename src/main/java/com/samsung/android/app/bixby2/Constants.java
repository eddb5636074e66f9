/*
 * String constants for the action code. BixbyResponse holds the result values and JSON keys used
 * to build replies. BixbyActions holds the action names used both to register handlers and to
 * dispatch in the manager's switch.
 */
package com.samsung.android.app.bixby2;

public class Constants {
    public static class BixbyResponse {
        /**
         * Values placed under the result key. In the shown code true, false and disable are used
         * only by the status action, while success and failure are used by the others.
         */
        public static final String RESULT_SUCCESS = "success";
        public static final String RESULT_FAIL = "failure";
        public static final String RESULT_DISABLE = "disable";
        public static final String RESULT_FALSE = "false";
        public static final String RESULT_TRUE = "true";
        public static final String RESULT = "result";
        public static final String DESCRIPTION = "description";
        public static final String NOT_SUPPORTED = "NotSupported";
        public static final String NO_VALID_URI = "NoValidUri";

        public static final String CONTENTS = "contents";
        public static final String CAPTURE_IMAGES = "captureImages";
    }

    public static class BixbyActions {
        /**
         * These names are both the keys registered with the SDK and the case labels in setAction,
         * so changing one here changes both.
         */
        public static final String ACTION_START_SCREEN_RECORDER = "StartScreenRecorder";
        public static final String ACTION_STOP_SCREEN_RECORDER = "StopScreenRecorder";
        public static final String ACTION_SCREEN_RECORDER_STATUS = "ScreenRecorderStatus";
        public static final String ACTION_GET_CAPTURE_IMAGES = "GetCaptureImages";

        public static final String TYPE_SMARTSELECT_PREVIEW = "smartselect_preview";
    }

}
