/*
 * Maps the FOPlaceBetsResponse XML element. Its draw id, game id and new balance are attributes,
 * and the rest of its content comes from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOPlaceBetsResponse")
public class CommonPojoFOPlaceBetsResponse extends Errorable implements IInfo {

    @XmlAttribute
    protected Integer drawId;
    /**
     * gameId is kept as a String here, whereas the odds, results and open-game responses type it
     * as Long, so the value is passed on as text with no numeric parsing.
     */
    @XmlAttribute
    protected String gameId;
    /**
     * newBalance stays null when the attribute is absent, and unboxing it into a double without a
     * check throws NullPointerException.
     */
    @XmlAttribute
    protected Double newBalance;

    public Integer getDrawId() {
        return drawId;
    }

    public void setDrawId(Integer drawId) {
        this.drawId = drawId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Double getNewBalance() {
        return newBalance;
    }

    public void setNewBalance(Double newBalance) {
        this.newBalance = newBalance;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // With drawId 3, gameId "g1" and newBalance 40.0, the result is FOPlaceBetsResponse
        // [drawId=3, gameId=g1, newBalance=40.0].
        return "FOPlaceBetsResponse [drawId=" + drawId + ", gameId=" + gameId +
                ", newBalance=" + newBalance + "]";
    }

}
