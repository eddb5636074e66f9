/*
 * Base class for one line of a timing log. A subclass declares a format string, its argument
 * count, how raw setParams values become stored display values, and which values feed the format.
 * setParams checks the argument count and then calls interpretParams. build checks visibility and
 * the size of getParams, then appends the formatted text. Failures in either step are logged
 * through LogFilter and swallowed, so both methods always return normally and can be chained.
 */
package com.samsung.android.lvmmanager.utils.logger;

import com.samsung.android.lvmmanager.utils.LogFilter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;

public abstract class LogItemTemplate {
  private static final String TAG = "LogItemTemplate";
  protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
  /**
   * US grouping means a long of 1234567 renders as "1,234,567" whatever the device locale is.
   */
  protected NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
  /**
   * When false, build appends nothing and returns the builder unchanged.
   */
  protected boolean visible = true;

  private boolean getVisibility() {
    return this.visible;
  }

  public void setVisibility(boolean visible) {
    this.visible = visible;
  }

  public abstract String getFormat();

  public abstract int getParamCount();

  public abstract Object[] getParams();

  public abstract void interpretParams(Object... params);

  /**
   * Returns this so that creating and filling an item can be chained. A null array, or a length
   * other than getParamCount, leaves the previously stored values in place.
   */
  public LogItemTemplate setParams(Object... params) {
    try {
      if (params == null) {
        LogFilter.e(TAG, "null param is not allowed");
        return this;
      }

      if (params.length != getParamCount()) {
        LogFilter.e(
            TAG,
            String.format(
                Locale.US,
                "wrong param count. expected %d, input %d",
                getParamCount(),
                params.length));
        return this;
      }

      // Exceptions from a subclass, such as a failed cast of a wrong argument type, are caught
      // below and only logged.
      interpretParams(params);
    } catch (Exception e) {
      LogFilter.e(TAG, e.getMessage());
    }
    return this;
  }

  public StringBuilder build(StringBuilder stringBuilder) {
    try {
      if (!getVisibility()) {
        return stringBuilder;
      }

      if (getParams() == null) {
        LogFilter.e(TAG, "null params are not allowed");
        return stringBuilder;
      }
      if (getParams().length != getParamCount()) {
        LogFilter.e(
            TAG,
            String.format(
                Locale.US,
                "wrong param count. expected %d, input %d",
                getParamCount(),
                getParams().length));
        return stringBuilder;
      }

      // Fields that were never set are null, and %s prints them as "null".
      stringBuilder.append(
          new Formatter(Locale.US).format(getFormat(), getParams()).toString());
    } catch (Exception e) {
      LogFilter.e(TAG, e.getMessage());
    }
    return stringBuilder;
  }
}
