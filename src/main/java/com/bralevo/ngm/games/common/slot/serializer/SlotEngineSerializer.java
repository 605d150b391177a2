/*
 * Converts a slot engine's bet settings and reel stop positions to a JSON object and back. write
 * takes the line count, coins per line and coin size from the engine's bet and the stop list from
 * its display, and skips the bet fields when the bet is null and the stops when the list is null.
 * parse reads the same keys and pushes each value back into the bet or display. The Key constant
 * names are the JSON keys in both directions, so renaming one changes the stored format.
 */
package com.bralevo.ngm.games.common.slot.serializer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Serializer;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class SlotEngineSerializer implements Serializer {

    public enum Key {
        stops,
        lines,
        coinOnLine,
        coinNominal,
        totalWin
    }

    protected SlotEngine slotEngine;

    public SlotEngineSerializer(SlotEngine slotEngine) {
        this.slotEngine = slotEngine;
    }

    public String write() {
        JMObject<JMNode> serializer = new JMBasicObject<>();

        writeLines(serializer);
        writeCoinsOnLine(serializer);
        writeCoinNominal(serializer);
        writeReelStops(serializer);

        return serializer.toString();
    }

    private void writeCoinNominal(JMObject<JMNode> serializer) {
        IBet bet = slotEngine.getBet();
        if (bet != null) {
            serializer.put(Key.coinNominal.toString(), bet.getCoinSize());
        }
    }

    private void writeCoinsOnLine(JMObject<JMNode> serializer) {
        IBet bet = slotEngine.getBet();
        if (bet != null) {
            serializer.put(Key.coinOnLine.toString(), bet.getCoinsPerLine());
        }
    }

    private void writeLines(JMObject<JMNode> serializer) {
        IBet bet = slotEngine.getBet();
        if (bet != null) {
            serializer.put(Key.lines.toString(), bet.getLines());
        }
    }

    private void writeReelStops(JMObject<JMNode> serializer) {
        // Only the stop list is checked for null; the display itself is used directly and must
        // exist.
        List<Integer> reelStops = slotEngine.getDisplay().getReelStops();
        if (reelStops != null) {
            serializer.put(Key.stops.toString(), new JMNumberArray(reelStops));
        }
    }

    @Override
    public void parse(String serialized) {
        // Each parse helper ignores a null value, so a field missing from the object leaves the
        // current bet or display setting untouched.
        JMObject<JMNode> object = JMM.parse(serialized);

        parseLines(object.getInt(Key.lines.toString()));
        parseCoinsOnLine(object.getInt(Key.coinOnLine.toString()));
        parseCoinNominal(object.getLong(Key.coinNominal.toString()));
        parseReelStops((JMArray<JMNumber>) object.get(Key.stops.toString()));
    }

    private void parseCoinNominal(Long coinSize) {
        // Coin size is accepted only if it is one of the configured coin sizes in the game limits,
        // while lines and coins per line are applied without such a check.
        if (coinSize != null && GameContext.limits().getCoinSizes().contains(coinSize)) {
            Bet bet = slotEngine.getBet();
            bet.setCoinSize(coinSize);
        }
    }

    private void parseCoinsOnLine(Integer coinsPerLine) {
        if (coinsPerLine != null) {
            Bet bet = slotEngine.getBet();
            bet.setCoinsPerLine(coinsPerLine);
        }
    }

    private void parseLines(Integer lines) {
        if (lines != null) {
            Bet bet = slotEngine.getBet();
            bet.setLines(lines);
        }
    }

    private void parseReelStops(JMArray<JMNumber> reelStops) {
        if (reelStops != null) {
            List<Integer> list = new ArrayList<>();
            // Each number is converted with asInt in array order, so [3, 17, 0] becomes the list
            // 3, 17, 0 handed to the display.
            for (JMNumber n : reelStops) {
                list.add(n.asInt());
            }
            slotEngine.getDisplay().update(list);
        }
    }
}
