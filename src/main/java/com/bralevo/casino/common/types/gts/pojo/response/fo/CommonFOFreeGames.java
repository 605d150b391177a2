/*
 * Binds a FreeGames XML element carrying three optional numeric attributes: minScatter, spins and
 * prizeMult.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FreeGames")
public class CommonFOFreeGames implements IData {

    /**
     * All three fields are Long, so an absent attribute leaves null. Unboxing one, for example in
     * arithmetic, then throws a NullPointerException.
     */
    @XmlAttribute
    protected Long minScatter;
    @XmlAttribute
    protected Long spins;
    @XmlAttribute
    protected Long prizeMult;

    public Long getMinScatter() {
        return minScatter;
    }

    public void setMinScatter(Long value) {
        this.minScatter = value;
    }

    public Long getSpins() {
        return spins;
    }

    public void setSpins(Long value) {
        this.spins = value;
    }

    public Long getPrizeMult() {
        return prizeMult;
    }

    public void setPrizeMult(Long value) {
        this.prizeMult = value;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // A null field prints as the text "null".
        return "FreeGames [minScatter=" + minScatter + ", spins=" + spins + ", prizeMult=" + prizeMult + "]";
    }

}
