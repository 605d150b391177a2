/*
 * Notification telling a client whether to show a panic button and, as an Integer that stays null
 * until set, for how many minutes play is prevented; show starts false.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class RespGamingShowPanicButtonInfo implements IInfo {

	private boolean show;
	
	private Integer preventPlayForMinutes;

	/**
	 * isShow and getShow return the same field, covering both boolean getter naming styles.
	 */
	public boolean isShow() {
		return show;
	}

	public boolean getShow() {
		return show;
	}

	public void setShow(boolean isNeeded) {
		this.show = isNeeded;
	}

	public Integer getPreventPlayForMinutes() {
		return preventPlayForMinutes;
	}

	public void setPreventPlayForMinutes(Integer preventedPlayForMinutes) {
		this.preventPlayForMinutes = preventedPlayForMinutes;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "RespGamingShowPanicButtonInfo [show=" + show + ", preventPlayForMinutes=" + preventPlayForMinutes
				+ "]";
	}

}
