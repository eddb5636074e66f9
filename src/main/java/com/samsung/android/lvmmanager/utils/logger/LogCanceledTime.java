/*
 * Log item recording when a task was canceled. Its single argument is an epoch-millisecond value,
 * which interpretParams turns into text with the inherited date pattern.
 */
package com.samsung.android.lvmmanager.utils.logger;

import java.util.Date;

public class LogCanceledTime extends LogItemTemplate {
  private static final String TAG = "LogCanceledTime";
  private static final int PARAMS_CNT = 1;

  private String cancelAt;

  @Override
  public String getFormat() {
    return "Task Canceled at: %s";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.cancelAt};
  }

  @Override
  public void interpretParams(Object... params) {
    // The argument must be a boxed Long, since an Integer throws ClassCastException here;
    // setParams catches and logs that, leaving cancelAt unchanged.
    this.cancelAt = dateFormat.format(new Date((Long) params[0]));
  }
}
