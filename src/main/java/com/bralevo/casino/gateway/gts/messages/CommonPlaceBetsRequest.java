/*
 * Request message for placing bets. It adds a line count, a win-line selection and a stake to the
 * inherited game fields. Setters store each value exactly as given, with no parsing or validation,
 * and IPlaceBetsRequest exposes them.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest;

public class CommonPlaceBetsRequest extends CommonAbstractGtsGameRequest implements IPlaceBetsRequest {

    private static final long serialVersionUID = -3042836695460271652L;

    public static final int ID = MessagesEnumCasino.CasinoGtsCommonPlaceBetsRequest.getId();
    
    /**
     * Held as text, so no numeric check happens here. It is written through setNumlines and read
     * through getNumLines.
     */
    private String numLines;
    /**
     * Boxed, so null means no stake was set. As a binary floating-point value, amounts such as 0.1
     * are not stored exactly.
     */
    private Double stake;
    private String winlines;

    public CommonPlaceBetsRequest() {
        super(ID);
    }

    @Override
    public String getWinlines() {
        return winlines;
    }

    public void setWinlines(String winlines) {
        this.winlines = winlines;
    }
    
    public void setNumlines(String numLines) {
        this.numLines = numLines;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest#getNumLines()
     */
    @Override
    public String getNumLines() {
        return numLines;
    }

    public void setStake(Double stake) {
        this.stake = stake;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest#getStake()
     */
    @Override
    public Double getStake() {
        return stake;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        // Prints all three local fields, then the parent's string.
        return "PlaceBetsRequest [numLines=" + numLines + ", stake=" + stake
                + ", winlines=" + winlines + ", " + super.toString()
                + "]";
    }
    
}
