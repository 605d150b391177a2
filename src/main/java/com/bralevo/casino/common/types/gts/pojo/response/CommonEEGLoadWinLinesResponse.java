/*
 * Answers a win-line load for one game with a required gameId attribute, one WinLines child
 * element and the inherited Errorable state.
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
@XmlRootElement(name = "EEGLoadWinLinesResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "winLines" })
public class CommonEEGLoadWinLinesResponse extends Errorable implements IInfo
{
    
    // Holds the single WinLines element; a reply without it unmarshals with this field null.
    @XmlElement(name = "WinLines", required = true)
    protected CommonWinLines winLines;
    // As an attribute, it sits on the root element itself and so is not listed in propOrder.
    @XmlAttribute(required = true)
    protected Long gameId;
    
    public CommonWinLines getWinLines()
    {
        return winLines;
    }

    public void setWinLines(CommonWinLines winLines)
    {
        this.winLines = winLines;
    }

    public Long getGameId()
    {
        return gameId;
    }

    public void setGameId(Long gameId)
    {
        this.gameId = gameId;
    }
    
    // The output nests the win-lines text, then the game id, then the Errorable text.
    @Override 
    @GwtIncompatible public String toString()
    {
        return "EEGLoadWinLinesResponse [winLines=" + winLines + ", gameId="
            + gameId + ", " + super.toString() + "]";
    }
}
