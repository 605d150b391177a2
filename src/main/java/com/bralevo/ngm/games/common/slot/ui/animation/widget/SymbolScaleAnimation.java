/*
 * Scale-pulse animation for a symbol. setSymbolId, called from setup for a "symbol" key or later
 * by the symbol animator, replaces the animated image with the symbol's slice, so it overrides any
 * "slice" given in setup.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.ISymbolAnimation;
import com.bralevo.ngm.uicore.project.Resources;

public class SymbolScaleAnimation extends ImageScaleAnimation implements ISymbolAnimation {

    protected Integer symbolId;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("symbol")) {
            setSymbolId(cfg.getInt("symbol"));
        }
    }

    @Override
    public void setSymbolId(Integer id) {
        // Changing the id swaps the image through setSlice, which stops and resets the running
        // animation.
        this.symbolId = id;
        Symbol symbol = SlotGame.config().getSymbols().get(id);
        setSlice(Resources.slice(symbol.getSliceId()));
    }

    @Override
    public Integer getSymbolId() {
        return symbolId;
    }
}
