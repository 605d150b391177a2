/*
 * Extends the cascade reel rotation config with wave and bump delays, reel start, stop and fall
 * orders, and anticipation settings. It is filled either from a config object, where only the keys
 * present override the defaults, or by copying another instance. An order set to the shared
 * RANDOM_ORDER list is recognised by identity, and its getter then returns a fresh shuffle of all
 * reel indices on every call.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class UACUCascadeReelsRotationConfig extends CascadeReelsRotationConfig {

    /**
     * A marker compared with ==. copyList passes it through unchanged so that the getters still
     * recognise it after copying.
     */
    public static final List<Integer> RANDOM_ORDER = Collections.emptyList();
    private static final Random random = new Random();

    private int nextWaveDelay = 920;
    private int chainBumpDelay;
    private List<Integer> startOrder;
    private List<Integer> stopOrder;
    private List<Integer> fallOrder;
    /**
     * Defaults to a single entry of 100 when no anticipation delays are configured.
     */
    private List<Integer> antcpNextReelStopDelay = Arrays.asList(100);
    private List<Integer> antcpFallOrder;

    public UACUCascadeReelsRotationConfig() {
    }

    public UACUCascadeReelsRotationConfig(ReelsRotationConfig proto) {
        setup(proto);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("next_wave_delay")) {
            setNextWaveDelay(cfg.getInt("next_wave_delay", nextWaveDelay));
        }
        if (cfg.contains("start_order")) {
            setStartOrder(parseReelsOrder(cfg.get("start_order")));
        }
        if (cfg.contains("stop_order")) {
            setStopOrder(parseReelsOrder(cfg.get("stop_order")));
        }
        if (cfg.contains("fall_order")) {
            setFallOrder(parseReelsOrder(cfg.get("fall_order")));
        }
        if (cfg.contains("chain_bump_delay")) {
            setChainBumpDelay(cfg.getInt("chain_bump_delay"));
        }
        if (cfg.contains("anticipation.next_reel_stop_delay")) {
            setAntcpNextReelStopDelay(parseDelays(cfg.get("anticipation.next_reel_stop_delay")));
        }
        if (cfg.contains("anticipation.fall_order")) {
            setAntcpFallOrder(parseReelsOrder(cfg.get("anticipation.fall_order")));
        }
    }

    /**
     * A scalar 0 yields RANDOM_ORDER, and any other scalar yields null, so the order stays unset.
     * An array such as [2, 0, 1] becomes that list of reel indices.
     */
    protected List<Integer> parseReelsOrder(JMNode cfg) {
        List<Integer> result = null;
        JMValue value = JMHelper.asValue(cfg, null);
        if (value != null) {
            if (value.asInt() == 0) {
                result = RANDOM_ORDER;
            }
        } else {
            result = JMM.intCollection(cfg, new ArrayList<>());
        }
        return result;
    }

    /**
     * Accepts an array or a single number: 150 becomes [150], [100, 200] is kept as it is, and any
     * other node gives an empty list.
     */
    protected List<Integer> parseDelays(JMNode cfg) {
        List<Integer> result = new ArrayList<>();
        if (JMHelper.isArray(cfg)) {
            JMM.intCollection(cfg, result);
        } else if (JMHelper.isValue(cfg)) {
            result.add(JMHelper.asValue(cfg).asInt());
        }
        return result;
    }

    /**
     * The reel count is the matrix length when a reel symbols matrix is configured, and the
     * display width otherwise.
     */
    protected List<Integer> getRandomOrder() {
        int n;

        if (SlotGame.config().getReelSymbolsMatrix() != null) {
            n = SlotGame.config().getReelSymbolsMatrix().length;
        } else {
            n = SlotGame.config().getDisplayWidth();
        }

        List<Integer> result = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            result.add(i);
        }
        // A Fisher-Yates shuffle. For n = 5, the first step swaps index 4 with a random index from
        // 0 to 4, then index 3 with one from 0 to 3, and so on down to index 1.
        for (int i = result.size(); i > 1; i--) {
            Collections.swap(result, i - 1, random.nextInt(i));
        }
        return result;
    }

    @Override
    public void setup(ReelsRotationConfig proto) {
        // Base fields are copied first. The fields below are copied only from another instance of
        // this class, so any other prototype leaves them at their defaults.
        super.setup(proto);
        if (proto instanceof UACUCascadeReelsRotationConfig) {
            UACUCascadeReelsRotationConfig cfg = (UACUCascadeReelsRotationConfig) proto;
            nextWaveDelay = cfg.nextWaveDelay;
            chainBumpDelay = cfg.chainBumpDelay;
            startOrder = copyList(cfg.startOrder);
            stopOrder = copyList(cfg.stopOrder);
            fallOrder = copyList(cfg.fallOrder);
            antcpNextReelStopDelay = copyList(cfg.antcpNextReelStopDelay);
            antcpFallOrder = copyList(cfg.antcpFallOrder);
        }
    }

    private <T> List<T> copyList(List<T> list) {
        // Null stays null and RANDOM_ORDER stays the same object. Other lists are copied, so later
        // changes to the prototype's lists do not reach this config.
        return list != null && list != RANDOM_ORDER ? new ArrayList<>(list) : list;
    }

    public int getNextWaveDelay() {
        return nextWaveDelay;
    }

    public void setNextWaveDelay(int nextWaveDelay) {
        this.nextWaveDelay = nextWaveDelay;
    }

    public List<Integer> getStartOrder() {
        return startOrder == RANDOM_ORDER ? getRandomOrder() : startOrder;
    }

    public void setStartOrder(List<Integer> startOrder) {
        this.startOrder = startOrder;
    }

    public List<Integer> getStopOrder() {
        return stopOrder == RANDOM_ORDER ? getRandomOrder() : stopOrder;
    }

    public void setStopOrder(List<Integer> stopOrder) {
        this.stopOrder = stopOrder;
    }

    public List<Integer> getFallOrder() {
        return fallOrder == RANDOM_ORDER ? getRandomOrder() : fallOrder;
    }

    public void setFallOrder(List<Integer> fallOrder) {
        this.fallOrder = fallOrder;
    }

    public int getChainBumpDelay() {
        return chainBumpDelay;
    }

    public void setChainBumpDelay(int chainBumpDelay) {
        this.chainBumpDelay = chainBumpDelay;
    }

    public List<Integer> getAntcpNextReelStopDelay() {
        return antcpNextReelStopDelay;
    }

    public void setAntcpNextReelStopDelay(List<Integer> antcpNextReelStopDelay) {
        this.antcpNextReelStopDelay = antcpNextReelStopDelay;
    }

    public int getAntcpNextReelStopDelay(int reel) {
        return getNextDelay(reel, antcpNextReelStopDelay);
    }

    public List<Integer> getAntcpFallOrder() {
        return antcpFallOrder == RANDOM_ORDER ? getRandomOrder() : antcpFallOrder;
    }

    public void setAntcpFallOrder(List<Integer> antcpFallOrder) {
        this.antcpFallOrder = antcpFallOrder;
    }
}
