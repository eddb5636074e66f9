/*
 * Holds shared string constants: two String.format name patterns with two placeholders each, a log
 * tag prefix and a package name.
 */
package com.samsung.android.app;

public class SmartCaptureConstants {

    public static final String SMARTSELECT_IMAGE_NAME_FORMAT = "SmartSelect_%s_%s";
    public static final String SCREENSHOT_IMAGE_NAME_FORMAT = "Screenshot_%s_%s";

    public static final String LOG_TAG_PREFIX = "[SmartCapture]_";

    public static final String VISION_INTELLIGENCE_PACKAGE_NAME = "com.samsung.android.visionintelligence";
}
