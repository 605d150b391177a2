/*
 * Turns a list of BjtoSideBet into one string per bet, in input order. Each string starts with the
 * side bet part. When golden chips data is set, that part is the bet plus the chips' total value,
 * followed by FS and the chip list. If a plus three amount exists, X and the plus three part come
 * next, built the same way. marshalGoldenChipBet does the chip formatting for both parts.
 */
package com.bralevo.casino.common.types.game.bjto;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

import java.util.ArrayList;
import java.util.List;

public class BjtoMarshaller {

    private static final long serialVersionUID = 4416449618340080317L;
    
    // separates a bet amount from its golden chips
    private final String FS = "\u00FC";
    
    // separates the side bet from the plus three bet
    private final String X = "\u00FB";

    private final String COLON = ":";
    
    private final String COMMA = ",";
    
    /**
     * sideBets must not be null, since its size sizes the result list. An empty input gives an
     * empty list.
     */
    public List<String> marshall(List<BjtoSideBet> sideBets) {
        
        List<String> betsList = new ArrayList<>(sideBets.size());
        
        for (BjtoSideBet sideBet : sideBets) {
            
            StringBuilder message = new StringBuilder();
            
            // With chip data present, getSideBet is unboxed to long, so the side bet amount must
            // then be non-null.
            if (sideBet.getSideBetGC() != null) {
                message.append(marshalGoldenChipBet(sideBet.getSideBet(), sideBet.getSideBetGC()));
            } else {
                message.append(sideBet.getSideBet());
            }
            // A null plusThree drops X and the whole plus three part, even when plusThreeGC is
            // set.
            if (sideBet.getPlusThree() != null) {
                message.append(X);
                if (sideBet.getPlusThreeGC() != null) {
                    message.append(marshalGoldenChipBet(sideBet.getPlusThree(), sideBet.getPlusThreeGC()));
                } else {
                    message.append(sideBet.getPlusThree());
                }
            }
            
            betsList.add(message.toString());
            
        }
        
        return betsList;
    }

    private String marshalGoldenChipBet(long bet, GoldenChipsRequestData goldenChipsData) {
        String s;
        // Null or empty chip lists fall back to the bare bet. A non-null GoldenChipsRequestData
        // with no chips therefore marshals the same as none.
        if (goldenChipsData != null && goldenChipsData.getGoldenChips() != null && !goldenChipsData.getGoldenChips().isEmpty()) {
            long totalBet = bet;
            StringBuilder gc = new StringBuilder();
            gc.append(FS);
            for (int i = 0; i < goldenChipsData.getGoldenChips().size(); i++) {
                long chipValue = goldenChipsData.getGoldenChips().get(i).getValue();
                // Each chip adds count times value to the running total. Bet 100 with chips {25
                // x2, 50 x1 bonus 7} gives 100+50+50 = 200, written as 200, FS, then
                // "25:2,50:1:7".
                totalBet += goldenChipsData.getGoldenChips().get(i).getCount() * chipValue;
                gc.append(goldenChipsData.getGoldenChips().get(i).getValue());
                gc.append(COLON);
                gc.append(goldenChipsData.getGoldenChips().get(i).getCount());
                // The bonus id becomes a third colon-separated field only when it is non-null.
                if (goldenChipsData.getGoldenChips().get(i).getBonusId() != null) {
                    gc.append(COLON);
                    gc.append(goldenChipsData.getGoldenChips().get(i).getBonusId());
                }
                // Commas go only between entries, so a single chip yields "value:count" with no
                // trailing separator.
                if (i < goldenChipsData.getGoldenChips().size() - 1){
                    gc.append(COMMA);
                }
            }
            s = totalBet + gc.toString();
        } else {
            s = "" + bet;
        }
        return s;
    }
}
