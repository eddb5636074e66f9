/*
 * Log item for the moment work is handed to the server and the preprocessing time before it. Both
 * arguments are boxed longs: an epoch-millisecond timestamp and a duration in ms. The timestamp is
 * also kept raw for getToServerTimeRaw.
 */
package com.samsung.android.lvmmanager.utils.logger;

import java.util.Date;

public class LogLvmToServerTime extends LogItemTemplate {
  private static final String TAG = "LogLvmToServerTime";
  private static final int PARAMS_CNT = 2;

  private String toServerTime;
  private String preProcessingDuration;
  private long toServerTimeRaw;

  @Override
  public String getFormat() {
    return "Lvm Manager to Server Time: %s Duration: %s ms";
  }

  public long getToServerTimeRaw() {
    return this.toServerTimeRaw;
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.toServerTime, this.preProcessingDuration};
  }

  @Override
  public void interpretParams(Object... params) {
    // Fields are assigned in order, so a non-Long second argument throws only after the timestamp
    // fields are already updated.
    this.toServerTimeRaw = (long) params[0];
    this.toServerTime = dateFormat.format(new Date((long) params[0]));
    this.preProcessingDuration = numberFormat.format((long) params[1]);
  }
}
