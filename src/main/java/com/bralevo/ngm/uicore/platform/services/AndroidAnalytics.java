/*
 * Android analytics hook whose logEvent accepts an event and does nothing.
 */
package com.bralevo.ngm.uicore.platform.services;

public class AndroidAnalytics {
	
	public void logEvent(String category, String action, String label, long value) {
	}

}
