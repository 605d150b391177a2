/*
 * Extends the slot main scene so the reels controller is reloaded from the engine display's reels
 * before any reel-set switch and before each next round, and starts the mathless round processor
 * before the base start logic runs.
 */
package com.bralevo.ngm.games.common4.slot.mathless.ui.stage;

import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.List;

public class MathlessMainScene<T extends IBaseMainView> extends SlotMainScene<T>{

	@Override
	protected void updateReelsSet(String reelsGroup) {
		// The real sequence is synced first, then a fake sequence for the group is applied only
		// when the group is non-null and differs from currentReelsSet; a null or unchanged group
		// leaves just the synced reels.
		syncReelsSet();
		if (reelsGroup != null && !reelsGroup.equals(currentReelsSet)) {
			currentReelsSet = reelsGroup;
			ui.getReelsController().setupFakeReelsSequence((List) config.getReels().get(reelsGroup));
		}
	}

	public void syncReelsSet() {
		ui.getReelsController().setupReelsSequence(SlotGame.engine().getDisplay().getReels());
	}
	
	@Override
	protected void prepareNextRound() {
		syncReelsSet();
		super.prepareNextRound();
	}

	/**
	 * The cast requires roundProcessor to be a MathlessRoundProcessor, whose start runs before the
	 * base start.
	 */
	@Override
	protected void start(boolean buttonClicked) {
		((MathlessRoundProcessor)roundProcessor).start();
		super.start(buttonClicked);
	}
	
}
