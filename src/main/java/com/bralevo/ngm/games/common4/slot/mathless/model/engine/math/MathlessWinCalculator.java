/*
 * Turns the win items in the server's spin response into RoundWin objects, so the usual win
 * presentation can run without any local pay table. calculate takes the current spin info from the
 * MathlessRoundProcessor, parseWinnings walks the item list, and parseRoundWin converts each item
 * or drops it. Each RoundWin keeps the amount the server sent, and the Payout built for it only
 * describes the win.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.RoundWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MathlessWinCalculator extends RoundWinCalculator {

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        MathlessSpinInfo spinInfo = ((MathlessRoundProcessor) SlotGame.roundProcessor()).getSpinInfo();
        // Returns null rather than an empty list when the spin info, the won component or its wins
        // list is missing.
        return spinInfo != null && spinInfo.getWon() != null && spinInfo.getWon().getWins() != null
                ? parseWinnings(spinInfo.getWon()) : null;
    }

    protected List<RoundWin> parseWinnings(MathlessWonComponent won) {
        List<RoundWin> winnings = new ArrayList<>();
        // Items that parseRoundWin rejects are skipped, so the result can be shorter than the
        // server list, or empty.
        for (MathlessWinItem winItem : won.getWins()) {
            RoundWin roundWin = parseRoundWin(winItem);
            if (roundWin != null) {
                winnings.add(roundWin);
            }
        }

        return winnings;
    }


    protected RoundWin parseRoundWin(MathlessWinItem winItem) {
        // An item with a zero or missing amount, or with no symbol, would have nothing to show, so
        // it is dropped.
        if (winItem == null || winItem.getAmount() == null || winItem.getAmount() == 0 || winItem.getSymbolId() == null) {
            return null;
        }

        RoundWin.Type type = null;
        // The server type is matched against the enum names ignoring case, so "scatter" matches
        // SCATTER. An unknown type is logged and the item is dropped.
        for (RoundWin.Type t : RoundWin.Type.values()) {
            if (t.name().equalsIgnoreCase(winItem.getType())) {
                type = t;
                break;
            }
        }

        if (type == null) {
            Logger.warn("[MathlessWinCalculator] Cannot parse type: " + winItem.toString());
            return null;
        }

        // The positions come from the shared slot parser on the round processor. A null result
        // drops the item, but an empty list is still accepted.
        List<Slot> slots = MathlessRoundProcessor.parseSlots(winItem);

        if (slots == null) {
            Logger.warn("[MathlessWinCalculator] Cannot parse slots: " + winItem.toString());
            return null;
        }

        // Server wins carry no line index, so every parsed win is recorded with payline 0.
        int payline = 0;
        IPayout.Type payoutType;
        // Scatter wins are paid against the total bet and laid out over the whole display. Every
        // other type uses the line bet and a path rule.
        if (type == RoundWin.Type.SCATTER) {
            payoutType = IPayout.Type.TOTAL_BET;
        } else {
            payoutType = IPayout.Type.LINE_BET;
        }

        IPayout.Rule rule = type == RoundWin.Type.SCATTER ? IPayout.Rule.DISPLAY : IPayout.Rule.PATH;

        // The symbol count is the number of slots, so a win item covering 3 positions gives a
        // 3-symbol payout.
        Payout payout = new Payout(winItem.getSymbolId(), slots.size(), 1, payoutType, rule);

        return new RoundWin(type, payline, slots, payout, winItem.getAmount(), isAnimated(), isFramed());
    }

}
