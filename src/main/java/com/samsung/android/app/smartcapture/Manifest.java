/*
 * Holds permission names as string constants in a nested class, so code can refer to them by field
 * instead of repeating the literal.
 */
package com.samsung.android.app.smartcapture;

public final class Manifest {
    /**
     * The lowercase class name lets references read Manifest.permission.NAME, matching the shape
     * of the platform's own permission constants.
     */
    public static final class permission {
        public static final String ACCESS_FLASH_ANNOTATE = "com.sec.android.app.permission.ACCESS_FLASH_ANNOTATE";
        public static final String ACCESS_FLASH_ANNOTATE_SERVICE = "com.sec.android.app.permission.ACCESS_FLASH_ANNOTATE_SERVICE";
        public static final String ACCESS_REMOTE_SVC = "com.samsung.android.app.scrollcapture.permission.ACCESS_REMOTE_SVC";
        public static final String ACCESS_SINGLE_SCREENSHOT_SVC = "com.samsung.android.app.scrollcapture.permission.ACCESS_SINGLE_SCREENSHOT_SVC";
        public static final String ACCESS_SMARTCLIP = "com.sec.android.app.smartclipservice.permission.ACCESS_SMARTCLIP";
        public static final String SEND_EXECUTION_RESULT = "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT";

        /**
         * Unlike the constants above, this name sits under the smartcapture package prefix.
         */
        public static final String SMART_SELECT_CROP_MODE_FINISHED_PERMISSION =
                "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION";
    }
}
