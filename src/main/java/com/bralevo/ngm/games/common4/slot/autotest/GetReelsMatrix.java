/*
 * Test handler that reports the symbols shown on the current scene's reels, as an array with one
 * number array per reel, in the order the "@reels" lookup returns them. getReelSymbols reads each
 * reel kind its own way, and any failure turns the whole reply into "error".
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class GetReelsMatrix implements TestRequestHandler {

    @Override
    @SuppressWarnings("unchecked")
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject result;
        try {
            JMArray<JMNode> result_ = new JMBasicArray();
            List<AbstractReel> reels = getReels();
            for (AbstractReel reel : reels) {
                result_.add(getReelSymbols(reel));
            }
            result = new JMBasicObject("result", result_);
        } catch (Throwable ex) {
            Logger.error("[GetReelsMatrix] Failed to collect reels matrix: " + ex.getMessage());
            result = new JMBasicObject("result", new JMText("error"));
        }
        return result;
    }

    protected List<AbstractReel> getReels() {
        return Stage.getCurrentScene().lookupAll("@reels");
    }
    
    protected JMNode getReelSymbols(AbstractReel reel) {
        JMNumberArray result = new JMNumberArray();
        if (reel instanceof ReelWidget) {
            ReelWidget r = (ReelWidget) reel;
            // For a standard reel, getVisibleCount() ids are taken from the real sequence starting
            // at getIndex(), in the order Loop.LoopIterable yields them; three visible rows give
            // three numbers.
            Loop.LoopIterable<Integer> reels = new Loop.LoopIterable<>(r.getIndex(), r.getVisibleCount(), r.getRealSequence());
            for (Integer symbol : reels) {
                result.add(symbol);
            }
        } else if (reel instanceof TVReelWidget) {
            TVReelWidget r = (TVReelWidget) reel;
            // A TV reel contributes a single id, the sequence entry that Loop.get picks for its
            // index.
            result.add(Loop.get(r.getIndex(), r.getSequence()));
        } else if (reel instanceof CascadeReel) {
            CascadeReel r = (CascadeReel) reel;
            for (int i = 0; i < r.getVisibleCount(); i++) {
                CascadeReel.CascadeSymbol s = r.getSymbol(i);
                // An empty cascade position is kept as a null entry, so the array length still
                // equals the visible count; for example, five positions with one empty give five
                // entries, one of them null.
                result.add(s == null ? null : r.getSymbol(i).getSymbolId());
            }
        } else {
            throw new IllegalStateException("Unknown type of reel");
        }
        return result;
    }

}
