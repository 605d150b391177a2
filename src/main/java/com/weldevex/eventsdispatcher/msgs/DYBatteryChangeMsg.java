/*
 * Carries one battery level value, set in the constructor and only read afterwards.
 */
package com.weldevex.eventsdispatcher.msgs;

/**
 * Represent battery life percentage change
 *
 */
public class DYBatteryChangeMsg implements DYEventBaseMsgItf {
	private int mBatteryLeft;

	public DYBatteryChangeMsg(int batteryLeft) {
		mBatteryLeft = batteryLeft;
	}

	public int getBatteryLeft() {
		return mBatteryLeft;
	}
}
