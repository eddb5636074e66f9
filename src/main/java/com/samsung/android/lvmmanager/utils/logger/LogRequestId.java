/*
 * Log item holding a server request id exactly as given. The single argument must be a String; a
 * null element is accepted and prints as "null".
 */
package com.samsung.android.lvmmanager.utils.logger;

public class LogRequestId extends LogItemTemplate {
  private static final String TAG = "LogRequestId";
  private static final int PARAMS_CNT = 1;

  private String reqId;

  @Override
  public String getFormat() {
    return "Server Request ID: %s";
  }

  @Override
  public int getParamCount() {
    return PARAMS_CNT;
  }

  @Override
  public Object[] getParams() {
    return new Object[] {this.reqId};
  }

  @Override
  public void interpretParams(Object... params) { this.reqId = (String) params[0]; }
}
