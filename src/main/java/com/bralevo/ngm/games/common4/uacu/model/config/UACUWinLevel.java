/*
 * Win level that copies scale, delays, pause and animations from an existing level and, while free
 * spins are active, builds tween animations from its own node map, falling back to the inherited
 * animation for any type that map lacks.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration.WinLevel;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;

import java.util.Map;

public class UACUWinLevel extends WinLevel {

    private Map<Animation, JMNode> freeSpinsAnimations;

    public UACUWinLevel(WinLevel parent) {
        super();
        setScale(parent.getScale());
        setDelays(parent.getDelays());
        setPause(parent.getPause());
        setAnimations(parent.getAnimations());
    }

    public void setFreeSpinsAnimation(Map<Animation, JMNode> freeSpins) {
        this.freeSpinsAnimations = freeSpins;
    }

    @Override
    public TweenAnimation getAnimation(Animation type) {
        // The map is read without a null check, so setFreeSpinsAnimation has to be called before
        // any lookup made during free spins.
        return SlotGame.state().isFreeSpins() && freeSpinsAnimations.containsKey(type)
                ? ConfigurationParser.parseTween(freeSpinsAnimations.get(type))
                : super.getAnimation(type);

    }

}
