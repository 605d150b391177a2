/*
 * Request message that saves game state. It extends RequestMessage directly and carries its own
 * game title, game ID, version string and a list of CommonSavedState entries. All four start null,
 * are filled by setters and are read through ISaveStateRequest. The list is kept and returned as
 * the same reference, so later changes made through either the caller's list or the returned list
 * show up in this message.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.requests.ISaveStateRequest;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class CommonSaveStateRequest extends RequestMessage implements ISaveStateRequest {

    private static final long serialVersionUID = -3176432747983849862L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonSaveStateRequest.getId();

    private String gameTitle;
    private Long gameId;
    private String ver;
    /**
     * The setter stores this reference without copying it, and nothing here checks it for null or
     * for duplicate entries.
     */
    private List<CommonSavedState> savedStates;

    public CommonSaveStateRequest() {
        super(ID);
    }
    
    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ISaveStateRequest#getGameTitle()
     */
    @Override
    public String getGameTitle() {
        return gameTitle;
    }
    
    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }
    
    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ISaveStateRequest#getGameId()
     */
    @Override
    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }
    
    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ISaveStateRequest#getVer()
     */
    @Override
    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.ISaveStateRequest#getSavedStates()
     */
    @Override
    public List<CommonSavedState> getSavedStates() {
        return savedStates;
    }

    public void setSavedStates(List<CommonSavedState> savedStates) {
        this.savedStates = savedStates;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        // Each piece except the list ends in a separator. The list prints through its own
        // toString; for a standard List, a null list gives savedStates=null and an empty one gives
        // savedStates=[].
        String s1 = "gameTitle="+gameTitle+ ", ";
        String s2 = "gameId="+gameId+ ", ";
        String s3 = "ver="+ver+ ", ";
        String s4 = "savedStates="+savedStates;
        // Adds the separator after the list, then appends the parent's string before closing the
        // bracket.
        return "SaveStateRequest [" + s1 + s2 + s3 + s4 + ", "
                + super.toString() + "]";
    }
    
}
