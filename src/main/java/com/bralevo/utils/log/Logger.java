/*
 * Keeps a process-wide registry of Log instances: a lazily built global log plus one cached log
 * per name, made by the factory set through init or, without one, by LogStub. New named logs copy
 * the global's level, formatter and trace keys when created, and the static setters push later
 * changes to the global and every cached log. The static logging shortcuts go to the global log,
 * and DefaultFormatter builds the line text from time, padded level, prefix and log name.
 */
package com.bralevo.utils.log;

import com.bralevo.utils.Essentials;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.Log.Formatter;
import com.bralevo.utils.log.Log.Level;
import com.bralevo.utils.reflection.Reflection;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * Logger class and its persistent objects > Logger => Log[GLOBAL] > Log[key1] | Log[key2] | Log[key3] > Level[DEBUG]
 */
public final class Logger {

	/** Class for formatting log output message */
	public static class DefaultFormatter implements Formatter {

		String prefix;
		String dtf;
		DateFormatter dtFormatter;
		int prefixPadding;
		boolean showTime = true;
		boolean simplifyLogNames = true;

		public DefaultFormatter() {
			super();
			setDateFormat("HH:mm:ss.SSS");
		}

		@Override
		public String getPrefix() {
			return prefix;
		}

		@Override
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		public boolean isShowTime() {
			return showTime;
		}

		public void setShowTime(boolean showTime) {
			this.showTime = showTime;
		}

		public String getDateFormat() {
			return dtf;
		}

		/**
		 * Rebuilds the date formatter only when the pattern changes; if Essentials is not
		 * initialized, dtFormatter stays as it was (null on first call), so date() falls back to
		 * Date.toString().
		 */
		public void setDateFormat(String format) {
			if (dtf == null || !dtf.equals(format)) {
				this.dtf = format;
				if (Essentials.isInitialized()) {
					this.dtFormatter = Essentials.dateFormatter(this.dtf);
				} else {
					System.err.println("[Logger.DefaultFormatter]\nEssentials is not initialized, can't determine dateFormatter, use default date format");
				}
			}
		}

		protected String date() {
			Date dt = new Date();
			return dtFormatter == null ? String.valueOf(dt) : dtFormatter.format(dt);
		}

		protected String prefix(Log logger) {
			String logName = logger.getName();
			StringBuilder sb = new StringBuilder();
			if (getPrefix() != null && !getPrefix().isEmpty()) {
				sb.append("[").append(getPrefix()).append("]");
				// Pads after the bracketed prefix; e.g. prefix "app" with padding 8 gives "[app]"
				// plus 8-3-1 = 4 spaces.
				if (prefixPadding > prefix.length()) {
					for (int i = 0; i < prefixPadding - prefix.length() - 1; i++) {
						sb.append(" ");
					}
				}
			}
			if (logName != null && !logName.isEmpty()) {
				if (sb.length() > 0)
					sb.append(" ");
				sb.append("[").append(simplifyLogNames ? Reflection.getSimpleName(logName) : logName).append("]");
			}
			// A trailing space separates prefix and name from the message; with neither present
			// nothing is added.
			return sb.length() > 0 ? sb.append(" ").toString() : "";
		}

		@Override
		public String format(Log logger, Level lvl, String msg, Throwable param) {
			String dt = showTime ? date() + " " : "";
			String lvled = lvl.name();
			// Four-letter level names (INFO, WARN) get one extra space so messages line up with
			// the five-letter ones, e.g. "12:00:00.000 [INFO]  hello" for a log with no prefix and
			// no name.
			return dt + "[" + lvl.name() + "] " + (lvled.length() == 4 ? " " : "") + prefix(logger) + msg;
		}

		public int getPrefixPadding() {
			return prefixPadding;
		}

		public void setPrefixPadding(int prefixPadding) {
			this.prefixPadding = prefixPadding;
		}

	}

	private static Log global;
	private static Map<String, Log> loggers;
	private static LogFactory factory;

	private Logger() {
	}

	/**
	 * Only logs created afterwards use the new factory; a global or named log already built keeps
	 * its own. The info call builds the global log if none exists yet.
	 */
	public static void init(LogFactory f) {
		factory = f;
		Logger.info("Logger initialized with factory: " + f.getClass().getName());
	}

	/** Create new logger with the global logger's settings */
	private static Log create() {
		// The global's settings are copied only when it already exists, so building the global
		// itself copies nothing and does not recurse.
		Log res = (factory == null ? LogStub.factory() : factory).createLog();
		if (global != null) {
			res.setLevel(global().getLevel());
			res.setFormatter(global().getFormatter());
			Set<String> trace = global().getTraceable();
			if (trace != null)
				for (String tracekey : trace) {
					res.setTrace(tracekey, true);
				}
		}
		return res;
	}

