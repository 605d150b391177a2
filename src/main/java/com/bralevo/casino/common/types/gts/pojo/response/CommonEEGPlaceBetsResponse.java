/*
 * Carries a bet placement reply as required gameId and newBalance attributes on an
 * EEGPlaceBetsResponse root element. With no @XmlType, JAXB derives the schema type name from the
 * class name.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "EEGPlaceBetsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonEEGPlaceBetsResponse extends Errorable implements IInfo
{
    @XmlAttribute(required = true)
    protected Long gameId;
    @XmlAttribute(required = true)
    protected Double newBalance;
    
    public Long getGameId()
    {
        return gameId;
    }

    public Double getNewBalance()
    {
        return newBalance;
    }

    public void setGameId(Long gameId)
    {
        this.gameId = gameId;
    }

    public void setNewBalance(Double newBalance)
    {
        this.newBalance = newBalance;
    }

    /**
     * Prints only gameId and newBalance under the class name. Unlike the sibling responses, it
     * does not include the inherited Errorable text, so error details do not appear in this
     * output.
     */
    @Override 
    @GwtIncompatible public String toString()
    {
        return "CommonEEGPlaceBetsResponse [gameId=" + gameId + ", newBalance="
            + newBalance + "]";
    }    
}
