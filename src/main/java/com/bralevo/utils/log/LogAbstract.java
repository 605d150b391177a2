/*
 * Supplies the shared state for Log implementations: level, name, formatter and trace keys live
 * here, and each convenience method (debug, info, warn, error, trace, two-argument log) funnels
 * into the three-argument log that subclasses provide. Subclasses call checkLevel inside log to
 * filter messages.
 */
package com.bralevo.utils.log;

import java.util.HashSet;
import java.util.Set;

public abstract class LogAbstract implements Log {

	private String name;
	private Level lvl = Level.INFO;
	private Set<String> traceable = new HashSet<String>();
	private Formatter formatter;
	
	/**
	 * Static, so setTraceAll on any instance turns trace-all on or off for every LogAbstract
	 * instance at once.
	 */
	private static boolean traceAll = false;

	@Override
	public void setLevel(Level lvl) {
		this.lvl = lvl;
	}

	@Override
	public Level getLevel() {
		return lvl;
	}

	@Override
	public boolean hasLevel(Level lvl) {
		return getLevel().isEqLower(lvl);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name == null ? "" : name;
	}

	@Override
	public void setFormatter(Formatter fmt) {
		formatter = fmt;
	}

	@Override
	public Formatter getFormatter() {
		return formatter;
	}

  @Override
  public boolean isTraceable(String key) {
    // Needs both an enabled key (or trace-all) and the TRACE level, which, being the lowest,
    // passes only when this logger is set to TRACE.
    return (traceAll || traceable.contains(key)) && checkLevel(Level.TRACE);
  }

	@Override
	public Set<String> getTraceable() {
		// Returns the live set, so a caller's changes to it alter this logger's trace keys.
		return traceable;
	}

  @Override
  public void setTraceAll(boolean enabled) {
    traceAll = enabled;
  }
  
	@Override
	public void setTrace(String key, boolean enabled) {
		if (enabled) {
			traceable.add(key);
		} else {
			traceable.remove(key);
		}
	}

	@Override
	public void trace(String key, String msg, Throwable param) {
	  if (isTraceable(key)) {
	    log(Level.TRACE, "[" + key + "] " + msg, param);
	  }
	}

	@Override
	public void trace(String key, String msg) {
		trace(key, msg, null);
	}

	@Override
	public void debug(String msg, Throwable param) {
		log(Level.DEBUG, msg, param);
	}

	@Override
	public void debug(String msg) {
		debug(msg, null);
	}

	@Override
	public void info(String msg, Throwable param) {
		log(Level.INFO, msg, param);
	}

	@Override
	public void info(String msg) {
		info(msg, null);
	}

	@Override
	public void warn(String msg, Throwable param) {
		log(Level.WARN, msg, param);
	}

	@Override
	public void warn(String msg) {
		warn(msg, null);
	}

	@Override
	public void error(String msg, Throwable param) {
		log(Level.ERROR, msg, param);
	}

	@Override
	public void error(String msg) {
		error(msg, null);
	}

	@Override
	public void log(Level lvl, String msg) {
		log(lvl, msg, null);
	}

	/**
	 * True when this logger's level is at or below lvl; e.g. at INFO, WARN passes and DEBUG fails,
	 * and at OFF only OFF itself passes.
	 */
	protected boolean checkLevel(Level lvl) {
		return getLevel().isEqLower(lvl);
	}

}
