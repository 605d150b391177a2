/*
 * Request message that starts a spin. It carries the bet data of IPlaceBetsRequest (line count,
 * stake, win lines) and the draw lookup data of ILoadResultsRequest (draw ID and index) in one
 * message, on top of the inherited game fields. Code that accepts either interface can therefore
 * take this object. It keeps its own copy of each field instead of delegating to the place-bets or
 * load-results request classes. All fields start null and are set independently, and nothing here
 * ties the stake to the draw or checks any value.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest;
import com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest;

public class CommonStartSpinRequest extends CommonAbstractGtsGameRequest implements IPlaceBetsRequest, ILoadResultsRequest {

    private static final long serialVersionUID = -4435057201931037883L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonStartSpinRequest.getId();
    
    /**
     * Held as text and set through setNumlines, as in the place-bets request.
     */
    private String numLines;
    /**
     * Boxed, so null means no stake was set.
     */
    private Double stake;
    private String winlines;
    /**
     * Boxed, so null means no draw was named.
     */
    private Long drawId;
    /**
     * Boxed, so null means no index was given.
     */
    private Integer index;
    
    public CommonStartSpinRequest() {
        super(CommonStartSpinRequest.ID);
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

    public void setWinlines(String winlines) {
        this.winlines = winlines;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IPlaceBetsRequest#getWinlines()
     */
    @Override
    public String getWinlines() {
        return winlines;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest#getDrawId()
     */
    @Override
    public Long getDrawId() {
        return drawId;
    }
    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest#getIndex()
     */
    @Override
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        // The output shows numLines, stake and drawId with the parent's string; winlines and index
        // are not part of it.
        return "CommonStartSpinRequest [numLines=" + numLines + ", stake="
                + stake + ", drawId=" + drawId + ", " + super.toString()
                + "]";
    }
    
}
