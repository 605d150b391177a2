/*
 * Answers an odds load for one game. The required gameId attribute identifies the game, and a
 * single DrawOdds child carries the odds table alongside the inherited Errorable state.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "EEGLoadOddsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "drawOdds" })
public class CommonEEGLoadOddsResponse extends Errorable implements IInfo
{
    // Required only in the schema sense: a reply without DrawOdds unmarshals with this field null,
    // so readers should check it before descending into prizes.
    @XmlElement(name = "DrawOdds", required = true)
    protected CommonDrawOdds drawOdds;
    @XmlAttribute(required = true)
    protected Long gameId;
    
    public CommonDrawOdds getDrawOdds()
    {
        return drawOdds;
    }

    public void setDrawOdds(CommonDrawOdds drawOdds)
    {
        this.drawOdds = drawOdds;
    }

    public Long getGameId()
    {
        return gameId;
    }

    public void setGameId(Long gameId)
    {
        this.gameId = gameId;
    }
    
    // The nested toString calls chain downward, so the output includes every prize and the bet
    // odds entry.
    @Override 
    @GwtIncompatible public String toString()
    {
        return "EEGLoadOddsResponse [drawOdds=" + drawOdds + ", gameId="
            + gameId + ", " + super.toString() + "]";
    }
}
