/*
 * Scene animator for layouts without player scrolling: every call does nothing, and
 * getScrollToPlayerAnimation returns null, so callers that accept null get no animation.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.scene;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public class StubSceneAnimator implements ISceneAnimator {

    /**
     * Implements init directly instead of extending the shared base, so no view or config is read.
     */
    @Override
    public void init(final BjView view, final DynamicFactory<IAnimator> factory) {
    }

    @Override
    public void scrollToPlayer(int playerId) {
    }

    @Override
    public void enableScrolling(boolean enable) {
    }

    @Override
    public void setActivePlayers(List<Player> players) {
    }

    @Override
    public Animation getScrollToPlayerAnimation(int playerId) {
        return null;
    }
}
