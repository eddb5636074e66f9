/*
 * Process-wide registry of log records keyed by a long id, reached through getInstance. put
 * creates a record the first time an id is used and stores the item under its class's simple name.
 * Each id therefore holds at most one item per type, and a later item of the same type replaces
 * the earlier one while keeping its position. print joins every item of one id, in insertion
 * order, into a single LogFilter info message and can then drop the record. clean drops all
 * records.
 */
package com.samsung.android.lvmmanager.utils.logger;

import com.samsung.android.lvmmanager.utils.LogFilter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Logger {
  private static final String TAG = "LVMLogger";
  private final Map<Long, Log> logs;

  /**
   * The line separator is appended even when the item adds nothing, so a hidden LogServerLog
   * leaves an empty line.
   */
  private static void appendLine(StringBuilder stringBuilder, String title, LogItemTemplate logItem) {
    logItem.build(stringBuilder).append(System.lineSeparator());
  }

  private static Log newLog(Long tag) {
    Log log = new Log();
    return log;
  }

  public static Logger getInstance() {
    return Holder.INSTANCE;
  }

  public void clean() {
    if (this.logs == null) {
      return;
    }
    this.logs.clear();
  }

  /**
   * Returns null for an id that has no record.
   */
  public Log getLog(long tag) {
    return this.logs.get(tag);
  }

  public void print(long id, boolean auto_remove) {
    Log log = this.logs.get(id);
    if (log == null) {
      LogFilter.i(TAG, "No log found " + id);
      return;
    }

    StringBuilder stringBuilder = new StringBuilder();
    log.getLogs()
        .forEach(
            (k, v) -> {
              appendLine(stringBuilder, k, v);
            });

    LogFilter.i(TAG, stringBuilder.toString());
    // Without auto_remove the record stays, and later puts for the same id add to it or replace
    // items in it.
    if (auto_remove){
      logs.remove(id);
    }
  }

  public void put(long id, LogItemTemplate item) {
    // computeIfAbsent on the ConcurrentHashMap creates each Log once per id, and the Log's inner
    // LinkedHashMap is wrapped in a synchronized map.
    this.logs.computeIfAbsent(id, key -> newLog(key)).put(item);
  }

  private Logger() {
    this.logs = new ConcurrentHashMap<>();
  }

  public static class Log {
    private Map<String, LogItemTemplate> logs;

    public Log() {
      this.logs = Collections.synchronizedMap(new LinkedHashMap<>());
    }

    public LogItemTemplate getLogItem(String id) {
      return this.logs.getOrDefault(id, null);
    }

    public Map<String, LogItemTemplate> getLogs() {
      return this.logs;
    }

    public void put(LogItemTemplate item) {
      // Keyed by simple class name, so a second item of the same class replaces the first.
      // LinkedHashMap keeps the original insertion position when a key is replaced.
      this.logs.put(item.getClass().getSimpleName(), item);
    }

    /**
     * Removes whatever item is stored under the class name of the given item, even if it is a
     * different instance.
     */
    public void remove(LogItemTemplate item) {
      if (!this.logs.containsKey(item.getClass().getSimpleName())) {
        return;
      }
      this.logs.remove(item.getClass().getSimpleName());
    }
  }

  /**
   * INSTANCE is created when Holder is first initialized on the first getInstance call, and JVM
   * class-initialization locking ensures it is created only once.
   */
  public static class Holder {
    private static final Logger INSTANCE = new Logger();

    private Holder() {}
  }
}
