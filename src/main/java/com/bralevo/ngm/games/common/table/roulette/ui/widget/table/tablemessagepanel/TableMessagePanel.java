/*
 * Animates bet messages over roulette table places. The constructor takes the engine's bet place
 * map, and setup then collects the message widgets found by a lookup and keys them by numeric id.
 * When show receives place ids, createAnimation builds one bet animation per place that currently
 * holds a bet. packAnimations merges these into a single group, which show starts. Because the
 * widget map is filled during setup, setup must run before show.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.MessagePlaceWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableMessagePanel extends Panel implements ITableMessagePanel {

    /**
     * Keyed by the integer value of each widget's id, so every message widget id must parse as an
     * int, or setup throws NumberFormatException.
     */
    protected final Map<Integer, MessagePlaceWidget> messageWidgetsMap = new HashMap<>();
    protected final Map<Integer, BetPlace> betPlacesMap;

    public TableMessagePanel() {
        betPlacesMap = RouletteGame.engine().getBetPlacesMap();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Fills the map only on the first setup, so calling setup again leaves the existing
        // widgets in place.
        if (messageWidgetsMap.isEmpty()) {
            List<MessagePlaceWidget> messageWidgets = lookupAll("@msg_places");
            for (MessagePlaceWidget child : messageWidgets) {
                messageWidgetsMap.put(Integer.parseInt(child.getId()), child);
            }
        }
    }

    @Override
    public void show(List<Integer> placedBetIds) {
        // A disabled panel, or a null or empty id list, starts nothing.
        if (!isDisabled() && placedBetIds != null && !placedBetIds.isEmpty()) {
            // If no listed place still holds a bet, createAnimation returns null and nothing
            // is started.
            Animation animation = createAnimation(placedBetIds);
            if (animation != null) {
                animation.start();
            }
        }
    }

    protected Animation createAnimation(List<Integer> placedBetIds) {
        List<Animation> animations = new ArrayList<>();
        for (int betPlaceId : placedBetIds) {
            BetPlace betPlace = betPlacesMap.get(betPlaceId);
            // Places without a bet are skipped, so an id list such as [3, 7] where only place 7
            // holds a bet yields one animation, built from place 7's total bet.
            if (betPlace.hasBet()) {
                animations.add(messageWidgetsMap.get(betPlaceId).betAnimation(betPlace.getTotalBet()));
            }
        }
        return packAnimations(animations);
    }

    protected Animation packAnimations(List<Animation> animations) {
        Animation.Group group = null;
        // Returns null for a null or empty list instead of an empty group, which is what lets show
        // skip starting anything.
        if (animations != null && !animations.isEmpty()) {
            group = new Animation.Group();
            for (Animation animation : animations) {
                group.add(animation);
            }
        }
        return group;
    }


}
