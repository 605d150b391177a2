/*
 * Gives each win animation section the shared win data it reads from.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

public abstract class WinAnimationSection extends AnimationSection {
	
	protected IWinAnimatorData winData;
	
	public WinAnimationSection(IWinAnimatorData data) {
		winData = data;
	}
	
	
}
