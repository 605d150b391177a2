/*
 * Alpha-pulse animation tied to a symbol. setSymbolId, called from setup when a "symbol" key is
 * present or later by the symbol animator, looks up the symbol's slice. When no image slice was
 * configured, the symbol slice becomes the faded image. When a different slice was configured, the
 * symbol is drawn behind it as a static background.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.ISymbolAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class SymbolAlphaAnimation extends ImageAlphaAnimation implements ISymbolAnimation {

    protected Integer symbolId;
    protected ImageRegion symbolImage;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("symbol")) {
            setSymbolId(cfg.getInt("symbol"));
        }
    }

    @Override
    public void setSymbolId(Integer id) {
        this.symbolId = id;
        Symbol symbol = SlotGame.config().getSymbols().get(id);
        Slice s = Resources.slice(symbol.getSliceId());
        // An unresolved symbol slice throws, and symbolId has already been stored by then.
        if (s == null) {
            throw new IllegalArgumentException("Cannot find slice for symbol with id " + id);
        }
        if (getSlice() == null) {
            setSlice(s);
        } else if (getSlice() != s) {
            setSymbolBG(s);
        }
    }

    @Override
    public Integer getSymbolId() {
        return symbolId;
    }

    /**
     * Any earlier background is removed first, so repeated calls keep a single symbol image placed
     * behind the faded image.
     */
    protected void setSymbolBG(Slice s) {
        if (symbolImage != null) {
            symbolImage.removeFromParent();
        }
        symbolImage = new ImageRegion(s) {
            @Override
            public Float getAspectRatio() {
                return null;
            }
        };
        addChildren(symbolImage);
        symbolImage.sendToBack();
    }
}
