/*
 * Holds the static list of module classes and drives their lifecycle. Classes are registered
 * before init. init instantiates each class by reflection, pulls in the classes it requires depth
 * first, and builds an ordered instance list in which each required module not yet prepared is
 * placed before the module that needs it; it then calls init on each instance in that order.
 * cleanup, pause, resume and shutdown forward to the same list in the same order, and shutdown
 * also empties the registry so registration can start again.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Modules {

	/**
	 * True only while init runs. register throws during that time, so modules must declare what
	 * they need through requires.
	 */
	private static boolean inInit;
	private static boolean initialized;

	private static Log logger = Logger.getLogger(Modules.class);

	private static List<Class<? extends UICoreModule>> modules = new ArrayList<Class<? extends UICoreModule>>();
	private static List<UICoreModule> moduleInstances = new ArrayList<UICoreModule>();
	private static List<UICoreModule> instances = new ArrayList<UICoreModule>();
	/**
	 * Holds the classes already handed to prepareModule, whether or not instantiation succeeded.
	 * It keeps a class from being instantiated twice and stops requirement cycles.
	 */
	private static Set<Class<? extends UICoreModule>> prepared = new HashSet<Class<? extends UICoreModule>>();

	public static void register(Class<? extends UICoreModule>... modules) {
		for (Class<? extends UICoreModule> module : modules) {
			register(module);
		}
	}

	/**
	 * Before init the class is added once, and duplicates are ignored. During init the call
	 * throws, and after init it only logs an error.
	 */
	public static void register(Class<? extends UICoreModule> module) {
		logger.info("Register module " + module);
		if (initialized) {
			logger.error("Module registration has no effect when called after initialization now !!!");
		} else if (inInit) {
			throw new IllegalStateException("Modules.register() can't be called inside of module init methods. Use UICoreModule.requires() instead.");
		} else {
			registerModule(module);
		}
	}

	@Deprecated
	public static void registerInstance(UICoreModule module) {
		moduleInstances.add(module);
	}

	private static void registerModule(Class<? extends UICoreModule> module) {
		if (!modules.contains(module)) {
			modules.add(module);
		}
	}

	public static void init() {
		inInit = true;
		logger.info("Initialize registered modules");
		// Works on a copy, so classes that requirements add to modules during this loop are
		// prepared through recursion rather than picked up again here.
		List<Class<? extends UICoreModule>> toInit = new ArrayList<Class<? extends UICoreModule>>();
		toInit.addAll(modules);
		while (!toInit.isEmpty()) {
			Class<? extends UICoreModule> module = toInit.remove(0);
			if (!prepared.contains(module)) {
				prepareModule(module);
			}
		}
		// Deprecated instances are prepared after all classes and are removed as they are
		// processed. Their classes are not added to prepared.
		while (!moduleInstances.isEmpty()) {
			UICoreModule module = moduleInstances.remove(0);
			prepareModule(module);
		}
		for (UICoreModule instance : instances) {
			instance.init();
		}
		inInit = false;
		initialized = true;
		logger.info("Initialized");
	}

	private static void prepareModule(Class<? extends UICoreModule> module) {
		if (!prepared.contains(module)) {
			if (logger.hasLevel(Log.Level.DEBUG)) logger.debug("Prepare module: " + Reflection.simpleName(module));
			// Marked before instantiation. If A requires B and B requires A, preparing A reaches
			// B, B sees A as already prepared and is added first, giving the order B, A instead of
			// endless recursion. A class that fails to instantiate stays marked and is not
			// retried.
			prepared.add(module);
			try {
				UICoreModule instance = Reflection.newInstance(module);
				prepareModule(instance);
			} catch (Exception e) {
				logger.error("Can't instantiate module " + module);
			}
		}
	}

	// Required modules are prepared before the module itself is added to instances
	private static void prepareModule(UICoreModule module) {
		List<Class<? extends UICoreModule>> requires = module.requires();
		if (!requires.isEmpty()) {
			for (Class<? extends UICoreModule> required: requires) {
				if (!prepared.contains(required)) {
					logger.info("Register module " + required + " required by " + Reflection.simpleName(module));
					registerModule(required);
					prepareModule(required);
				}
			}
		}
		// Added only after its requirements. For example, with modules [A] and A requiring B,
		// instances becomes [B, A] and B.init runs before A.init.
		instances.add(module);
	}

	public static void cleanup() {
		for (UICoreModule instance : instances) {
			instance.cleanup();
		}
	}

	/**
	 * Modules are shut down in the same order as init, not in reverse. moduleInstances is not
	 * cleared here, but init empties it as it consumes it.
	 */
	public static void shutdown() {
		for (UICoreModule instance : instances) {
			instance.shutdown();
		}
		prepared.clear();
		instances.clear();
		modules.clear();
		initialized = false;
	}

	public static void pause() {
		for (UICoreModule instance : instances) {
			instance.pause();
		}
	}

	public static void resume() {
		for (UICoreModule instance : instances) {
			instance.resume();
		}
	}

}
