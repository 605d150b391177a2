/*
 * Holds one paytable entry (symbol, match count, multiplier, bet type and rule), built either
 * through a constructor or from a configuration object by setup. Equality considers only the
 * symbol and the count.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

/**
 * Payout for symbol. Stores symbol id, number of coincidences, win multiplier, payout type and rule.
 */
public class Payout implements IPayout, Configurable<JMObject<JMNode>> {

    protected int symbolId;
    protected int symbolCount;
    protected float multiplier;
    protected Type type;
    protected Rule rule;

    public Payout() {
    }

    public Payout(int symbolId, int symbolCount, float multiplier, Type type) {
        // The rule is left null here.
        this(symbolId, symbolCount, multiplier, type, null);
    }

    public Payout(int symbolId, int symbolCount, float multiplier, Type type, Rule rule) {
        this.symbolId = symbolId;
        this.symbolCount = symbolCount;
        this.multiplier = multiplier;
        this.type = type;
        this.rule = rule;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setup(JMObject<JMNode> cfg) {
        symbolId = cfg.getInt("symbol");
        symbolCount = cfg.getInt("quantity");
        multiplier = cfg.getFloat("multiplier");
        // When no rule is given, it defaults to PATH.
        rule = JMM.enumVal(cfg.getValue("rule"), Rule.class, Rule.PATH);
        if (cfg.contains("type")) {
            // An explicit type wins; an unknown value falls back to LINE_BET.
            type = JMM.enumVal(cfg.getValue("type"), Type.class, Type.LINE_BET);
        } else {
            // Without a type, PATH payouts are paid on the line bet and any other rule on the
            // total bet.
            type = rule == Rule.PATH ? Type.LINE_BET : Type.TOTAL_BET;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSymbolId() {
        return symbolId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSymbolCount() {
        return symbolCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getMultiplier() {
        return multiplier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Rule getRule() {
        return rule;
    }

    /**
     * Checks symbol id and symbol count equality.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean same = true;
        if (this != obj) {
            if (obj instanceof Payout) {
                Payout other = (Payout) obj;
                // Multiplier, type and rule are ignored, so two payouts for the same symbol and
                // count are equal even if they pay differently.
                if (getSymbolId() != other.getSymbolId() || getSymbolCount() != other.getSymbolCount()) {
                    same = false;
                }
            } else {
                same = false;
            }
        }
        return same;
    }
}
