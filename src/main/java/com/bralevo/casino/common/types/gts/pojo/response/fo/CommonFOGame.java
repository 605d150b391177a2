/*
 * Binds a Game XML element: an optional gameId attribute plus optional PlayerConfig and SavedState
 * children. The saved-state type comes from the request package, so the same class is used here on
 * the response side.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Game")
public class CommonFOGame implements IData {

    @XmlAttribute
    protected Long gameId;
    @XmlElement(name = "PlayerConfig")
    protected CommonFOPlayerConfig playerConfig;
    /**
     * A missing SavedState element leaves this null, and nothing here creates a default.
     */
    @XmlElement(name = "SavedState")
    protected CommonSavedState savedState;

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public CommonFOPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(CommonFOPlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public CommonSavedState getSavedState() {
        return savedState;
    }

    public void setSavedState(CommonSavedState savedState) {
        this.savedState = savedState;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // String concatenation calls each nested object's own toString, so the output embeds the
        // PlayerConfig and SavedState text, or "null".
        return "Game [gameId=" + gameId + ", playerConfig=" + playerConfig + ", savedState=" + savedState + "]";
    }

}
