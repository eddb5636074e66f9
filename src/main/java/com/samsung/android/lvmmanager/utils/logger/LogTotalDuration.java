/*
 * Log item for total elapsed time. It takes one boxed long of milliseconds rendered with US
 * grouping, so 12345 prints as "Total Time: 12,345 ms".
 */
package com.samsung.android.lvmmanager.utils.logger;

public class LogTotalDuration extends LogItemTemplate {
  private static final String TAG = "LogTotalDuration";
  private static final int PARAMS_CNT = 1;

  private String time;

  @Override
  public String getFormat() {
    return "Total Time: %s ms";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.time};
  }

  @Override
  public void interpretParams(Object... params) {
    this.time = numberFormat.format((long) params[0]);
  }
}
