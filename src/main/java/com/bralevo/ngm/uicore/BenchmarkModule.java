/*
 * Module with nothing to initialise that hands out a new benchmark timer on every createTimer
 * call.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.benchmark.BenchmarkTimer;

/**
 * Module that provides benchmark timers.
 */
public class BenchmarkModule extends UICoreModule {
	
	@Override
	public void init() {}
	
	
	public static BenchmarkTimer createTimer() {
		return new BenchmarkTimer();
	}
	
}
