/*
 * Supplies Java-backed date formatting and timers to Essentials, and register installs them as the
 * global implementation.
 */
package com.bralevo.utils;

import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.i18n.JavaDateFormatter;
import com.bralevo.utils.log.LogFactory;
import com.bralevo.utils.log.LogJava;
import com.bralevo.utils.reflection.DefaultClassHelper;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.timer.JavaTimer;
import com.bralevo.utils.timer.Timer;

public class AndroidEssentials extends Essentials {

	protected AndroidEssentials(LogFactory logFactory) {
		super(logFactory);
	}

	/**
	 * Reflection.setHelper runs even when Essentials is already initialized; in that case only the
	 * helper changes and the earlier instance stays in place.
	 */
	public static void register( LogFactory logFactory ) {
		Essentials.init(new AndroidEssentials(logFactory));
		Reflection.setHelper(new DefaultClassHelper());
	}
	
	public static void register() { 
		register( LogJava.factory() );
	}
	
	@Override
	protected DateFormatter getDateFormatter(String format) {
		return new JavaDateFormatter(format);
	}

	@Override
	protected Timer.Factory getTimerFactory() {
		return JavaTimer.factory();
	}
}