	private static Log create(String name) {
		Log res = create();
		res.setName(name);
		return res;
	}

	public static Log global() {
		if (global == null) {
			global = create();
			// The global log gets a fresh DefaultFormatter, which named logs created later receive
			// through create().
			global().setFormatter(new DefaultFormatter());
		}
		return global;
	}

	/**
	 * A null key yields the global log; otherwise the same key returns the same cached instance,
	 * created on first request.
	 */
	public static Log getLogger(String key) {
		if (key == null)
			return global();
		if (loggers == null)
			loggers = new HashMap<String, Log>();
		Log res = loggers.get(key);
		if (res == null) {
			res = create(key);
			loggers.put(key, res);
		}
		return res;
	}

	@SuppressWarnings("rawtypes")
	public static Log getLogger(Class key) {
		// Keyed by the fully qualified class name, so a class and its name string share one log.
		return key == null ? global() : getLogger(key.getName());
	}

	public static void setLevel(Level level) {
		global().setLevel(level);
		if (loggers != null) {
			for (Log log : loggers.values()) {
				log.setLevel(level);
			}
		}
	}

	public static void setLevel(String level) {
		try {
			// Case and surrounding spaces are ignored, e.g. " debug " selects DEBUG; an unknown
			// name or null is caught and reported as a warning, leaving levels unchanged.
			setLevel(Level.valueOf(level.trim().toUpperCase(java.util.Locale.ROOT)));
		} catch (Exception e) {
			Logger.warn("Incorrect loglevel " + level);
		}
	}

	public static void setFormatter(Formatter fmt) {
		global().setFormatter(fmt);
		if (loggers != null) {
			for (Log log : loggers.values()) {
				log.setFormatter(fmt);
			}
		}
	}

	public static Level level() {
		return global().getLevel();
	}

	public static void log(Level lvl, String msg, Throwable param) {
		global().log(lvl, msg, param);
	}

	public static boolean isTraceable(String key) {
		return global().isTraceable(key);
	}

	public static void setTraceAll(boolean enabled) {
	  global().setTraceAll(enabled);
	}
	
	public static void setTrace(String key, boolean enabled) {
		global().setTrace(key, enabled);
		if (loggers != null) {
			for (Log log : loggers.values()) {
				log.setTrace(key, enabled);
			}
		}
	}

	public static void trace(String key, String msg) {
		global().trace(key, msg);
	}

	public static void trace(String key, String msg, Throwable param) {
		global().trace(key, msg, param);
	}

	public static void debug(String msg, Throwable param) {
		log(Level.DEBUG, msg, param);
	}

	public static void debug(String msg) {
		debug(msg, null);
	}

	public static void info(String msg, Throwable param) {
		log(Level.INFO, msg, param);
	}

	public static void info(String msg) {
		info(msg, null);
	}

	public static void warn(String msg, Throwable param) {
		log(Level.WARN, msg, param);
	}

	public static void warn(String msg) {
		warn(msg, null);
	}

	public static void error(String msg, Throwable param) {
		log(Level.ERROR, msg, param);
	}

	public static void error(String msg) {
		error(msg, null);
	}

	/** Checks if param is greater or equal to the global level */
	public static boolean hasLevel(Level lvl) {
		// Same rule as LogAbstract.checkLevel but against the global level: with global INFO, WARN
		// gives true and DEBUG false.
		return level().ordinal() <= lvl.ordinal();
	}

	/** Checks if param is greater or equal to the global level */
	@Deprecated
	public static boolean haveLevel(Level lvl) {
		return hasLevel(lvl);
	}

	/** Get global prefix */
	public static String getPrefix() {
		Formatter formatter = global().getFormatter();
		return formatter != null ? formatter.getPrefix() : "";
	}

	/** Set global prefix for all loggers */
	public static void setPrefix(String prefix) {
		// The prefix is set on whatever formatter each log holds, so a formatter object shared by
		// several logs is set once per log holding it.
		Formatter formatter = global().getFormatter();
		if (formatter != null)
			formatter.setPrefix(prefix);
		if (loggers != null && !loggers.isEmpty()) {
			for (Log logger : loggers.values()) {
				formatter = logger.getFormatter();
				if (formatter != null)
					formatter.setPrefix(prefix);
			}
		}
	}

	/** Is a log factory set */
	public static boolean isLogFactoryInitialized() {
		return factory != null;
	}

}
