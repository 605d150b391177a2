/*
 * Handles the "getReelsMatrix" test request by reporting the symbols currently shown on every reel
 * in the current scene. The response is a "result" array with one number array per reel, in lookup
 * order, built by getReelSymbols according to the reel's widget type. Any failure along the way,
 * including an unsupported reel type, is logged and turns the whole answer into the text "error",
 * so a partial matrix is never returned.
 */
package com.bralevo.ngm.games.common.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class GetReelsMatrix implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject<JMNode> object;
        try {
            JMArray<JMNode> result = new JMBasicArray<>();
            // Every widget matched by "@reels" is treated as an AbstractReel; a widget of another
            // type makes the loop throw, and the catch below handles it.
            List<AbstractReel> reels = Stage.getCurrentScene().lookupAll("@reels");
            for (AbstractReel reel : reels) {
                result.add(getReelSymbols(reel));
            }
            object = new JMBasicObject<JMNode>("result", result);
        } catch (Throwable ex) {
            Logger.error("[GetReelsMatrix] Failed to collect reels matrix: " + ex.getMessage());
            object = new JMBasicObject<JMNode>("result", new JMText("error"));
        }
        return object;
    }

    @SuppressWarnings("rawtypes")
    private JMNode getReelSymbols(AbstractReel reel) {
        JMNumberArray result = new JMNumberArray();

        if (reel instanceof ReelWidget) {
            ReelWidget r = (ReelWidget) reel;
            // Reads getVisibleCount entries of the real sequence through Loop.LoopIterable,
            // starting at the reel's current index, so the column has as many entries as the reel
            // shows.
            Loop.LoopIterable<Integer> iter = new Loop.LoopIterable<>(r.getIndex(), r.getVisibleCount(),
                    r.getRealSequence());
            for (Integer symbol : iter) {
                result.add(symbol);
            }
        } else if (reel instanceof TVReelWidget) {
            TVReelWidget r = (TVReelWidget) reel;
            // This reel type contributes one symbol: the sequence entry at its current index, read
            // through Loop.get.
            result.add(Loop.get(r.getIndex(), r.getSequence()));
        } else if (reel instanceof CascadeReel) {
            CascadeReel r = (CascadeReel) reel;
            // One entry per visible position; an empty cascade slot is reported as null, so the
            // column length stays getVisibleCount.
            for (int i = 0; i < r.getVisibleCount(); i++) {
                CascadeReel.CascadeSymbol s = r.getSymbol(i);
                result.add(s == null ? null : r.getSymbol(i).getSymbolId());
            }
        } else {
            // Thrown for any other reel class and caught in handleRequest, which turns the whole
            // answer into "error".
            throw new IllegalStateException("Unknown type of reel");
        }

        return result;
    }
}
