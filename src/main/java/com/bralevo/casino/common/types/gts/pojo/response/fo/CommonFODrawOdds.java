/*
 * Binds a DrawOdds XML element that holds repeated Prize and BetOdds children, each kept as a
 * list.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DrawOdds")
public class CommonFODrawOdds implements IData {

    @XmlElement(name = "Prize", required = true)
    protected List<CommonFOPrize> prize;
    @XmlElement(name = "BetOdds", required = true)
    protected List<CommonFOBetOdds> betOdds;

    /**
     * Creates an empty list on first read, so callers can add to the returned live list and never
     * see null. getBetOdds below has no such guard and returns null when no BetOdds was bound.
     */
    public List<CommonFOPrize> getPrize() {
        if (prize == null) {
            prize = new ArrayList<>();
        }
        return prize;
    }

    public List<CommonFOBetOdds> getBetOdds() {
        return betOdds;
    }

    /**
     * Sets the value of the betOdds property.
     * 
     */
    public void setBetOdds(List<CommonFOBetOdds> value) {
        this.betOdds = value;
    }

    /**
     * Setting null here makes the next getPrize call create a fresh empty list.
     */
    public void setPrize(List<CommonFOPrize> prize) {
        this.prize = prize;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "DrawOdds [prize=" + prize + ", betOdds=" + betOdds + "]";
    }

}
