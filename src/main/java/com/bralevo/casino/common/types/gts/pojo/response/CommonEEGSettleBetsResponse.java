/*
 * Reports bet settlement for a game: required gameId and newBalance attributes on an
 * EEGSettleBetsResponse root, plus the inherited Errorable state.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "EEGSettleBetsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonEEGSettleBetsResponse extends Errorable implements IInfo
{
    @XmlAttribute(required = true)
    protected Long gameId;
    /**
     * A Double, so the balance text is parsed as a binary floating value; for example "10.10" is
     * held as the nearest double, not an exact decimal.
     */
    @XmlAttribute(required = true)
    protected Double newBalance;
    
    public Long getGameId()
    {
        return gameId;
    }

    public void setGameId(Long value)
    {
        this.gameId = value;
    }

    public Double getNewBalance()
    {
        return newBalance;
    }

    public void setNewBalance(Double value)
    {
        this.newBalance = value;
    }
    
    /**
     * Appends the inherited Errorable text after the two attributes.
     */
    @Override 
    @GwtIncompatible public String toString()
    {
        return "EEGSettleBetsResponse [gameId=" + gameId + ", newBalance="
            + newBalance + ", " + super.toString() + "]";
    }
}
