/*
 * Holds one global implementation, fixed by the first init call, which also passes its log factory
 * to Logger; later init calls only log a warning. The static helpers delegate to it, and
 * dateFormatter caches one formatter per format string.
 */
package com.bralevo.utils;

import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.LogFactory;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.HashMap;
import java.util.Map;

public abstract class Essentials {
	private static Essentials instance;	
	private static Map<String, DateFormatter> dtfCache;
	
	private LogFactory logFactory;
	
	protected Essentials(LogFactory logFactory) {
		this.logFactory = logFactory;
		
	}

	public static void init(Essentials instance) {
		if(isInitialized())
			Logger.warn("Essentials already initialized");
		else {
			Essentials.instance = instance;
			Essentials.dtfCache = new HashMap<String, DateFormatter>();
			
			Logger.init(instance.logFactory);
		}
	}
	
	public static boolean isInitialized() {
		return instance != null;
	}
	
	public static Essentials instance() {
		if(!isInitialized())
			throw new IllegalStateException("Essentials not initialized");
		
		return instance;
	} 
	
	/**
	 * Needs init to have run, since the cache is created there; a repeated format returns the same
	 * cached formatter object.
	 */
	public static DateFormatter dateFormatter(String format) {
		DateFormatter fmt = dtfCache.get(format);
		if(fmt == null) {
			fmt = instance().getDateFormatter(format);
			dtfCache.put(format, fmt);
		}
		
		return fmt;
	}
	
	public static Timer createTimer() {
		return instance().getTimerFactory().create();
	}
	
	protected abstract DateFormatter getDateFormatter(String format);
	protected abstract Timer.Factory getTimerFactory();
}
