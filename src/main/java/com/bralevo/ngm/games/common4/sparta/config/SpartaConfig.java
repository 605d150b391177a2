/*
 * Reads Sparta settings from a JMObject config: two swoosh delays with defaults, an optional list
 * of total-win sounds, and an explosion rule per symbol id. setup only writes through the setters
 * and the rules map; the getters hand back the stored objects. The cascade scene reads the rules
 * map to decide which slots explode after a wave.
 */
package com.bralevo.ngm.games.common4.sparta.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.audio.SoundResolver;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpartaConfig implements Configurable<JMObject<JMNode>> {

    public interface Key {
        String NEXT_LINE_SWOOSH_START_DELAY = "next_line_swoosh_start_delay";
        String SWOOSH_ANIMATION_DELAY = "swoosh_animation.delay";
    }

    /**
     * In CascadeConfigurableScene, WIN (also used when a symbol has no rule) explodes the symbol's
     * winning slots, and NO_WIN explodes it where it is not part of a win. FEATURE_TRIGGER or
     * FEATURE_MISS explode it depending on whether its feature is about to start, and NONE matches
     * no branch there.
     */
    public enum ExplosionRule {
        WIN, NO_WIN, FEATURE_TRIGGER, FEATURE_MISS, NONE
    }

    private Integer nextSwooshStartDelay;
    private Integer swooshAnimationDelay;
    private List<Sound> totalWinSounds;
    /**
     * Keyed by symbol id and created empty, so lookups for unlisted symbols return null.
     */
    private Map<Integer, ExplosionRule> symbolsExplosionRules = new HashMap<Integer, ExplosionRule>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Defaults to 100 for the swoosh delay and 0 for the next-line start delay when the keys
        // are absent.
        setSwooshAnimationDelay(cfg.getInt(Key.SWOOSH_ANIMATION_DELAY, 100));
        setNextSwooshStartDelay(cfg.getInt(Key.NEXT_LINE_SWOOSH_START_DELAY, 0));
        // The sound list stays null when "sound" or its "total_win_sounds" entry is missing, so
        // callers of getTotalWinSounds must handle null.
        if (cfg.contains("sound")) {
            JMObject<JMNode> sounds = (JMObject<JMNode>) cfg.get("sound");
            if (sounds.contains("total_win_sounds")) {
                setTotalWinSounds(SoundResolver.getSoundList(sounds, "total_win_sounds"));
            }
        }
        // Rules are read only when this node is an array. Entries are added to the existing map
        // without clearing it, and a repeated symbol id keeps the last rule.
        JMNode explNode = cfg.get("symbols.explosion_rules");
        if (JMHelper.isArray(explNode)) {
            JMArray<JMObject<JMNode>> explArr = JMM.toArray(explNode);
            for (JMObject<JMNode> obj : explArr) {
                Integer symbolId = obj.getInt("symbol");
                // A missing or unmatched rule value falls back to WIN.
                ExplosionRule rule = JMM.enumVal(obj.getValue("rule"), ExplosionRule.class, ExplosionRule.WIN);
                getSymbolsExplosionRules().put(symbolId, rule);
            }
        }
    }

    public Integer getSwooshAnimationDelay() {
        return swooshAnimationDelay;
    }

    public void setSwooshAnimationDelay(Integer swooshAnimationDelay) {
        this.swooshAnimationDelay = swooshAnimationDelay;
    }

    public Integer getNextSwooshStartDelay() {
        return nextSwooshStartDelay;
    }

    public void setNextSwooshStartDelay(Integer nextSwooshStartDelay) {
        this.nextSwooshStartDelay = nextSwooshStartDelay;
    }

    public List<Sound> getTotalWinSounds() {
        return totalWinSounds;
    }

    public void setTotalWinSounds(List<Sound> totalWinSounds) {
        this.totalWinSounds = totalWinSounds;
    }

    public Map<Integer, ExplosionRule> getSymbolsExplosionRules() {
        return symbolsExplosionRules;
    }

    public void setSymbolsExplosionRules(Map<Integer, ExplosionRule> symbolsExplosionRules) {
        this.symbolsExplosionRules = symbolsExplosionRules;
    }
}
