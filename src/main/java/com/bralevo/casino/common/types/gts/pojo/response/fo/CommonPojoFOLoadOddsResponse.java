/*
 * Maps the FOLoadOddsResponse XML element. The draw and game identifiers are attributes, and it
 * has one DrawOdds child and a repeated EventSet list. It also holds whatever Errorable carries.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOLoadOddsResponse")
public class CommonPojoFOLoadOddsResponse extends Errorable implements IInfo {

    /**
     * JAXB needs this no-argument constructor to create instances when it unmarshals.
     */
    public CommonPojoFOLoadOddsResponse() {
    }
    /**
     * drawId is an Integer and gameId is a Long, and either one stays null when its attribute is
     * absent.
     */
    @XmlAttribute
    protected Integer drawId;
    @XmlAttribute
    protected Long gameId;
    @XmlElement(name = "DrawOdds")
    protected CommonFODrawOdds drawOdds;
    /**
     * Each EventSet child becomes one CommonFOEventSet in the order it appears, and the getter
     * returns the live list with no null guard.
     */
    @XmlElement(name = "EventSet")
    protected List<CommonFOEventSet> eventSets;

    public Integer getDrawId() {
        return drawId;
    }

    public void setDrawId(Integer drawId) {
        this.drawId = drawId;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public CommonFODrawOdds getDrawOdds() {
        return drawOdds;
    }

    public void setDrawOdds(CommonFODrawOdds drawOdds) {
        this.drawOdds = drawOdds;
    }

    public List<CommonFOEventSet> getEventSets() {
        return eventSets;
    }

    public void setEventSets(List<CommonFOEventSet> eventSets) {
        this.eventSets = eventSets;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Nested drawOdds and eventSets print through their own toString methods.
        return "FOLoadOddsResponse [drawId=" + drawId + ", gameId=" + gameId + ", drawOdds=" +
                drawOdds + ", eventSets=" + eventSets + "]";
    }

}
