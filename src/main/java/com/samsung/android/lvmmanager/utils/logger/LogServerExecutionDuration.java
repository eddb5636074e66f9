/*
 * Log item for server-side execution time. It takes one boxed long of milliseconds, stored as
 * US-grouped text, so 2048 prints as "Server Execution Duration: 2,048 ms".
 */
package com.samsung.android.lvmmanager.utils.logger;

public class LogServerExecutionDuration extends LogItemTemplate {
  private static final String TAG = "LogServerExecutionDuration";
  private static final int PARAMS_CNT = 1;

  private String duration;

  @Override
  public String getFormat() {
    return "Server Execution Duration: %s ms";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.duration};
  }

  @Override
  public void interpretParams(Object... params) {
    this.duration = numberFormat.format((long) params[0]);
  }
}
