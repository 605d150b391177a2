/*
 * Symbol animator whose reel-stop hook is empty, so no symbols animate when a reel stops.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

public class CascadeSymbolAnimator extends SymbolAnimator {

  public CascadeSymbolAnimator(IBaseMainView view) {
    super(view);
  }

  @Override
  public void animateSymbolsOnReelStop(int reelNumber) { }

}
