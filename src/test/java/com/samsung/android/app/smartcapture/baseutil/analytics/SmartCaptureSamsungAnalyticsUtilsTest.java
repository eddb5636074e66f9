package com.samsung.android.app.smartcapture.baseutil.analytics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An event logged with a detail reaches the tracker even when it has no detail to give. */
@RunWith(RobolectricTestRunner.class)
public class SmartCaptureSamsungAnalyticsUtilsTest {
    @Test
    public void eventWithoutDetailIsStillSent() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3704", null);

        assertTrue(ShadowLog.getLogsForTag("SamsungAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("sendLog") && log.msg.contains("en=3704")));
    }
}
