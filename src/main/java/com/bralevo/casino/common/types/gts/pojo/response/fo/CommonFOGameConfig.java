/*
 * Binds a GameConfig XML element that groups a game's configuration: a Prizes list, the BetOdds
 * type, the WinLines layout, FreeGames rules, a History block and a round attribute. Each part is
 * optional and left null when its element or attribute is missing. Readers must null-check before
 * walking into it, for example before calling getPrizes().getPrize().
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GameConfig")
public class CommonFOGameConfig implements IData {

    /**
     * The Prizes wrapper's own getter supplies an empty list on demand, but this getter returns
     * null when the element is absent.
     */
    @XmlElement(name = "Prizes")
    protected CommonFOPrizes prizes;
    /**
     * Here BetOdds is a single element, whereas CommonFODrawOdds binds the same element name as a
     * list.
     */
    @XmlElement(name = "BetOdds")
    protected CommonFOBetOdds betOdds;
    @XmlElement(name = "WinLines")
    protected CommonFOWinLinesConfig winLines;
    @XmlElement(name = "FreeGames")
    protected CommonFOFreeGames freeGames;
    /**
     * round is an attribute of GameConfig itself, not of any child element.
     */
    @XmlAttribute
    protected Long round;
    @XmlElement(name = "History")
    protected CommonFOHistory history;

    public CommonFOPrizes getPrizes() {
        return prizes;
    }

    public void setPrizes(CommonFOPrizes value) {
        this.prizes = value;
    }

    public CommonFOBetOdds getBetOdds() {
        return betOdds;
    }

    public void setBetOdds(CommonFOBetOdds value) {
        this.betOdds = value;
    }

    public CommonFOWinLinesConfig getWinLines() {
        return winLines;
    }

    public void setWinLines(CommonFOWinLinesConfig value) {
        this.winLines = value;
    }

    public CommonFOFreeGames getFreeGames() {
        return freeGames;
    }

    public void setFreeGames(CommonFOFreeGames value) {
        this.freeGames = value;
    }

    public Long getRound() {
        return round;
    }

    public void setRound(Long value) {
        this.round = value;
    }

    public CommonFOHistory getHistory() {
        return history;
    }

    public void setHistory(CommonFOHistory history) {
        this.history = history;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "GameConfig [prizes=" + prizes + ", betOdds=" + betOdds + ", winLines=" + winLines + ", freeGames=" + freeGames + ", round=" + round + ", history=" + history + "]";
    }

}
