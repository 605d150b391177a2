/*
 * Builds a SpartaGameConfiguration from the game config. It runs the base slot parsing first, then
 * reads the Sparta-specific values, then the tween animation key names. getConfig creates the
 * object and hands it to parse, which subclasses can extend. Most values fall back to defaults
 * when their keys are absent.
 */
package com.bralevo.ngm.games.common.sparta.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.slot.audio.SoundResolver;
import com.bralevo.ngm.games.common.slot.model.config.SlotConfigurationParser;

public class SpartaConfigurationParser extends SlotConfigurationParser {

    public SpartaConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    @Override
    public SpartaGameConfiguration getConfig() {
        SpartaGameConfiguration config = new SpartaGameConfiguration();
        parse(config);
        return config;
    }

    protected void parse(SpartaGameConfiguration config) {
        // The base slot fields are filled before the Sparta-specific ones are added.
        super.parse(config);
        parseSpartaConfig(config);
        parseTweenAnimKeys(config);
    }

    private void parseTweenAnimKeys(SpartaGameConfiguration config) {
        SpartaTweenKeys keys = new SpartaTweenKeys();
        // The "tween_keys" section is optional; each key defaults to its own
        // name when missing.
        JMBasicObject<JMNode> keysCfg = (JMBasicObject) gameConfig.get("tween_keys");
        keys.setWinSymbol(getTweenKey(keysCfg, "win_symbol"));
        keys.setLineSymbol(getTweenKey(keysCfg, "line_symbol"));
        keys.setWinAmountText(getTweenKey(keysCfg, "win_amount_text"));
        keys.setTotalWinSymbol(getTweenKey(keysCfg, "total_win_symbol"));
        keys.setAnticipation(getTweenKey(keysCfg, "anticipation_animation"));
        keys.setFreeGamesTrigger(getTweenKey(keysCfg, "free_games_trigger"));
        config.setTweenKeys(keys);
    }

    private static String getTweenKey(JMBasicObject<JMNode> keysCfg, String key) {
        // The null check handles a missing section, and getString's second argument handles a
        // missing entry inside it, e.g. "win_amount_text" stays "win_amount_text" in both cases.
        return keysCfg != null ? keysCfg.getString(key, key) : key;
    }

    private void parseSpartaConfig(SpartaGameConfiguration config) {
        // The suffixes are read with no default value.
        config.setWinSymbolSuffix(gameConfig.getString("symbol.win.suffix"));
        config.setLineSymbolSuffix(gameConfig.getString("symbol.line.suffix"));
        // Defaults are a delay of 100, splash and swoosh overlap off, a next-line start delay of 0
        // and a panel pool of 3, which sets the size of the multiline win panel pool.
        config.setSwooshAnimationDelay(gameConfig.getInt("swoosh_animation.delay", 100));
        config.setSplashScreenEnabled(gameConfig.getBoolean("splash_screen_enabled", false));
        config.setSwooshOverlappingEnabled(gameConfig.getBoolean("enable_swoosh_overlapping", false));
        config.setNextLineSwooshStartDelay(gameConfig.getFloat("next_line_swoosh_start_delay", 0f));
        config.setLineWinPanelPoolCapacity(gameConfig.getInt("line_win_panel.pool_capacity", 3));
        // Total win sounds are set only when both the "sound" section and its "total_win_sounds"
        // key exist, otherwise the configuration keeps its own value.
        if (gameConfig.contains("sound")) {
            JMBasicObject<JMNode> cfg = (JMBasicObject<JMNode>) gameConfig.get("sound");
            if (cfg.contains("total_win_sounds")) {
                config.setTotalWinSounds(SoundResolver.getSoundList(cfg, "total_win_sounds"));
            }
        }
    }

}
