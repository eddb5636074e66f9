/*
 * Log item for three millisecond values: network latency, upload and download. Each is passed as a
 * Long and stored as US-grouped text, so 1500 prints as "1,500". These match the three fields of
 * LogServerLog.NetworkLatency.
 */
package com.samsung.android.lvmmanager.utils.logger;

public class LogNetworkLatency extends LogItemTemplate {
    private static final String TAG = "LogNetworkLatency";
    private static final int PARAMS_CNT = 3;

    private String networkLatency;
    private String upload;
    private String download;

    @Override
    public String getFormat() {
        return "Network Latency: %s ms, Upload : %s ms, Download : %s ms";
    }

    @Override
    public int getParamCount() {
        return PARAMS_CNT;
    }

    @Override
    public Object[] getParams() {
        return new Object[]{networkLatency, upload, download};
    }

    @Override
    public void interpretParams(Object... params) {
        // Assignment goes in order, so a bad type in a later argument leaves the earlier fields
        // already changed.
        networkLatency = numberFormat.format(((Long) params[0]).longValue());
        upload = numberFormat.format(((Long) params[1]).longValue());
        download = numberFormat.format(((Long) params[2]).longValue());
    }
}
