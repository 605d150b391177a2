/*
 * Binds a DrawState XML element describing one draw: a required draw id and state name, an
 * optional seed, an optional WinLines child, and repeated Event and Bet children. The event and
 * bet lists are created on first read, so code can append to them without a setter. The setters
 * replace the whole list instead.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DrawState")
public class CommonFODrawState implements IData {

    @XmlElement(name = "WinLines")
    protected CommonFOWinLines winLines;
    @XmlElement(name = "Event")
    protected List<CommonFOEvent> event;
    @XmlElement(name = "Bet")
    protected List<CommonFOBet> bet;
    @XmlAttribute(required = true)
    protected Long drawId;
    @XmlAttribute
    protected Long seed;
    /**
     * CollapsedStringAdapter trims the value and collapses inner runs of whitespace to single
     * spaces, so "  open  " is bound as "open".
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String state;

    /**
     * No lazy creation here, so this is null when the WinLines element was absent.
     */
    public CommonFOWinLines getWinLines() {
        return winLines;
    }

    public void setWinLines(CommonFOWinLines value) {
        this.winLines = value;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what is marshalled.
     */
    public List<CommonFOEvent> getEvent() {
        if (event == null) {
            event = new ArrayList<>();
        }
        return event;
    }

    public List<CommonFOBet> getBet() {
        if (bet == null) {
            bet = new ArrayList<>();
        }
        return bet;
    }

    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long value) {
        this.drawId = value;
    }

    public Long getSeed() {
        return seed;
    }

    public void setSeed(Long value) {
        this.seed = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public void setEvent(List<CommonFOEvent> event) {
        this.event = event;
    }

    public void setBet(List<CommonFOBet> bet) {
        this.bet = bet;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "DrawState [winLines=" + winLines + ", event=" + event + ", bet=" + bet + ", drawId=" + drawId + ", seed=" + seed + ", state=" + state + "]";
    }

}
