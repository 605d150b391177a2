/*
 * Contract for moving the view between player screens, either directly or as an animation, and for
 * toggling user scrolling.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.scene;

import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public interface ISceneAnimator extends IAnimator {

    void scrollToPlayer(final int playerId);

    void enableScrolling(final boolean enable);

    void setActivePlayers(final List<Player> players);

    Animation getScrollToPlayerAnimation(final int playerId);
}
