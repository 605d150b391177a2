/*
 * Console log that Logger falls back to when no factory is set: it ignores the formatter and
 * prints its own line of date, level name, log name and message, with WARN and ERROR on System.err
 * and the rest on System.out.
 */
package com.bralevo.utils.log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintStream;
import java.util.Date;

public class LogStub extends LogAbstract {

	private static LogFactory factory;
	private final static String WHITE_SPACE = " ";

	public static LogFactory factory() {
		if (factory == null) {
			factory = new LogFactory() {
				@Override
				public Log createLog() {
					return new LogStub();
				}
			};
		}
		return factory;
	}

	@Override
	public void log(Level lvl, String msg, Throwable param) {
		// getName() gives an empty string for an unnamed log, so the message then starts with a
		// space.
		String fullMsg = getName() + WHITE_SPACE + msg;
		if (checkLevel(lvl)) {
			PrintStream out = lvl.ordinal() > Level.INFO.ordinal() ? System.err : System.out;
			out.println("[" + new Date() + WHITE_SPACE + lvl.name() + "] " + WHITE_SPACE + fullMsg);
			if (param != null) {
        ThrowableExtension.printStackTrace(param, out);
			}
		}
	}

}
