/*
 * Holds one bet as a JAXB-bound Bet XML element: the stake, the pick, the bet type, a sequence
 * number, whether it won, and two payout values. Every field is a boxed type or a String bound as
 * an XML attribute, so any attribute missing from the element leaves its field null rather than
 * zero or false.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access makes JAXB read and write the fields directly, so the getters and setters below
 * play no part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Bet")
public class CommonFOBet implements IData {

    @XmlAttribute
    protected Double payout;
    @XmlAttribute
    protected String pick;
    @XmlAttribute
    protected Integer seq;
    @XmlAttribute
    protected Double stake;
    @XmlAttribute
    protected String type;
    /**
     * Boolean rather than boolean, so null means the attribute was absent, which callers must tell
     * apart from false.
     */
    @XmlAttribute
    protected Boolean won;
    @XmlAttribute
    protected Double toPayout;

    public Double getPayout() {
        return payout;
    }

    public void setPayout(Double payout) {
        this.payout = payout;
    }

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Double getStake() {
        return stake;
    }

    public void setStake(Double stake) {
        this.stake = stake;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getWon() {
        return won;
    }

    public void setWon(Boolean won) {
        this.won = won;
    }

    public Double getToPayout() {
        return toPayout;
    }

    public void setToPayout(Double toPayout) {
        this.toPayout = toPayout;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "Bet [payout=" + payout + ", pick=" + pick + ", seq=" + seq + ", stake=" + stake + ", type=" + type + ", won=" + won + ", toPayout=" + toPayout + "]";
    }

}
