package com.bralevo.utils.log;

import java.util.Set;

/**
 * Logger object
 * 
 */
public interface Log {

  /**
   * Log level
   * 
   */
  public enum Level {
    /**
     * Order matters: comparisons use ordinal(), so a new level must be inserted by severity, and
     * OFF must stay last so that nothing is at or above it.
     */
    TRACE, DEBUG, INFO, WARN, ERROR, OFF;

    /**
     * True only when this level is strictly more severe than lvl; WARN.isGreater(INFO) is true,
     * INFO.isGreater(INFO) is false.
     */
    public boolean isGreater(Level lvl) {
      return ordinal() > lvl.ordinal();
    }

    /**
     * True when this level is at or below lvl, so a threshold of INFO passes INFO, WARN, ERROR and
     * OFF.
     */
    public boolean isEqLower(Level lvl) {
      return ordinal() <= lvl.ordinal();
    }
  }

  /**
   * Message output formatter: converts message to string
   * 
   */
  public interface Formatter {

    /**
     * Convert message to string
     * 
     * @param logger
     *          Log instance
     * @param lvl
     *          Log level
     * @param msg
     *          Message object
     * @param e
     *          Throwable object
     * @return string
     */
    String format(Log logger, Level lvl, String msg, Throwable e);

    /**
     * Get current prefix string, that will be used in log if set by application
     */
    String getPrefix();

    /**
     * Set prefix string, that will be used in log (optional)
     */
    void setPrefix(String prefix);

  }

  /**
   * Asks whether messages at lvl would pass this logger's threshold.
   */
  boolean hasLevel(Level lvl);

  void setLevel(Level lvl);

  Level getLevel();

  void setName(String name);

  String getName();

  Formatter getFormatter();

  void setFormatter(Formatter fmt);

  /**
   * A key passes only if it is enabled for tracing and the level still admits TRACE.
   */
  boolean isTraceable(String key);

  void setTraceAll(boolean enabled);

  Set<String> getTraceable();

  void setTrace(String key, boolean enabled);

  void trace(String key, String msg);

  void trace(String key, String msg, Throwable param);

  void log(Level lvl, String msg);

  void log(Level lvl, String msg, Throwable param);

  void debug(String msg);

  void debug(String msg, Throwable param);

  void info(String msg);

  void info(String msg, Throwable param);

  void warn(String msg);

  void warn(String msg, Throwable param);

  void error(String msg);

  void error(String msg, Throwable param);

}
