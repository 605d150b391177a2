/*
 * Request message that asks for the results of a draw. It adds a draw ID and an index to the game
 * fields it inherits from CommonAbstractGtsGameRequest. The no-argument constructor hands the
 * class's own ID to the Integer constructor, so a default instance is tagged as this message type.
 * The second constructor accepts any ID. Both fields start null, are filled through setters and
 * are read back through ILoadResultsRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest;

public class CommonLoadResultsRequest extends CommonAbstractGtsGameRequest implements ILoadResultsRequest {

    private static final long serialVersionUID = 3731668162844939945L;
    
    /**
     * Read from the MessagesEnumCasino entry when the class initializes, so the value always
     * follows that enum entry.
     */
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadResultsRequest.getId();
    private Long drawId;
    private Integer index;
    
    public CommonLoadResultsRequest() {
        this(Integer.valueOf(CommonLoadResultsRequest.ID));
    }
    
    /**
     * Passes the given ID straight to the parent without checking it.
     */
    public CommonLoadResultsRequest(Integer id) {
        super(id);
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ILoadResultsRequest#getDrawId()
     */
    @Override
    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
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
        // Prints both local fields together with the game title and game ID obtained from the
        // inherited getters.
        return "CommonLoadResultsRequest [=drawId=" + drawId
                + ", index=" + index + ", getGameTitle=" + getGameTitle()
                + ", getGameId=" + getGameId() + "]";
    }
    
    
}
