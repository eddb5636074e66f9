/*
 * Appends each service that Device.runningServices reports to Robolectric's list of running
 * services, then trims the result to the requested count.
 */
package com.samsung.android.app.smartcapture;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's activity manager as Robolectric plays it, listing the running services as the
 * device does: besides those set as started, each of the app's services that runs because a start
 * or a binding created it, until it is destroyed (Robolectric lists only what was set).
 */
@Implements(ActivityManager.class)
public class ShadowRunningServicesActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(super.getRunningServices(maxNum));
        for (ActivityManager.RunningServiceInfo bound : Device.runningServices()) {
            // Entries are deduplicated by component, so an entry already set in Robolectric wins
            // over Device's.
            if (running.stream().noneMatch(info -> info.service.equals(bound.service))) running.add(bound);
        }
        // Robolectric's entries come first, so Device's are the first to be cut when the list is
        // longer than maxNum.
        return running.subList(0, Math.min(maxNum, running.size()));
    }
}
