/*
 * Log item pairing an epoch-millisecond timestamp, formatted with the inherited date pattern, with
 * a duration in ms formatted with US grouping. Both arguments must be boxed longs.
 */
package com.samsung.android.lvmmanager.utils.logger;

import java.util.Date;

public class LogPostProcDuration extends LogItemTemplate {
  private static final String TAG = "LogPostProcDuration";
  private static final int PARAMS_CNT = 2;

  private String toAppTime;
  private String duration;

  @Override
  public String getFormat() {
    return "Lvm Manager to App Time: %s Duration: %s ms";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.toAppTime, this.duration};
  }

  @Override
  public void interpretParams(Object... params) {
    // If the second cast fails, toAppTime has already been replaced while duration keeps its old
    // value.
    this.toAppTime = dateFormat.format(new Date((long) params[0]));
    this.duration = numberFormat.format((long) params[1]);
  }
}
