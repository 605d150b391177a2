/*
 * Buckets a device into three performance classes by comparing a measured rate with two
 * thresholds.
 */
package com.bralevo.ngm.uicore.benchmark.classifier;

/**
 * Represents overall device class (performance)
 */
public enum DeviceClass {
	
	LOW,
	MEDIUM,
	HIGH;
	
	public static DeviceClass identify(double ops, double loPerf, double hiPerf) {
		return ops >= hiPerf ? HIGH : ops < loPerf ? LOW : MEDIUM;
	}
}
