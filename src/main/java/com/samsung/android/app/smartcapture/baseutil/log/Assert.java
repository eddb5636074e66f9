/*
 * Checks conditions and reports each failure by logging it and building an
 * AssertionFailedException. The exception is thrown only when the ro.build.type property reads
 * eng, so on other builds execution continues past the failed check. The build type is read lazily
 * on the first failure, unless init was called before.
 */
package com.samsung.android.app.smartcapture.baseutil.log;

import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;

public class Assert {
    private static final String TAG = Assert.class.getSimpleName();

    /**
     * Set by init and read only after mIsInitialized is true, so a failure before init checks the
     * property at that moment.
     */
    private static boolean mIsEngMode = false;
    private static boolean mIsInitialized = false;

    public static void e(boolean condition) {
        e(condition, null);
    }

    public static void fail() {
        e(false);
    }

    public static void e(boolean condition, String message) {
        if (!condition) {
            assertionFailed(message);
        }
    }

    public static void fail(String message) {
        e(false, message);
    }


    /**
     * Every failing check ends here, including notNull; a null message becomes an empty exception
     * message so the exception never carries null.
     */
    private static void assertionFailed(String message) {
        if (!mIsInitialized) {
            init();
        }

        if (message == null) {
            Log.e(TAG, "Assertion failed");
            message = "";
        } else {
            Log.e(TAG, "Assertion failed : " + message);
        }

        AssertionFailedException e = new AssertionFailedException(message);
        Log.e(TAG, e.toString());
        // On non-eng builds the exception is only logged, and the caller carries on after the
        // failed check.
        if (mIsEngMode) {
            throw e;
        }
    }

    public static void init() {
        mIsEngMode = "eng"
                .equals(SemSystemPropertiesWrapper.get("ro.build.type"));
        Log.d(TAG, "init : Eng=" + mIsEngMode);
        mIsInitialized = true;
    }

    @SuppressWarnings("serial")
    public static class AssertionFailedException extends RuntimeException {
        public AssertionFailedException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static void notNull(Object object) {
        if (object == null) {
            Assert.assertionFailed("The object is null!");
        }
    }
}
