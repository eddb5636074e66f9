// Stand-in for the device's AI craft analytics service client: this host has no such service, so
// it reports itself unavailable, enables no feature and drops what is sent.
package com.samsung.android.aicraft.support;

import android.content.Context;

public class IntelligentAnalyticsHelper {

    public IntelligentAnalyticsHelper(Context context) {
    }

    public IaStatus getStatus() {
        return IaStatus.UNAVAILABLE;
    }

    public boolean isEnabled(String feature) {
        return false;
    }

    public void sendUnstableToProvider(IaLog log) {
    }
}
