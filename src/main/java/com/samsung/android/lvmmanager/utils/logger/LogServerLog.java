/*
 * Log item that keeps a server's JSON log string and reads two durations from it under the keys
 * scsServerLatency and dataReceivedElapsedTime. It is hidden by default, so build prints nothing
 * until setVisibility(true) is called. getNetworkLatency combines the parsed values with totals
 * supplied by the caller to split the remaining time into upload and download. Its results
 * therefore depend on setParams having parsed a log first.
 */
package com.samsung.android.lvmmanager.utils.logger;

import com.samsung.android.lvmmanager.utils.JSONUtil;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;

import org.json.JSONObject;

public class LogServerLog extends LogItemTemplate {
  private static final String TAG = "LogServerLog";
  private static final int PARAMS_CNT = 1;
  private String serverLog;
  private long serverExecutionDuration;
  private long serverUploadDuration;

  public LogServerLog() {
    super();
    // Overrides the base default of true, so the raw server log stays out of printed output unless
    // it is enabled.
    this.visible = false;
  }

  private void parseLog(String jsonString) {
    // Null or empty input leaves both durations at their previous values, which are zero for a new
    // item.
    if (StringUtil.isNullOrEmpty(jsonString)) {
      LogFilter.i(TAG, "@parseLog, server log is null or empty");
      return;
    }

    JSONObject jsonLog = JSONUtil.getJsonObject(jsonString);
    this.serverExecutionDuration = JSONUtil.getLongFromJson(jsonLog, "scsServerLatency");
    this.serverUploadDuration = JSONUtil.getLongFromJson(jsonLog, "dataReceivedElapsedTime");
  }

  public long getServerExecutionDuration() {
    return serverExecutionDuration;
  }

  /**
   * Example: end-to-end 1000, preprocessing 200, server execution 300 and upload 150 give a
   * network latency of 1000-200-300 = 500 and a download of 500-150 = 350. Results can be negative
   * if the inputs do not add up.
   */
  public NetworkLatency getNetworkLatency(long endToEndDuration, long preProcessDuration) {
    long nwLatency = endToEndDuration - preProcessDuration - serverExecutionDuration;
    return new NetworkLatency(nwLatency, serverUploadDuration, nwLatency - serverUploadDuration);
  }

  @Override
  public String getFormat() {
    return "Server log:" + System.lineSeparator() + " %s";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.serverLog};
  }

  @Override
  public void interpretParams(Object... params) {
    this.serverLog = (String) params[0];
    // The raw string is stored before parsing, so it is still printed even when parsing yields
    // nothing.
    parseLog(this.serverLog);
  }

  /**
   * Non-static inner class, so each instance keeps a reference to the LogServerLog that created
   * it. Its fields are public and mutable.
   */
  public class NetworkLatency {
      public long networkLatency;
      public long uploadDuration;
      public long downloadDuration;

      public NetworkLatency (long networkLatency, long uploadDuration, long downloadDuration){
          this.networkLatency = networkLatency;
          this.uploadDuration = uploadDuration;
          this.downloadDuration = downloadDuration;
      }
  }
}
