/*
 * Builds the default win animation chain for a slot game and runs it through the inherited section
 * logic. A jackpot section is created and placed first only when the configuration supports one of
 * the two jackpot kinds. After it come the delay, five-of-a-kind, special, line toggle, autoplay
 * finish, bonus and free spins sections, ending in the finish action. Feature symbols can also be
 * animated on their own, starting from the bonus section.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.BonusSymbolsAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FinishAutoplay;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FiveOfAKind;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FreeSpinsSymbolsAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.LineToggle;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.MarvelJackpotAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.SpecialAnimation;

public class WinAnimator extends AbstractWinAnimator {
	
	protected WinAnimationSection delayBeforeAnimation;
	protected WinAnimationSection fiveOfAKind;
	protected WinAnimationSection jackpot;
	protected WinAnimationSection freeSpinsAnimation;
	protected WinAnimationSection bonusAnimation;
	protected WinAnimationSection specialAnimation;
	protected WinAnimationSection lineToggle;
	protected WinAnimationSection finishAutoplay;

	public WinAnimator(IWinAnimatorData data) {
		super(data);
		// initChain links the fields filled here, so the sections have to be created first.
		createAnimations();
		initChain();
	}
	
	protected void createAnimations() {
		if (SlotGame.config().isMarvelJackpotSupported() || SlotGame.config().isAgeOfGodsJackpotSupported()) {
			jackpot = new MarvelJackpotAnimation(winData);
		}		
		delayBeforeAnimation = new SoundWaitingAnimation(winData, 
				SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
		fiveOfAKind = new FiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());	
		specialAnimation = new SpecialAnimation(winData);
		lineToggle = new LineToggle(winData);	
		freeSpinsAnimation = new FreeSpinsSymbolsAnimation(winData);	
		bonusAnimation = new BonusSymbolsAnimation(winData);
		finishAutoplay = new FinishAutoplay(winData);
	}
	
	protected void initChain() {
		// root starts at this animator and moves to the jackpot only when it exists, so the rest
		// of the chain attaches to whichever of the two comes last.
		AnimationSection root = this;
		if (jackpot != null) {
			root = root.next(jackpot);
		}
		root.next(delayBeforeAnimation)
			.next(fiveOfAKind) 
			.next(specialAnimation)
			.next(lineToggle)	
			.next(finishAutoplay)
			.next(bonusAnimation)
			.next(freeSpinsAnimation)
			.next(finishAction);
	}
	
	@Override
	public void startFeatureSymbolAnimation() {
		// Runs only while no section of the chain is animating and the game is before a feature.
		// Starting bonusAnimation directly plays it, then the free spins section and finish action
		// linked after it.
		if (!isAnimating() && winData.getGameState().isBeforeFeature()) {
			bonusAnimation.start();
		}
	}
}
