/*
 * Answers a reel load for one game, pairing the required gameId attribute with a single Reels
 * child element and the inherited Errorable state.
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
@XmlRootElement(name = "EEGLoadReelsResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "reels" })
public class CommonEEGLoadReelsResponse extends Errorable implements IInfo
{
    
    // Holds the one Reels element; if it is absent, the field stays null.
    @XmlElement(name = "Reels", required = true)
    protected CommonReels reels;
    // Boxed, so a game id that was never set is null rather than zero; JAXB parses the attribute
    // text as a long.
    @XmlAttribute(required = true)
    protected Long gameId;
    
    public CommonReels getReels()
    {
        return reels;
    }

    public void setReels(CommonReels reels)
    {
        this.reels = reels;
    }

    public Long getGameId()
    {
        return gameId;
    }

    public void setGameId(Long gameId)
    {
        this.gameId = gameId;
    }
    
    // Appends the inherited Errorable text after reels and gameId.
    @Override 
    @GwtIncompatible public String toString()
    {
        return "EEGLoadReelsResponse [reels=" + reels + ", gameId=" + gameId
            + ", " + super.toString() + "]";
    }
}
