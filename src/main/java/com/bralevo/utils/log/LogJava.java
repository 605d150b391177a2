/*
 * Logs straight to the console: messages passing the level check are rendered by the formatter,
 * WARN and ERROR go to System.err and lower levels to System.out, and any throwable's stack trace
 * follows on the same stream.
 */
package com.bralevo.utils.log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintStream;

public class LogJava extends LogAbstract {

	private static LogFactory factory;

	public static LogFactory factory() {
		if (factory == null) {
			factory = new LogFactory() {
				@Override
				public Log createLog() {
					return new LogJava();
				}
			};
		}
		return factory;
	}

	@Override
	public void log(Level lvl, String msg, Throwable param) {
		if (checkLevel(lvl)) {
			PrintStream out = lvl.isGreater(Level.INFO) ? System.err : System.out;
			out.println(getFormatter().format(this, lvl, msg, param));
			if (param != null) {
				ThrowableExtension.printStackTrace(param, out);
			}
		}
	}
}
