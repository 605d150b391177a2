package com.bralevo.ngm.uicore.platform.services;

import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Analytics tracking support.
 */
public abstract class AnalyticsTracker {
	
	/**
	 * Start tracking.
	 * 
	 * @param trackerId tracker ID
	 */
	public void startTrack(String trackerId) {
		// A null origin means no origin is passed on.
		startTrack(trackerId, null);
	}
	
	/**
	 * Stop/start tracker activeness.
	 */
	public abstract void setActive(boolean active);
	
	/**
	 * Start tracking.
	 * 
	 * @param trackerId - tracker ID
	 * @param origin - 'origin' parameter of opened document
	 */
	public abstract void startTrack(String trackerId, String origin);
	
	/**
	 * Log custom event.
	 */
	public void trackEvent(String category, String action) {
		// The three-argument overload is bypassed: this goes to the four-argument form with a null
		// label and value 0.
		trackEvent(category, action, null, 0);
	}
	
	/**
	 * Log custom event.
	 */
	public abstract void trackEvent(String category, String action, String label);
	
	/**
	 * Log custom event.
	 */
	public abstract void trackEvent(String category, String action, String label, float value);
	
	/**
	 * Fallback tracker that only logs the start and ignores events and active state.
	 */
	public static class Stub extends AnalyticsTracker {
		
		private static Log logger = Logger.getLogger(Stub.class);
		
		@Override
		public void startTrack(String trackerId, String origin) {
			// A null origin is logged as the text "null".
			logger.info("Start track. ID:" + trackerId + ", origin:" + origin);
		}
		
		@Override
		public void setActive(boolean active) {
			
		}
		
		@Override
		public void trackEvent(String category, String action, String label, float value) {
			
		}
		
		@Override
		public void trackEvent(String category, String action, String label) {
			
		}
		
	}
	
}
