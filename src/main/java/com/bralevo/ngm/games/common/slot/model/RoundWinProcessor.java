/*
 * Tracks the win built up in a round against an optional cap, where a cap of zero means no limit.
 * addWin trims each win so the total stops at the cap. isMaxWin reports when the cap or an
 * externally set reached flag applies. processMaxWin shows the cap message, cancels features and
 * resets the cap, the current win and the flag.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class RoundWinProcessor {

	protected boolean maxWinReached;

	protected LongProperty maxWin = new LongProperty(0l);
	protected LongProperty curWin = new LongProperty(0l);

	public long addWin(long win) {
		// For example, a cap of 1000, a current win of 900 and a new win of 250 return 100 and
		// leave the total at 1000.
		if (getMaxWin() > 0 && getCurWin() + win > getMaxWin()) {
			win = getMaxWin() - getCurWin();
		}
		setCurWin(getCurWin() + win);
		return win;
	}

	public void clearWin() {
		setMaxWin(0);
		setCurWin(0);
		setMaxWinReached(false);
	}

	public boolean isMaxWin() {
			return isMaxWinReached() || (getMaxWin() > 0 && getCurWin() >= getMaxWin());
	}

	public void processMaxWin(final Handler<Boolean> handler) {
		if (isMaxWin()) {
			Logger.info("[RoundWinProcessor] Maximum allowed win has been reached");
			Events.setInteractionsDisabled(true);
			// The message text reads the cap here, before clearWin below resets it to zero.
			GameContext.cp().sendInfoMessageRequest(
					TextMap.format("max_win_reached", GameContext.formatAmount(getMaxWin())),
					new IMessageCallback<String>() {
						@Override
						public void done(String response) {
							Events.setInteractionsDisabled(false);
							if (handler != null) {
								handler.handle(true);
							}
						}
					}
			);
			// Features are cancelled and the win is reset right away, without waiting for the
			// message to close; only re-enabling input and calling the handler wait for that.
			SlotGame.state().cancelFeatures();
			clearWin();
		} else if(handler != null) {
			handler.handle(false);
		}
	}

	public LongProperty getMaxWinProperty() {
		return maxWin;
	}

	public long getMaxWin() {
		return getMaxWinProperty().getValue();
	}

	public void setMaxWin(long maxWin) {
		getMaxWinProperty().setValue(maxWin);
	}

	public boolean setMaxWin(String sMaxWin) {
		if (sMaxWin != null) {
			try {
				// The string is a decimal amount scaled by 100 and rounded, so "12.5" becomes
				// 1250. Null or unparseable input leaves the cap unchanged and returns false.
				setMaxWin(Math.round(Double.parseDouble(sMaxWin) * 100));
				return true;
			} catch (Throwable e) {
				Logger.warn("[RoundWinProcessor] Cannot parse max win value");
			}
		}
		return false;
	}

	public LongProperty getCurWinProperty() {
		return curWin;
	}

	public long getCurWin() {
		return getCurWinProperty().getValue();
	}

	public void setCurWin(long curWin) {
		getCurWinProperty().setValue(curWin);
	}

	public boolean isMaxWinReached() {
		return maxWinReached;
	}

	public void setMaxWinReached(boolean maxWinReached) {
		this.maxWinReached = maxWinReached;
	}
}
