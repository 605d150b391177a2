/*
 * Base for the casino game errors that adds a window id to the error code handling inherited from
 * BaseError.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IGameWindowId;
import com.bralevo.system.common.types.api.error.BaseError;

/**
 * Defines a parent class for all game errors. It has a method to set/get the window id
 *
 */
public abstract class AbstractCasinoGameError extends BaseError implements IGameWindowId {

	/**
	 * Neither constructor sets it, so it stays null until setWindowId is called.
	 */
	private String windowId;

	public AbstractCasinoGameError(int errorCode) {
		super(errorCode);
	}

	public AbstractCasinoGameError(int errorCode, int commandCode, String commandName) {
		super(errorCode, commandCode, commandName);
	}

	@Override
	public String getWindowId() {
		return windowId;
	}

	@Override
	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The window id comes first, then the BaseError text, inside one pair of brackets.
		return "AbstractCasinoGameError[windowId=" + windowId + ", " + super.toString() + "]";
	}

}
