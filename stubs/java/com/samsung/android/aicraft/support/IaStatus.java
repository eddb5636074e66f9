// Stand-in for the device's AI craft analytics service: whether the service takes logs.
package com.samsung.android.aicraft.support;

public enum IaStatus {
    AVAILABLE,
    UNAVAILABLE
}
