/*
 * Heads a chain of win animation sections. prepare() loads the win data for a spin result. start()
 * passes straight to the first section, because isActive() is false. stop() stops the whole chain,
 * clears the data and asks the game to check whether animations have finished.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.ActionSection;

public abstract class AbstractWinAnimator extends WinAnimationSection {
	
	protected Runnable finishHandler;

	public AbstractWinAnimator(IWinAnimatorData data) {
		super(data);
	}	
	
	public abstract void startFeatureSymbolAnimation();

	/**
	 * Meant to close the chain; it runs the finish handler only if one has been set.
	 */
	protected ActionSection finishAction = new ActionSection(new Runnable() {
		@Override
		public void run() {
			if (finishHandler != null) finishHandler.run();
		}
	});
	
	public void prepare(ISpinResult spinResult) {
		winData.prepareData(spinResult);
	}
	
	@Override
	public void stop() {
		super.stop();
		winData.clear();
		SlotGame.cp().checkAnimationFinished();
	}
	
	public void setFinishHandler(Runnable r) {
		finishHandler = r;
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
	
}
