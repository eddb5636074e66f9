/*
 * Log item for task submission time. It takes one boxed long epoch-millisecond value, kept raw for
 * getTimeRaw and formatted as a date string for printing.
 */
package com.samsung.android.lvmmanager.utils.logger;

import java.util.Date;

public class LogSubmissionTime extends LogItemTemplate {
  private static final String TAG = "LogSubmissionTime";
  private static final int PARAMS_CNT = 1;

  private String time;
  private long timeRaw;

  @Override
  public String getFormat() {
    return "Task Submission Time: %s";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.time};
  }

  /**
   * Returns 0 until setParams has succeeded.
   */
  public long getTimeRaw() {
    return timeRaw;
  }

  @Override
  public void interpretParams(Object... params) {
    this.timeRaw = (long) params[0];
    this.time = dateFormat.format(new Date((long) params[0]));
  }
}
