/*
 * Turns the slot engine's bet and reel stops into a JSON string and back. write fills one object
 * with lines, coins per line, coin size and the displayed reel stops, skipping the bet entries
 * when there is no bet and the stops when they are null; parse reads the same keys and pushes them
 * into the engine's bet and display. Key names come from the Key enum constants, so renaming a
 * constant changes the stored format. Subclasses can add or change entries by overriding the
 * node-level write and parse or the per-field methods.
 */
package com.bralevo.ngm.games.common4.slot.serializer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class SlotEngineSerializer implements Serializer {

    protected SlotEngine slotEngine;

    public SlotEngineSerializer(SlotEngine slotEngine) {
        this.slotEngine = slotEngine;
    }

    @Override
    public String write() {
        JMObject<JMNode> serializer = new JMBasicObject<>();
        write(serializer);
        return serializer.toString();
    }

    protected void write(JMObject<JMNode> node) {
        writeLines(node);
        writeCoinsOnLine(node);
        writeCoinNominal(node);
        writeReelStops(node);
    }

    protected void writeCoinNominal(JMObject<JMNode> serializer) {
        IBet bet = slotEngine.getBet();
        if (bet != null) {
            serializer.put(Key.coinNominal.toString(), bet.getCoinSize());
        }
    }

    protected void writeCoinsOnLine(JMObject<JMNode> serializer) {
        IBet bet = slotEngine.getBet();
        if (bet != null) {
            serializer.put(Key.coinOnLine.toString(), bet.getCoinsPerLine());
        }
    }

    protected void writeLines(JMObject<JMNode> serializer) {
        IBet bet = slotEngine.getBet();
        if (bet != null) {
            serializer.put(Key.lines.toString(), bet.getLines());
        }
    }

    protected void writeReelStops(JMObject<JMNode> serializer) {
        List<Integer> reelStops = slotEngine.getDisplay().getReelStops();
        if (reelStops != null) {
            serializer.put(Key.stops.toString(), new JMNumberArray(reelStops));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parse(String serialized) {
        JMObject<JMNode> object = JMM.parse(serialized);
        parse(object);
    }

    protected void parse(JMObject<JMNode> node) {
        // Lines and coins per line are applied exactly as read, with no range check, while coin
        // size is checked against the allowed sizes.
        parseLines(node.getInt(Key.lines.toString()));
        parseCoinsOnLine(node.getInt(Key.coinOnLine.toString()));
        parseCoinNominal(node.getLong(Key.coinNominal.toString()));
        // Saved stops are restored only when the reels config has no default stops; with defaults
        // set the stored stops are ignored.
        if (SlotGame.config().getReelsConfig().getDefaultStops() == null)
            parseReelStops((JMArray) node.get(Key.stops.toString()));
    }

    protected void parseCoinNominal(Long coinSize) {
        // With allowed sizes 1, 5 and 10, a saved 5 is applied, while a saved 7 or a missing entry
        // leaves the bet's coin size as it was.
        if (coinSize != null && GameContext.limits().getCoinSizes().contains(coinSize)) {
            Bet bet = slotEngine.getBet();
            bet.setCoinSize(coinSize);
        }
    }

    protected void parseCoinsOnLine(Integer coinsPerLine) {
        if (coinsPerLine != null) {
            Bet bet = slotEngine.getBet();
            bet.setCoinsPerLine(coinsPerLine);
        }
    }

    protected void parseLines(Integer lines) {
        if (lines != null) {
            Bet bet = slotEngine.getBet();
            bet.setLines(lines);
        }
    }

    @SuppressWarnings("unchecked")
    protected void parseReelStops(JMArray<JMNumber> reelStops) {
        // A missing stops entry leaves the display alone; otherwise each number is read as an int
        // in array order and the whole list goes to the display's update in one call.
        if (reelStops != null) {
            List<Integer> list = new ArrayList<>();
            for (JMNumber number : reelStops) {
                list.add(number.asInt());
            }
            slotEngine.getDisplay().update(list);
        }
    }

    /**
     * Constant names double as JSON keys through toString.
     */
    public enum Key {
        stops,
        lines,
        coinOnLine,
        coinNominal,
        totalWin
    }

}
