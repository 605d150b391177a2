package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Base vibration feature: unsupported, and both vibrate and stop do nothing.
 */
public class Vibration extends Feature {
	
	@Override
	public String getTitle() {
		return "Vibration";
	}
	
	@Override
	public boolean isSupported() {
		return false;
	}
	
	/**
	 * start vibrate. Even indices in times[] - pause duration, odd - vibrate duration
	 */
	public void vibrate(int... times) {
		// do nothing
	}
	
	/**
	 * stop vibration if any
	 */
	public void stop() {
		// do nothing
	}
}
