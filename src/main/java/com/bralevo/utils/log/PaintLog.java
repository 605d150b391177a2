package com.bralevo.utils.log;

import java.util.HashMap;
import java.util.Map;

/** Logs debug messages per module, skipping repeats of the last message */
public class PaintLog {

	/**
	 * Holds the last message per module; entries are never removed, and access is not
	 * synchronized.
	 */
	private static Map<String, String> msgs = new HashMap<String, String>();

	/** Log message if it differs from the last one */
	public static void log(Class clazz, String msg) {
		log(clazz.getName(), msg);
	}

	/** Log message if it differs from the last one */
	public static void log(String moduleName, String msg) {
		String lastMsg = msgs.get(moduleName);
		// A null msg on the first call is stored, and a later null then hits lastMsg.equals, so it
		// is still logged again.
		if(lastMsg == null || !lastMsg.equals(msg)){
			msgs.put(moduleName, msg);
    	Logger.debug(msg);
		}
  }

}
