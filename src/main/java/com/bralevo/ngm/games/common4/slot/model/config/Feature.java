/*
 * Holds the config for one game feature, read from a JMObject in setup. It covers whether the
 * feature is supported, its name and trigger symbol, autoplay and win-display behaviour, retrigger
 * and outro handling, control-panel buttons, scene ids, and whether a start request is used. Each
 * key is applied only when present, so absent keys keep the defaults. supported, stopAutoplay and
 * startRequest default to true, the other booleans to false, and the object fields to null.
 * Subclasses extend setup with their own keys.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public class Feature implements Configurable<JMObject<JMNode>> {

    /**
     * Defaults to true, so a feature counts as supported unless the config sets supported to
     * false.
     */
    private boolean supported = true;
    private String name;
    /**
     * Boxed so it stays null when no symbol is configured.
     */
    private Integer symbol;
    private boolean autoStart;
    /**
     * One of the three flags that default to true rather than false.
     */
    private boolean stopAutoplay = true;
    private boolean showTotalWin;
    private boolean includeGameWin;
    private boolean retrigger;
    private boolean skipOutro;
    /**
     * Boxed: null means the config had no show-cp-buttons key, which callers can tell apart from
     * an explicit false.
     */
    private Boolean showCPButtons;
    private String sceneId;
    private String loadingSceneId;
    private boolean asOverlay;
    /**
     * Defaults to true; hasStartRequest is its getter.
     */
    private boolean startRequest = true;

    public Feature() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Keys are hyphenated, for example "auto-start". A key spelled any other way fails the
        // contains check and is skipped without error.
        if (cfg.contains("supported")) setSupported(cfg.getBoolean("supported"));
        if (cfg.contains("name")) setName(cfg.getString("name"));
        if (cfg.contains("symbol")) setSymbol(cfg.getInt("symbol"));
        if (cfg.contains("auto-start")) setAutoStart(cfg.getBoolean("auto-start"));
        if (cfg.contains("stop-autoplay")) setStopAutoplay(cfg.getBoolean("stop-autoplay"));
        if (cfg.contains("show-total-win")) setShowTotalWin(cfg.getBoolean("show-total-win"));
        if (cfg.contains("include-game-win")) setIncludeGameWin(cfg.getBoolean("include-game-win"));
        if (cfg.contains("retrigger")) setRetrigger(cfg.getBoolean("retrigger"));
        if (cfg.contains("skip-outro")) setSkipOutro(cfg.getBoolean("skip-outro"));
        if (cfg.contains("show-cp-buttons")) setShowCPButtons(cfg.getBoolean("show-cp-buttons"));
        if (cfg.contains("scene-id")) setSceneId(cfg.getString("scene-id"));
        if (cfg.contains("loading-scene-id")) setLoadingSceneId(cfg.getString("loading-scene-id"));
        if (cfg.contains("as-overlay")) setAsOverlay(cfg.getBoolean("as-overlay"));
        // Unlike the other reads, this one passes the current value to getBoolean as a fallback.
        if (cfg.contains("start-request")) setStartRequest(cfg.getBoolean("start-request", startRequest));
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSymbol() {
        return symbol;
    }

    public void setSymbol(Integer symbol) {
        this.symbol = symbol;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isStopAutoplay() {
        return stopAutoplay;
    }

    public void setStopAutoplay(boolean stopAutoplay) {
        this.stopAutoplay = stopAutoplay;
    }

    public boolean isShowTotalWin() {
        return showTotalWin;
    }

    public void setShowTotalWin(boolean showTotalWin) {
        this.showTotalWin = showTotalWin;
    }

    public boolean isIncludeGameWin() {
        return includeGameWin;
    }

    public void setIncludeGameWin(boolean includeGameWin) {
        this.includeGameWin = includeGameWin;
    }

    public boolean isRetrigger() {
        return retrigger;
    }

    public void setRetrigger(boolean retrigger) {
        this.retrigger = retrigger;
    }

    /**
     * Getter for skipOutro, under a different verb than the other flags.
     */
    public boolean canSkipOutro() {
        return skipOutro;
    }

    public void setSkipOutro(boolean skipOutro) {
        this.skipOutro = skipOutro;
    }

    public Boolean isShowCPButtons() {
        return showCPButtons;
    }

    public void setShowCPButtons(Boolean showCPButtons) {
        this.showCPButtons = showCPButtons;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getLoadingSceneId() {
        return loadingSceneId;
    }

    public void setLoadingSceneId(String loadingSceneId) {
        this.loadingSceneId = loadingSceneId;
    }

    public boolean isAsOverlay() {
        return asOverlay;
    }

    public void setAsOverlay(boolean asOverlay) {
        this.asOverlay = asOverlay;
    }

    public boolean hasStartRequest() {
        return startRequest;
    }

    public void setStartRequest(boolean startRequest) {
        this.startRequest = startRequest;
    }

}
